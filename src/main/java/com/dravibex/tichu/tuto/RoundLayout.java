/*
 * Stacks a full-size rounded background image under a scroll view inset 15 pixels on each side.
 * The scroll view's single child, mMain, is where subclasses add their content, and scrollToTop
 * returns the view to its start.
 */
package com.dravibex.tichu.tuto;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dravibex.tichu.global.RoundImageView;
import com.dravibex.tichu.global.global_v;

public class RoundLayout extends RelativeLayout
{
	int mTextSize = 1;
	ScrollView mScroll = null;
	RoundImageView mBack = null;
	RelativeLayout mMain = null;

	public RoundLayout(Context context)
	{
		super(context);

		// Text size is one twelfth of the screen height, for example 90 px on a 1080-pixel screen,
		// so global_v.screenSize must be loaded before any panel is built.
		mTextSize = global_v.screenSize.y/12;
		mScroll = new ScrollView(context);
		mBack= new RoundImageView(context);
		mMain = new RelativeLayout(context);
		initLayout();
	}

	private void initLayout()
	{
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mBack, params);

		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(15, 15, 15, 15);
		addView(mScroll, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mScroll.addView(mMain, params);
	}

	public void scrollToTop()
	{
		mScroll.scrollTo(0, 0);
	}
}
