/*
 * Shows a green screen from the activity_default layout, starts TitleActivity only when the shared
 * global_v.context is still null, and then closes itself. It therefore acts as a pass-through
 * entry screen.
 */
package com.dravibex.tichu.title;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_v;

public class DummyActivity extends Activity
{
	RelativeLayout mLayout;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_default);

		mLayout = (RelativeLayout)this.findViewById(R.id.main_layout);
		mLayout.setBackgroundColor(define_v.COLOR_GREEN);
		
		// finish runs in both branches, so when global_v.context is already set nothing new is
		// started and this screen just closes.
		if (global_v.context==null)
			openTitleActivity();
		finish();
	}
	
	private void openAnother() 
	{
		Thread t = new Thread() {

			public void run() {
				try {
					sleep(500);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (global_v.context==null)
					openTitleActivity();

				finish();
			}

		};
		t.start();
	}

    protected void openTitleActivity()
	{
	    Intent intent = new Intent(this, TitleActivity.class);
	    startActivity(intent);
	}
}
