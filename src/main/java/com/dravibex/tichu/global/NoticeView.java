/*
 * Shows a full-screen overlay on a given RelativeLayout: a centered rounded image box, half the
 * screen wide and eight tenths as tall, with a scrolling text area laid over it. show attaches the
 * overlay, grows the box from half size to full about its center over 500 ms, and fills in the
 * text only once that ends. Lifting a finger anywhere on the overlay removes it through hide.
 */
package com.dravibex.tichu.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class NoticeView extends RelativeLayout
{
	RoundImageView mImg = null;
	TextView mText = null;
	ScrollView mScroll = null;
	
	public NoticeView(Context context)
	{
		super(context);
		
		mImg = new RoundImageView(context);
		mText = new TextView(context);
		mScroll = new ScrollView(context);
		initLayout();
		initTouchEvent();
	}

	
	private void initTouchEvent()
	{
		this.setOnTouchListener(new OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getActionMasked();
				
				switch (action)
				{
				case MotionEvent.ACTION_UP:
					hide();
					break;
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
				default:
					break;
				}
				// Returning true consumes every touch, so nothing under the overlay receives one
				// while it is shown.
				return true;
			}
		});
	}
	
	private void initLayout()
	{
		this.setBackgroundColor(0x88888888);
		
		// Sized from global_v.screenSize; for a 1080 by 1920 screen the box is 540 by 1536.
		LayoutParams params = new LayoutParams(global_v.screenSize.x/2, (global_v.screenSize.y*8)/10);
		
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The id 10 is the anchor that the scroll view's ALIGN rules below refer to, so the text
		// area takes the box's bounds less 15 px on each side.
		mImg.setId(10);
		addView(mImg, params);
		global_util.printf(" a: "+global_v.screenSize.x/2+" a: " + global_v.screenSize.y*8/10);
		
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params2.addRule(RelativeLayout.ALIGN_LEFT, 10);
		params2.addRule(RelativeLayout.ALIGN_TOP, 10);
		params2.addRule(RelativeLayout.ALIGN_RIGHT, 10);
		params2.addRule(RelativeLayout.ALIGN_BOTTOM, 10);
		params2.setMargins(15, 15, 15, 15);
		addView(mScroll, params2);
		
		mScroll.addView(mText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void show(RelativeLayout parent, final String data)
	{
		final int time = 500;
		// Cleared so old text does not show while the box grows.
		mText.setText("");
		// Removing first lets show run again on the same parent, since addView throws if the view
		// already has a parent.
		parent.removeView(this);
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		ScaleAnimation anim = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(time);
		anim.setInterpolator(new LinearInterpolator());
		mImg.startAnimation(anim);
		
		postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				mText.setText(data);
			}
		}, time);
	}
	public void hide()
	{
		ViewParent parent = getParent();
		// The parent is cast to RelativeLayout, so the overlay must sit in one; when already
		// detached this does nothing.
		if (parent!=null)((RelativeLayout)parent).removeView(this);
	}
}
