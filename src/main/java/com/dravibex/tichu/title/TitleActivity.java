/*
 * Runs the title screen in two phases. onCreateCore sizes the screen-dependent values and builds a
 * title above a status line. onCreatePending then loads licence and profile data, stepping that
 * line through four loading strings. The licence values feed optional push registration and the
 * global player profile. A touch listener is installed only after every loading step, and a finger
 * lift then opens MenuActivity and closes this screen. State is shared through static fields of
 * global_v and licence_v.
 */
package com.dravibex.tichu.title;

import android.content.Intent;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.R;
import com.dravibex.tichu.board.BoardActivity;
import com.dravibex.tichu.board.engine.PlayerEngine;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.menu.MenuActivity;
import com.dravibex.tichu.menu.TitleView2;
import com.dravibex.tichu.noti.GCMController;
import com.dravibex.tichu.profile.Profile;
import com.dravibex.tichu.test.TestActivity;
import com.dravibex.tichu.test.TestNetworkActivity;

public class TitleActivity extends TouchActivity
{
	RelativeLayout mLayout = null;
	RelativeLayout mFooter = null;
	TitleView2 mTitle = null;
	TextView mText = null;
	
	@Override
	public void onCreateCore() 
	{
		super.onCreateCore();

		// Screen size is refreshed first because the card-head dimensions read next, and the
		// status text size in initLayout, are derived from it.
		global_v.reloadScreenSize(getWindowManager().getDefaultDisplay());
		
		// The text size that fits the sample "OO" inside one card head's width and height is
		// stored globally for other views to read.
		int textSize=global_util.getTextSize("OO", global_v.getCardHeadWidth(), global_v.getCardHeadHeight(), null);
		global_v.setCardHeadTextSize(textSize);
		
		mLayout = (RelativeLayout)findViewById(R.id.main_layout);
		mFooter = (RelativeLayout)findViewById(R.id.main_footer);

		initLayout();
	}
	
	public void initLayout()
	{		
		mTitle = new TitleView2(this);
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p1.addRule(RelativeLayout.CENTER_IN_PARENT);
		p1.setMargins(0, 0, 0, 15);
		// Puts the title above the view with id 1, which is the status text that is given that id
		// below.
		p1.addRule(RelativeLayout.ABOVE, 1);
		mLayout.addView(mTitle, p1);
		
		mText = new TextView(this);
		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p2.addRule(RelativeLayout.CENTER_IN_PARENT);
		mText.setId(1);
		// Status text height is one tenth of the screen height in pixels, using integer division:
		// a 1080-pixel screen gives 108.
		mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, global_v.screenSize.y/10);
		mLayout.addView(mText, p2);
	}
	
	@Override
	public void onCreatePending() 
	{
		// Each label change goes through runOnUiThread because views may only be changed on the UI
		// thread.
		this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() 
			{
				mText.setText(R.string.title_loading1);
				mText.invalidate();
			}
		});
		licence_v.loadProfile();
		licence_v.loadOffline();
		runOnUiThread(new Runnable() {
				
			@Override
			public void run() 
			{
				mText.setText(R.string.title_loading2);
				mText.invalidate();
			}
		});
		// A failure in the online load is only printed, so the remaining steps still run with
		// whatever licence values are already set.
		try 
		{
			licence_v.loadOnline();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if (licence_v.fullgame && GCMController.checkPlayServices(this))
		{
			GCMController.registerInBackground(this);
		}
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() 
			{
				mText.setText(R.string.title_loading3);
				mText.invalidate();
			}
		});
		// This must run after the licence loads, since the profile copies licence_v.user_type and
		// user_name.
		loadProfile();
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() 
			{
				mText.setText(R.string.title_loading4);
				mText.invalidate();
			}
		});
		setTouchEvent();
		super.onCreatePending();
	}
	
	private void setTouchEvent()
	{
		mLayout.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Only the finger lift opens the menu, but returning true for every event keeps
				// the gesture's later events coming to this listener.
				if(event.getActionMasked() == MotionEvent.ACTION_UP)
				{
					global_v.reloadScreenSize(getWindowManager().getDefaultDisplay());
					openMenuActivity();
					finish();
				}
				return true;
			}
		});
	}
	
	protected void openTestActivity()
	{
		Intent i = new Intent(this, TestActivity.class);
		startActivity(i);
	}
	
	protected void openBoardActivity()
	{
		Intent i = new Intent(this, BoardActivity.class);
		startActivity(i);
	}
	
	protected void openNetworkActivity()
	{
		Intent i = new Intent(this, TestNetworkActivity.class);
		startActivity(i);
	}
	
	protected void openMenuActivity()
	{
		Intent i = new Intent(this, MenuActivity.class);
		startActivity(i);
	}
	
	protected void loadProfile()
	{
		global_v.mProfile = new Profile("player");
		global_v.mProfile.mType = licence_v.user_type;
		global_v.mProfile.mName = licence_v.user_name;
		global_v.mProfile.mEngine = new PlayerEngine();
	}
}
