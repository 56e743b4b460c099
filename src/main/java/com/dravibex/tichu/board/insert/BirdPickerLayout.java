package com.dravibex.tichu.board.insert;

import android.content.Context;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.global_v;

/**
 * Dialog with one picker for the bird's wish: no wish (0) or a rank from 2 to 14.
 */
public class BirdPickerLayout extends DialogLayout{
	NumberPicker mPicker= null;
	/** -1 until the player confirms or cancels */
	int mNumber= -1;

	public BirdPickerLayout(Context context){
		super(context);
		mTitle.setText(R.string.chat_call);

		// Value 0 is no wish, values 1 to 13 are the ranks 2 to 14.
		String texts[]= new String[14];
		texts[0]= context.getResources().getString(R.string.chat_none_call);
		for (int i= 1; i< 14; i++)
			texts[i]= String.valueOf(i+ 1);
		mPicker= new NumberPicker(context);
		mPicker.setMinValue(0);
		mPicker.setMaxValue(13);
		mPicker.setDisplayedValues(texts);
		mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

		RelativeLayout.LayoutParams params=
				new RelativeLayout.LayoutParams(global_v.screenSize.x / 6, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mContentLayout.addView(mPicker, params);
	}

	public int getNumber(){
		return mNumber;
	}

	public void reset(){
		mNumber= -1;
	}

	@Override
	public void onConfirm(){
		int value= mPicker.getValue();
		mNumber= (value == 0) ? 0 : value+ 1;
	}

	@Override
	public void onCancel(){
		mNumber= 0;
	}
}
