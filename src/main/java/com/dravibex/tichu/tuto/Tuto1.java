/*
 * A tutorial page whose title and single body text come from string resources. The text is added
 * to the mMain container inherited from TutoLayout, at its mTextSize.
 */
package com.dravibex.tichu.tuto;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.R;

public class Tuto1 extends TutoLayout
{
	TextView mText = null;

	public Tuto1(Context context) 
	{
		super(context);

		mText = new TextView(context);

		initLayout();
	}
	
	@Override
	public int getTitle()
	{
		return R.string.tuto_page1_title;
	}

	private void initLayout()
	{
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mText.setId(1);
		mMain.addView(mText, p1);
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		mText.setText(R.string.tuto_page1_main);
	}
}
