/*
 * TextView for one score cell whose init() and show() both set the text on the UI thread, so
 * worker threads can call them. Its context must be a TouchActivity.
 */
package com.dravibex.tichu.board.insert;

import android.content.Context;
import android.widget.TextView;

import com.dravibex.tichu.global.TouchActivity;

public class ScoreView extends TextView {

	public ScoreView(Context context) {
		super(context);
	}

    public void init(final String text)
    {
    	((TouchActivity)(getContext())).runOnUiThread(new Runnable(){
    		public void run()
    		{
    			ScoreView.this.setText(text);
    		}
    	});
    }
    
	public void show(final String text)
	{
    	((TouchActivity)(getContext())).runOnUiThread(new Runnable(){
    		public void run()
    		{
    			ScoreView.this.setText(text);
    		}
    	});
	}
}
