/*
 * Shows a player's chat line in a speech bubble next to their profile picture: a single-line text
 * over a white rounded background, both inside mTextLayout, which is the only part that slides in
 * and out. chat() sets the text, restarts a seconds countdown and slides the bubble in. A
 * background thread counts down once per second and slides the bubble out at zero. setDir places
 * the bubble right or left of the profile and picks the slide side, and onSizeChanged sizes both
 * from the view's height.
 */
package com.dravibex.tichu.board;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.global.RoundImageView;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_v;

public class ChatView extends RelativeLayout {
	/**
	 * Placed beside the profile; it holds mTextLayout, which holds the background and the text.
	 */
	RelativeLayout mChatLayout = null;
	RelativeLayout mTextLayout = null;
	RoundImageView mBack = null;
	
	public BoardProfileView mProfileView = null;
	TextView mText = null;

	/**
	 * Seconds left before the bubble hides. The thread hides it only when the count lands exactly
	 * on zero and keeps counting below zero after that, so the bubble hides once per chat() call.
	 * As it starts at TIME_CHAT, the empty bubble shown at start is also hidden after that many
	 * seconds.
	 */
	int cnt = define_v.TIME_CHAT;

	/**
	 * Makes show() and hide() animate only on a change of state, so a chat() while the bubble is
	 * up just swaps the text.
	 */
	boolean mShow = true;
	/**
	 * Side the bubble slides on: 0 (out past the parent's left edge) unless setDir(2) sets it to 2
	 * (out past the right edge).
	 */
	int mShowDir = 0;
	Thread mCountThread = null;
	int mPos = 0;

