/*
 * A full-size backdrop that takes every touch and slides an inner panel into view and back out.
 * showAnim attaches the cover to mParent if it is not already a child and plays a bouncing
 * slide-in from the left, top or right. hideAnim plays a linear slide upward, then removes the
 * cover from mParent 100 ms after the slide ends. setParent must be called before either method,
 * since both read mParent. bShow records that the panel is showing, so backdrop taps start the
 * hide only once.
 */
package com.dravibex.tichu.board.insert;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.global_v;

public class CoverLayout extends RelativeLayout{
	/**
	 * Always the same object as this.
	 */
	RelativeLayout mThis= null;
	ViewGroup      mParent= null;
	RelativeLayout mInner= null;
	boolean        bShow= false;

	public CoverLayout(Context context){
		super(context);
		mThis= this;
		mInner= new RelativeLayout(context);
		initLayout();
		setTouchEvent();
	}

	private void initLayout(){
		setBackgroundColor(0x88888888);

		RelativeLayout.LayoutParams params= 
				new RelativeLayout.LayoutParams(global_v.screenSize.x*8/10, global_v.screenSize.y*8/10);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		mInner.setId(10);
		addView(mInner, params);
	}

	public void setParent(ViewGroup parent){
		mParent= parent;
	}

	private void setTouchEvent(){
		setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event){
				switch(event.getAction()){
				case MotionEvent.ACTION_UP:
					// Returning true consumes the whole gesture so it never reaches views under
					// the cover; the release hides the panel only while bShow is set.
					if(CoverLayout.this.bShow)
						CoverLayout.this.hideAnim(1, 300);
					break;
				}
				return true;
			}
		});
	}

	public void showAnim(int dir, int time){
		// The cover is added only when it is not yet a child, so a second showAnim does not add it
		// twice.
		int id= mParent.indexOfChild(mThis);
		if(id < 0)
			mParent.addView(mThis);
		bShow= true;

		Animation anim= null;

		switch(dir){
		// Dir 0 starts 1.5 panel widths to the left, dir 1 starts two panel heights above, and dir
		// 2 starts 1.5 widths to the right; each ends at the resting place.
		case 0: anim= new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.5f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f); break;
		case 1: anim=  new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, 
				TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -2.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f); break;
		case 2: anim=  new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.5f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f); break;
		}

		anim.setInterpolator(new BounceInterpolator());
		anim.setDuration(time);
		// Fill-after keeps the panel at the end pose instead of jumping back once the animation
		// stops.
		anim.setFillAfter(true);
		mInner.startAnimation(anim);
	}

	public void hideAnim(int dir, int time){
		// A cover that is not attached is left alone, and bShow is unchanged.
		int id= mParent.indexOfChild(this);
		if(id >= 0){
			bShow= false;
			Animation anim= null;
			switch(dir){
			case 0: break;
			case 1: anim= new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f, 
					TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -2.0f); break;
			case 2: break;
			}
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(time);
			anim.setFillAfter(true);
			mInner.startAnimation(anim);

			// Setting the listener just after startAnimation still catches the end, because the
			// animation runs only on later frames.
			anim.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationStart(Animation anim){}
				@Override
				public void onAnimationEnd(Animation anim){
					((TouchActivity)CoverLayout.this.getContext()).mUI.postDelayed(new Runnable(){
						@Override
						public void run(){CoverLayout.this.mParent.removeView(CoverLayout.this.mThis);}}, 100);
				}
				@Override
				public void onAnimationRepeat(Animation anim){}
			});
		}
	}
}
