/*
 * Fills its whole area with a solid color and lays over it a white glow that fades out from the
 * center.
 */
package com.dravibex.tichu.global;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.widget.ImageView;

public class GradView extends ImageView {

    RadialGradient mGrad = null;
    Paint mPaint = null;

    int mColor = Color.BLACK;

    public GradView(Context context) {
        super(context);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGrad = new RadialGradient(30f, 30f, 30f, 0xffffffff, mColor,
                Shader.TileMode.CLAMP);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);

        // The glow starts at the center with alpha 0xaa and becomes transparent at radius (w + h)
        // / 2. A 400 by 200 view is centered at (200, 100) with radius 300, so even its corners,
        // about 224 px away, are still faintly lit.
        mGrad = new RadialGradient(xNew / 2, yNew / 2, (yNew + xNew) / 2,
                0xaaffffff, 0x00ffffff, Shader.TileMode.CLAMP);
        mPaint.setShader(mGrad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(mColor);
        canvas.drawPaint(mPaint);
    }

    /**
     * Takes effect at the next draw; it does not invalidate.
     */
    protected void setColor(int color) {
        mColor = color;
    }

}
