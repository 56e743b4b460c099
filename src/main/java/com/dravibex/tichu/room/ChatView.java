/*
 * One chat line: a single-line TextView fills the view and shows "from : data". Whenever the
 * TextView's height changes, its text size is reset from that height.
 */
package com.dravibex.tichu.room;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 하나의 채팅 텍스트를 표현하는 클래스!
 * 
 */
public class ChatView extends RelativeLayout {

	TextView mText = null;

	public ChatView(Context context, String from, String data) {
		super(context);

		mText = new TextView(context) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				// The text size is 80% of the height in pixels, truncated; for example, h = 160
				// gives 128.
				mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (h * 0.80));
			}
		};

		mText.setText(from + " : " + data);
		mText.setSingleLine();
		addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}
}
