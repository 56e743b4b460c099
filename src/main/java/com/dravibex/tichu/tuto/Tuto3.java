package com.dravibex.tichu.tuto;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.R;

public class Tuto3 extends TutoLayout
{
	TextView mText = null;

	public Tuto3(Context context) 
	{
		super(context);

		mText = new TextView(context);

		initLayout();
	}
	
	@Override
	public int getTitle()
	{
		return R.string.tuto_page3_title;
	}

	private void initLayout()
	{
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mText.setId(1);
		mMain.addView(mText, p1);
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		mText.setText(R.string.tuto_page3_main);
	}
}
