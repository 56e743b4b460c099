/*
 * A rounded panel showing one text at the shared panel text size, with setText taking a string
 * resource id. Both its own and RoundLayout's private initLayout run, the parent's first.
 */
package com.dravibex.tichu.tuto;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class ExplainLayout extends RoundLayout
{
	TextView mText = null;
	
	public ExplainLayout(Context context)
	{
		super(context);
		
		mText = new TextView(context);
		
		initLayout();
	}
	
	private void initLayout()
	{
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(15, 15, 15, 15);
		mMain.addView(mText,params);
		
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
	}
	
	public void setText(int id)
	{
		mText.setText(id);
	}
}
