/*
 * Draws an image inside a rounded card: a shadowed rounded rectangle in the outer color, an inset
 * rounded fill in the inner color or a gradient, and the image clipped to that inset shape.
 * onSizeChanged fits both rectangles and the clip path to the view, and onDraw paints them in that
 * order before the image.
 */
package com.dravibex.tichu.global;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

public class RoundImageView extends ImageView
{
	protected Path mCutPath;
	protected RectF mRect;
	protected Paint mPaint;
	
	protected RectF in_rect;
	protected Paint in_paint;
	
	public int mImagePadding = 0;
	public int mPadding = 0;
	public int mShading = 0;

	public RoundImageView(Context context)
	{
		super(context);

		mPadding = 4;
		mShading = 6;
		
		// The padding leaves room for the shadow: 6 px on the left and top, 10 on the right and
		// bottom, keeping the image within the inset rectangle.
		mImagePadding=mPadding + mShading;
		
		mRect = new RectF(0, 0, 0, 0);
		in_rect = new RectF(mPadding, mPadding, mPadding, mPadding);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		in_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		in_paint.setColor(0xffffffff);
		mPaint.setShadowLayer(mShading / 2, mShading / 2, mShading / 2, 0xff000000);
		
		setScaleType(ScaleType.CENTER_INSIDE);
		mCutPath = new Path();
		setScaleType(ScaleType.FIT_CENTER);
		
		setPadding(
				mImagePadding-mPadding, 
				mImagePadding-mPadding,
				mImagePadding, 
				mImagePadding);
		// Software layer so the paint's shadow layer is drawn on the rounded rectangle.
		setLayerType(View.LAYER_TYPE_SOFTWARE,null);
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		// For a 100 by 100 view the outer rect is 0,0 to 94,94 and the inset rect 4,4 to 90,90
		// with corner radius 6.
		if (w < 2 || h < 2) return;
		mRect.right = w-mShading;
		mRect.bottom = h-mShading;
		in_rect.right = w-(mPadding + mShading);
		in_rect.bottom = h-(mPadding + mShading);

		mCutPath.reset();
		mCutPath.addRoundRect(in_rect, 10-mPadding, 10-mPadding, Path.Direction.CW);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		canvas.drawRoundRect(mRect, 10, 10, mPaint);

		canvas.drawRoundRect(in_rect, 10-mPadding, 10-mPadding, in_paint);
		
		// Clipping after the two fills keeps them whole while the image is cut to the inset's
		// rounded corners.
		canvas.clipPath(mCutPath);
		
		super.onDraw(canvas);
	}

	public void setColor(int inColor, int outColor)
	{
		in_paint.setColor(inColor);
		mPaint.setColor(outColor);
	}

	public void setColor(int colorIn, int outColor, int mode)
	{
		switch(mode)
		{
		// Modes 1 and 2 use fixed gradients and ignore colorIn; a shader takes the place of
		// in_paint's plain color.
		case 1:
			LinearGradient linearGradient = new LinearGradient(
					0, 20,
					5, 25,
					0xffcccc00, 0xffd0d000,
					Shader.TileMode.MIRROR);
			in_paint.setShader(linearGradient);
			break;
		case 2:
			linearGradient = new LinearGradient(
					0, 20,
					5, 25,
					0xff00aa00, 0xff009c00,
					Shader.TileMode.MIRROR);
			in_paint.setShader(linearGradient);
			break;
		case 3:
			// Mode 3 scales each channel to 85%, so a red of 200 becomes 170, and runs from that
			// darker, fully opaque shade to colorIn.
			int r,g,b;
			int mul = 85;

			r = Color.red(colorIn)*mul/100;
			g = Color.green(colorIn)*mul/100;
			b = Color.blue(colorIn)*mul/100;
			int color2 = Color.rgb(r,g,b);

			linearGradient = new LinearGradient(
					0, 50,
					50, 150,
					color2, colorIn,
					Shader.TileMode.MIRROR);
			in_paint.setShader(linearGradient);
			break;
		case 0:
			// Mode 0 clears the 0x20 bit of each channel, so 0xffffffff starts at 0xffdfdfdf;
			// other modes keep the earlier shader.
			linearGradient = new LinearGradient(
					0, 50,
					50, 150, 
					(colorIn & ~0x202020), colorIn,
					Shader.TileMode.MIRROR);
			in_paint.setShader(linearGradient);
			break;
		}
		mPaint.setColor(outColor);
	}

}