	public ChatView(Context context) {
		super(context);

		mChatLayout = new RelativeLayout(context);
		mTextLayout = new RelativeLayout(context);

		mProfileView = new BoardProfileView(context);
		mText = new TextView(context) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				// Raw pixels: 60% of the chat height minus 6, e.g. a height of 56 gives a 30 px
				// font.
				setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)((global_v.getBoardChatHeight()-6)*0.6));
			}
		};

		// A 1x1 placeholder; onSizeChanged resizes the profile to a square of the view's height.
		RelativeLayout.LayoutParams profileParams = new RelativeLayout.LayoutParams(
				1, 1);
		profileParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		profileParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The id lets the bubble be placed RIGHT_OF or LEFT_OF the profile, here and in setDir.
		mProfileView.setId(1);
		addView(mProfileView, profileParams);

		mBack = new RoundImageView(context);
		mBack.setColor(Color.WHITE, Color.BLACK);
		// the background bubble follows the bounds of the text view (id 737)
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		backParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		backParams.addRule(RelativeLayout.ALIGN_TOP, 737);
		backParams.addRule(RelativeLayout.ALIGN_LEFT, 737);
		backParams.addRule(RelativeLayout.ALIGN_RIGHT, 737);
		backParams.addRule(RelativeLayout.ALIGN_BOTTOM, 737);
		mBack.setLayoutParams(backParams);
		mBack.invalidate();
		
		mTextLayout.addView(mBack);

		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTextLayout.setLayoutParams(textLayoutParams);
		
		
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mText.setLayoutParams(textParams);

		mText.setId(737);
		mText.setSingleLine();

		mTextLayout.addView(mText);
		
		// hides the chat bubble once the countdown set by chat() runs out; ends when the view is
		// taken off the screen
		mCountThread = new Thread() {

			public void run() {
				// Ends when interrupted during sleep, through the catch, or when the interrupt
				// flag is set between sleeps.
				while (!this.isInterrupted()) {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
					
					--cnt;

					// The hide is posted to the UI thread, where views must be animated; the
					// context has to be a TouchActivity for the cast to work.
					if (cnt == 0) {
						((TouchActivity)(ChatView.this.getContext())).runOnUiThread(new Runnable() {

			                public void run() {
			                	hide(mShowDir, 500);
			                }
			            });
						
					}
				}
			}

		};
		mCountThread.start();

		RelativeLayout.LayoutParams chatParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		chatParams.addRule(RelativeLayout.RIGHT_OF, 1);
		chatParams.addRule(RelativeLayout.ALIGN_TOP, 1);
		mChatLayout.setId(2);
		addView(mChatLayout, chatParams);

		RelativeLayout.LayoutParams paramLPt = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			paramLPt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			paramLPt.addRule(RelativeLayout.CENTER_VERTICAL);
			mChatLayout.addView(mTextLayout, paramLPt);
			
		// The profile is raised last so it draws over the bubble, whose negative side margins from
		// onSizeChanged make it overlap the profile.
		mChatLayout.bringToFront();
		mProfileView.bringToFront();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the countdown so it no longer posts hides for a view that has left the screen.
		mCountThread.interrupt();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// e.g. h = 80 gives 40 px of padding on each side of the text.
		mText.setPadding(h / 2, 0, h / 2, 0);
		
		LayoutParams paramsProfile = (LayoutParams) mProfileView
				.getLayoutParams();
		paramsProfile.height = h;
		paramsProfile.width = h;
		mProfileView.setLayoutParams(paramsProfile);

		// Changes whichever params setDir last installed. For h = 100: the bubble is 50 high (33
		// at position 3), reaches 20 px past each side, with 10 px top and bottom margins.
		LayoutParams paramsChat = (LayoutParams) mChatLayout.getLayoutParams();
		paramsChat.height = h / 2;
		if (mPos == 3) {
			paramsChat.height = h / 3;
		}
		paramsChat.leftMargin = -(int) (h * 0.2);
		paramsChat.rightMargin = -(int) (h * 0.2);
		paramsChat.topMargin = h / 10;
		paramsChat.bottomMargin = h / 10;
		mChatLayout.setLayoutParams(paramsChat);
	}

	/**
	 * Can be called from any thread: the countdown is reset at once and the view work is posted to
	 * the UI thread.
	 */
	public void chat(final String text) {
		cnt = define_v.TIME_CHAT;
		((TouchActivity)getContext()).runOnUiThread(new Runnable() {

            public void run() {
            	mText.setText(text);
    			mText.invalidate();
    			
    			show(mShowDir, 500);
            }
        });
		
	
	}

	public void reset() {
		mProfileView.resetView();
	}

	/**
	 * Positions 1 and 3 put the bubble right of the profile; 2 moves the profile to the parent's
	 * right edge and the bubble to its left, and makes it slide on the right. Each case replaces
	 * the bubble's params, so margins from onSizeChanged are lost until the next size change.
	 */
	public void setDir(int dir) {
		mPos = dir;

		if (dir == 2) {
			mShowDir = dir;
		}

		switch (dir) {
		case 1:
			RelativeLayout.LayoutParams paramsLBL = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			paramsLBL.addRule(RelativeLayout.RIGHT_OF, 1);
			paramsLBL.addRule(RelativeLayout.ALIGN_TOP, 1);
			paramsLBL.setMargins(0, 6, 0, 0);
			mChatLayout.setLayoutParams(paramsLBL);
			break;
		case 2:
			RelativeLayout.LayoutParams paramsLBT = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			paramsLBT.addRule(RelativeLayout.LEFT_OF, 1);
			paramsLBT.addRule(RelativeLayout.ALIGN_TOP, 1);
			paramsLBT.setMargins(0, 6, 0, 0);
			mChatLayout.setLayoutParams(paramsLBT);

			RelativeLayout.LayoutParams profileParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			profileParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			profileParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			mProfileView.setLayoutParams(profileParams);
			break;
		case 3:
			RelativeLayout.LayoutParams paramsLBR = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			paramsLBR.addRule(RelativeLayout.RIGHT_OF, 1);
			paramsLBR.addRule(RelativeLayout.ALIGN_TOP, 1);
			paramsLBR.setMargins(0, 6, 0, 0);
			mChatLayout.setLayoutParams(paramsLBR);
			break;

		default:
			break;
		}
	}

	/**
	 * dir 0 and 2 slide the bubble sideways by the parent's width; 1 and 3 move it up or down by
	 * one and a half times its own height. Fill-after keeps it at the end spot until show(). time
	 * is in milliseconds.
	 */
	public void hide(int dir, int time) {
		if (mShow) {
			mShow = false;

			Animation anim = null;

			switch (dir) {
			case 0:
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f);
				
				break;

			case 1:
				anim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.5f);
				
				break;

			case 2:
				anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_PARENT, 1.0f,
						Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f);
				
				break;

			case 3:
				anim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.5f);
				
				break;

			default:
				break;
			}

			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(time);
			anim.setFillAfter(true);
			
			mTextLayout.startAnimation(anim);
		}
	}

	/**
	 * Mirrors hide(): the bubble starts where hide() left it and ends at its own place.
	 */
	public void show(int dir, int time) {
		if (!mShow) {
			mShow = true;

			Animation anim = null;

			switch (dir) {
			case 0:

				anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f);
				
				break;

			case 1:

				anim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.5f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				break;

			case 2:
				anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f);
				
				break;

			case 3:
				anim = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.5f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				
				break;

			default:
				break;
			}

			anim.setInterpolator(new AccelerateInterpolator());
			anim.setDuration(time);
			anim.setFillAfter(true);
			
			mTextLayout.startAnimation(anim);
		}
	}
}
