/*
 * A button that steps through a list of string resource ids, showing the next one and calling
 * onMyTouched on each release or cancel.
 */
package com.dravibex.tichu.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.dravibex.tichu.R;

public abstract class SquareConvertButton extends SquareButtonView
{
	int[] mTexts = new int[0];
	int mTextLen = 1;
	int mNum = 0;

	public SquareConvertButton(Context context)
	{
		super(context);
		// Set after the base constructor yet still applied, since the label reads it whenever it
		// is sized.
		mTextScale = .6;
		// Kept as mTouchListener, which show() puts back after a hide.
		setOnTouchListener(mTouchListener = new OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getActionMasked();

				switch (action)
				{
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					synchronized (this)
					{
						global_util.playAudio(R.raw.button2);
						// Wraps around: with three texts, index 2 steps to 0; the default mTextLen
						// of 1 keeps it at 0.
						setNum((mNum + 1) % mTextLen);
						
						onMyTouched();
					}
					break;
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
				default:
					break;
				}
				return true;
			}
		});
	}

	@Override
	public abstract void onMyTouched();

	public void setTexts(int[] str, int len)
	{
		mTexts = str;
		mTextLen = len;
		// The shown label changes only when setNum next runs.
		mNum = 0;
	}
	public void setNum(int num)
	{
		mNum = num;
		try
		{
			mText.setText(mTexts[mNum]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public int getNum(){return mNum;}
	public int getText(int num)
	{
		return mTexts[num];
	}
}
