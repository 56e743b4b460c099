/*
 * Notice box: a text label centred in a relative layout, with a rounded image stretched behind it
 * as its background.
 */
package com.dravibex.tichu.menu;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.global.RoundImageView;

public class NoticeView extends RelativeLayout {

	RoundImageView mImg = null;
	TextView mText = null;

	OnTouchListener mTouch = null;	
	boolean mEnabled = false;

	public NoticeView(Context context) {
		super(context);
		mImg = new RoundImageView(context);
		mText = new TextView(context){
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
			}
		};
		initLayout();
	}

	public void initLayout(){

		LayoutParams lParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Aligning all four image edges to the text (id 2) sizes the background to the text and
		// its padding, not to the parent.
		lParams1.addRule(ALIGN_LEFT, 2);
		lParams1.addRule(ALIGN_RIGHT, 2);
		lParams1.addRule(ALIGN_TOP, 2);
		lParams1.addRule(ALIGN_BOTTOM, 2);
		addView(mImg, lParams1);
		
		mText.setId(2);
		LayoutParams lParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParams2.addRule(CENTER_IN_PARENT);
		// Padding is four times the image's mPadding on every side, keeping the text inside the
		// rounded background.
		mText.setPadding(mImg.mPadding*4, mImg.mPadding*4, mImg.mPadding*4, mImg.mPadding*4);
		addView(mText, lParams2);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setText(int res){
		mText.setText(res);
	}

	public void setText(String res){
		mText.setText(res);
	}
	public void setColor(int in, int out){
		mImg.setColor(in, out, 0);
	}


}
