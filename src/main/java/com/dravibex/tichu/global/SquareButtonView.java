/*
 * An abstract rounded button: a RoundImageView fills it and a single-line label sits on top, its
 * text sized from the label's height. Releasing a finger plays a click sound and calls the
 * subclass's onMyTouched. hide and show slide the button out and back with a bounce, swapping
 * between the acting listener and one that declines every touch, with mShow keeping either from
 * running twice in a row.
 */
package com.dravibex.tichu.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.R;

public abstract class SquareButtonView extends RelativeLayout
{
	OnTouchListener	mTouchListener = null;
	OnTouchListener	mNullTouch = null;

	RoundImageView mImg = null;
	TextView mText = null;
	boolean mEnabled = false;
	/**
	 * Text size as a fraction of the label's height; it is read at each label resize, so a
	 * subclass constructor may change it.
	 */
	double mTextScale = .8;
	boolean mShow = true;

	public SquareButtonView(Context context)
	{
		super(context);
		mImg = new RoundImageView(context);
		mText = new TextView(context)
		{
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh)
			{
				super.onSizeChanged(w, h, oldw, oldh);
				setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(h * mTextScale));
			}
		};
		initLayout();

		mTouchListener = new OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getActionMasked();

				switch (action)
				{
				case MotionEvent.ACTION_UP:
					global_util.playAudio(R.raw.button2);
					synchronized (this)
					{
						onMyTouched();
					}


					break;
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
				default:
					break;
				}
				// Returning true keeps the later move and up events coming to this view after the
				// down.
				return true;
			}
		};
		mNullTouch = new OnTouchListener()
		{

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Declines every event, so a hidden button no longer runs onMyTouched.
				return false;
			}

		};
		setOnTouchListener(mTouchListener);
	}
	public void initLayout()
	{
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(mImg, params);

		mText.setSingleLine();
		mText.setGravity(Gravity.CENTER);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The label is inset by twice the image padding, 8 px on each side.
		params.setMargins(mImg.mPadding * 2, mImg.mPadding * 2, mImg.mPadding * 2, mImg.mPadding * 2);
		this.addView(mText, params);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public abstract void onMyTouched();

	public void setText(int resourceId)
	{
		mText.setText(resourceId);
	}
	public void setText(String text)
	{
		mText.setText(text);
	}
	public String getText()
	{
		return (String) mText.getText();
	}

	public void setColor(int inColor, int outColor)
	{
		// Mode 3 gives a gradient from inColor darkened to 85% up to inColor.
		mImg.setColor(inColor, outColor, 3);
	}

	public void setImageResource(int resourseId)
	{
		// FIT_XY stretches the picture over the image view's whole padded area.
		mImg.setScaleType(ImageView.ScaleType.FIT_XY);
		mImg.setImageResource(resourseId);
	}


	public void hide(int dir, int aniTime)
	{
		if (mShow)
		{
			mShow = false;
			Animation anim=null;
			
			// dir 0 slides left, 2 right and 3 down, each by 1.5 times the button's own size.
			switch(dir)
			{
				case 0:
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1.5f,Animation.ABSOLUTE,0,Animation.ABSOLUTE,0);
				break;
				case 2:
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1.5f,Animation.ABSOLUTE,0,Animation.ABSOLUTE,0);
				break;
				case 3:
				anim = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1.5f);
				break;
			}
			
			anim.setInterpolator(new BounceInterpolator());
			anim.setDuration(aniTime);
			// fillAfter keeps the button drawn at its slid-out place; the animation moves only the
			// drawing, which is why the touch listener is swapped.
			anim.setFillAfter(true);
			startAnimation(anim);
			setOnTouchListener(mNullTouch);
		}
	}
	public void show(int dir, int aniTime)
	{
		if (mShow==false)
		{
			mShow = true;
			Animation anim=null;
			
			switch(dir)
			{
			case 0:
				// The reverse slides start 1.5 sizes away and end at the laid-out place.
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,-1.5f,Animation.RELATIVE_TO_SELF,0,Animation.ABSOLUTE,0,Animation.ABSOLUTE,0);
				break;
			case 2:
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,1.5f,Animation.RELATIVE_TO_SELF,0,Animation.ABSOLUTE,0,Animation.ABSOLUTE,0);
				break;
			case 3:
				anim = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,Animation.RELATIVE_TO_SELF,1.5f,Animation.RELATIVE_TO_SELF,0);
				break;
			}

			anim.setInterpolator(new BounceInterpolator());
			anim.setDuration(aniTime);
			anim.setFillAfter(true);
			startAnimation(anim);
			setOnTouchListener(mTouchListener);
		}
	}
}
