/*
 * ImageView that draws a framed box behind its image. A shadowed outer rectangle is drawn with
 * mPaint, and an inner rectangle inset by mPadding is drawn with in_paint. The image is then
 * clipped to that inner rectangle. onSizeChanged recomputes both rectangles and the clip path from
 * the view size, and onDraw uses them in that order. The setColor overloads choose a plain or
 * gradient fill for the inner rectangle and a colour for the outer one.
 */
package com.dravibex.tichu.achieve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    /**
     * View padding around the image; with mPadding 8 it gives 2 px on the left and top and 10 px
     * on the right and bottom.
     */
    public int mImagePadding=0;
    /**
     * Inset of the inner rectangle from the top-left and, together with mShading, from the
     * bottom-right.
     */
    public int mPadding = 0;
    /**
     * Space left at the right and bottom for the shadow; the shadow's blur and offset are half of
     * it, i.e. 3 px.
     */
    public int mShading = 0;

    protected Paint mPaint;
    protected Paint in_paint;
    protected RectF mRect;
    protected RectF in_rect;
    /**
     * Same rectangle as in_rect, used to clip the image in onDraw.
     */
    protected Path mCutPath;

    public SquareImageView(Context context) {
        super(context);

        mPadding = 8;
        mShading = 6;
        mImagePadding = 10;
        mRect = new RectF(0,0,0,0);
        in_rect = new RectF(mPadding, mPadding, mPadding, mPadding);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        in_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        in_paint.setColor(0xFFFFFFFF);

        // Black shadow under anything mPaint draws, offset 3 px right and 3 px down.
        mPaint.setShadowLayer(mShading / 2, mShading / 2, mShading / 2, 0xFF000000);

        setScaleType(ScaleType.CENTER_INSIDE);

        mCutPath = new Path();

        setScaleType(ScaleType.FIT_CENTER);
        setPadding(mImagePadding - mPadding, mImagePadding - mPadding, mImagePadding, mImagePadding);

        // Software layer so that the shadow set on mPaint is drawn for the rectangles.
        setLayerType(LAYER_TYPE_SOFTWARE, null); // 하드웨어 가속 끕니다.
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sizes under 2 px are skipped, and the rectangles keep their previous values.
        if (w < 2 || h < 2) return;
        // Example w=100, h=60: outer rect 0..94 x 0..54, inner rect 8..86 x 8..46.
        mRect.right = w - mShading;
        mRect.bottom = h - mShading;

        in_rect.right = w - (mPadding + mShading);
        in_rect.bottom = h - (mPadding + mShading);

        mCutPath.reset();
        mCutPath.addRect(in_rect, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas c) {
        // Outer box first, inner fill over it, then the clip, so the image drawn by super lands
        // only inside the inner rectangle.
        c.drawRect(mRect, mPaint);
        c.drawRect(in_rect, in_paint);
        c.clipPath(mCutPath);
        super.onDraw(c);
    }

    public void setColor(int in, int out) {
        in_paint.setColor(in);
        mPaint.setColor(out);
    }
    /**
     * Modes 0 to 3 set a gradient shader on in_paint, which then fills instead of in_paint's
     * colour. Any other mode only changes the outer colour.
     */
    public void setColor(int in, int out, int mode) {
        switch (mode) {
            case 0: {
                // Mode 0 masks each channel with 0xDF, e.g. 0xFF becomes 0xDF, and fades to in
                // along the diagonal from (0,50) to (50,150), mirrored beyond it.
                LinearGradient grad = new LinearGradient(0, 50, 50, 150, in & 0xFFDFDFDF, in, Shader.TileMode.MIRROR);
                in_paint.setShader(grad);
                break;
            }
            case 1: {
                // Modes 1 and 2 ignore in and use fixed colour pairs over a short mirrored span.
                LinearGradient grad = new LinearGradient(0, 20, 5, 25, 0xFFCCCC00, 0xFFD0D000, Shader.TileMode.MIRROR);
                in_paint.setShader(grad);
                break;
            }
            case 2: {
                LinearGradient grad = new LinearGradient(0, 20, 5, 25, 0xFF00AA00, 0xFF009C00, Shader.TileMode.MIRROR);
                in_paint.setShader(grad);
                break;
            }
            case 3: {
                // Mode 3 darkens each channel to 85% using integer division, e.g. 100,150,200
                // becomes 85,127,170, and fades from that to in.
                int red = Color.red(in) * 85 / 100;
                int green = Color.green(in) * 85 / 100;
                int blue = Color.blue(in) * 85 / 100;
                int another = Color.rgb(red, green, blue);

                LinearGradient grad = new LinearGradient(0, 50, 50, 150, another, in, Shader.TileMode.MIRROR);
                in_paint.setShader(grad);
                break;
            }
        }
        mPaint.setColor(out);
    }

}
