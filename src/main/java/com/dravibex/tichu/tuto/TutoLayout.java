/*
 * Provides the base for each page: it pads the inherited mMain to leave room for the host's title
 * bar and bottom buttons. It tracks whether the page is shown in mShow. hide and show slide the
 * page horizontally with a TranslateAnimation, and touches are refused while the page is hidden.
 * Subclasses fill mMain in their own constructors after this one runs, and they supply getTitle.
 */
package com.dravibex.tichu.tuto;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.dravibex.tichu.global.global_v;

public abstract class TutoLayout extends RoundLayout
{
	/**
	 * Starts true so the host's first hide call actually animates the page away.
	 */
	boolean mShow = true;
	
	public TutoLayout(Context context)
	{
		super(context);
		
		initLayout();
	}
	
	private void initLayout()
	{
		int btnSize = global_v.getBtnHeight();
		
		// The top padding is btnSize minus 15 and the bottom padding is btnSize, so content clears
		// the title bar and bottom buttons that TutoActivity sizes from the same getBtnHeight. For
		// example, 120 gives 105 at the top and 120 at the bottom.
		mMain.setPadding(0, btnSize - 15, 0, btnSize);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// A TranslateAnimation with fill-after only moves the drawing, so hidden pages keep their
		// bounds over the front page. Returning false stops a hidden page stacked above the front
		// one from taking its touches.
		if(mShow == false)
			return false;
			
		return super.dispatchTouchEvent(ev);
	}
	
	// mode: 0 slides out to the left, 2 slides out to the right
	public void hide(int mode, int time)
	{
		// The mShow check makes a repeated hide do nothing, so an already hidden page is not
		// animated again.
		if(mShow == true)
		{
			mShow = false;
			Animation anim = null;
		
			switch(mode)
			{
			case 0:
				// Moving by 1.5 times its own width carries the page fully past the left edge.
				anim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -1.5f,
					TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
				break;
			case 2:
				anim = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 1.5f,
						TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
				break;
			}
			// The page speeds up as it leaves, while show slows down as a page arrives.
			anim.setInterpolator(new AccelerateInterpolator());
			anim.setDuration(time);
			// Fill-after keeps the page at the end position once the animation stops.
			anim.setFillAfter(true);
			startAnimation(anim);
			
			// Resetting the scroll means the page opens at its top the next time it is shown.
			mScroll.scrollTo(0, 0);
		}
	}
	
	// mode: 0 slides in from the left, 2 slides in from the right
	public void show(int mode, int time)
	{
		// The mShow check makes show do nothing on a page already in view.
		if(mShow == false)
		{
			mShow = true;
			Animation anim = null;
		
			switch(mode)
			{
			case 0:
				anim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, -1.5f,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
				break;
			case 2:
				anim = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 1.5f,
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
				break;
			}
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(time);
			anim.setFillAfter(true);
			startAnimation(anim);
			
			mScroll.scrollTo(0, 0);
		}
	}
	
	/**
	 * Returns a string resource id that TutoActivity's checkState sets as the title.
	 */
	public abstract int getTitle();
}
