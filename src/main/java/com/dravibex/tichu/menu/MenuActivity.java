/*
 * Builds the game's main menu. It shows a title image, a scrolling column of five buttons and a
 * row of licence badges, and it holds a notice box that starts hidden. The layout is built once,
 * from onCreatePending. Each button or badge reads flags in licence_v to decide which screen to
 * open or which text to show. showLicence fades the notice box in and hideNotice fades it out.
 * Each time the screen resumes, the shared game state in global_v is reset, and onActivityResult
 * passes any message left in global_v.mNotice to showNotice.
 */
package com.dravibex.tichu.menu;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;

import com.dravibex.tichu.R;
import com.dravibex.tichu.achieve.AchieveActivity;
import com.dravibex.tichu.global.RoundImageView;
import com.dravibex.tichu.global.SquareButtonView;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.lobby.LobbyActivity;
import com.dravibex.tichu.room.RoomActivity;
import com.dravibex.tichu.shop.ShopActivity;
import com.dravibex.tichu.tuto.TutoActivity;

public class MenuActivity extends TouchActivity{
	
	RelativeLayout mLayout = null;
	/**
	 * Scroll container for the button column, given id 1 so the title, its sibling in mLayout, can
	 * be placed ABOVE it.
	 */
	ScrollView mBody = null;
	TitleView2 mTitle = null;
	NoticeView mNoticeText = null;

	@Override
	protected void onCreatePending() {
		// Layout building is handed to mUI as a Runnable instead of running inline, and
		// super.onCreatePending is only reached at the end of that Runnable.
		mUI.post(new Runnable() {
			@Override
			public void run() {
				initLayout();
			}
		});
	}
	private void initLayout() {

		mLayout = (RelativeLayout) findViewById(R.id.main_layout);
		
		mTitle = new TitleView2(this);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// ABOVE 1 is resolved among mLayout's children, so it refers to mBody, not the single-game
		// button that also has id 1 inside the inner layout; rules resolve at layout time, so
		// adding the title before mBody exists works.
		titleParams.addRule(RelativeLayout.ABOVE, 1);
		titleParams.setMargins(0, 0, 0, 15);
		mLayout.addView(mTitle, titleParams);
		
		initButtonView();
		initNoticeView();
		initLicenceView();

		// With the full game owned but no network pass, a notice is shown at start-up; any other
		// combination shows nothing here.
		if(licence_v.fullgame && !licence_v.netpass)
			showNotice(R.string.notice_google_error);

		super.onCreatePending();
	}

	private void initButtonView() {

		// The button column starts one third down the screen, leaving the top third for the title;
		// e.g. a 1080-pixel-high screen gives a 360-pixel top margin.
		int topm = global_v.screenSize.y / 3;
		int marginVertical = 15;
		mBody = new ScrollView(this);
		mBody.setId(1);
		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lParams.setMargins(0, topm, 0, 0);
		mLayout.addView(mBody, lParams);
		RelativeLayout main = new RelativeLayout(this);
		// The buttons go into an inner layout because a ScrollView takes a single direct child.
		mBody.addView(main);

		final SquareButtonView single = new SquareButtonView(this){
			@Override
			public void onMyTouched() {
				// Until licence_v.rule_round1 is set, the single-game button opens the tutorial
				// instead of the room.
				if(!licence_v.rule_round1){
					openTutoActivity();
				}else
					openSingleActivity();
			}
		};

		single.setColor(Color.GREEN, Color.WHITE);
		single.setText(R.string.btn_singlegame);
		single.setId(1);
		LayoutParams singleParams = new LayoutParams(global_v.getMenuWidth(), global_v.getMenuHeight());
		singleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		singleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		singleParams.setMargins(0, 30, 0, marginVertical);
		main.addView(single, singleParams);

		SquareButtonView multi = new SquareButtonView(this) {
			@Override
			public void onMyTouched() {
				// Test mode opens the lobby whatever netpass is; otherwise netpass chooses between
				// the lobby and a purchase notice.
				if(licence_v.test){
					openNetWorkActivity();
					return;
				}		
				else if(licence_v.netpass){
					openNetWorkActivity();
				}else{
					showLicence("buy net pass");
				}
			}
		};
		multi.setColor(Color.GREEN, Color.WHITE);
		multi.setText(R.string.btn_multigame);
		multi.setId(2);
		LayoutParams multiParams = new LayoutParams(global_v.getMenuWidth(), global_v.getMenuHeight());
		multiParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		multiParams.addRule(RelativeLayout.BELOW, 1);
		multiParams.setMargins(0, 0, 0, marginVertical);
		main.addView(multi, multiParams);
		
		SquareButtonView tutorial = new SquareButtonView(this){
			@Override
			public void onMyTouched() {
				openTutoActivity();
			}
		};
		tutorial.setColor(Color.GREEN, Color.WHITE);
		tutorial.setText(R.string.btn_tutorial);
		tutorial.setId(4);
		LayoutParams tutorialParams = new LayoutParams(global_v.getMenuWidth(), global_v.getMenuHeight());
		tutorialParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Tutorial is placed BELOW id 3, the shop button added after it, so the visible order is
		// single, multi, shop, tutorial, achievements, not the order of the addView calls.
		tutorialParams.addRule(RelativeLayout.BELOW, 3);
		tutorialParams.setMargins(0, 0, 0, marginVertical);
		main.addView(tutorial, tutorialParams);

		SquareButtonView shop = new SquareButtonView(this) {		
			@Override
			public void onMyTouched() {
				openShopActivity();
			}
		};
		shop.setColor(Color.GREEN, Color.WHITE);
		shop.setText(R.string.btn_shop);
		shop.setId(3);
		LayoutParams shopParams = new LayoutParams(global_v.getMenuWidth(), global_v.getMenuHeight());
		shopParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		shopParams.addRule(RelativeLayout.BELOW, 2);
		shopParams.setMargins(0, 0, 0, marginVertical);
		main.addView(shop, shopParams);

		SquareButtonView achieve = new SquareButtonView(this){
			@Override
			public void onMyTouched() {
				openAchieveActivity();
			}
		};
		achieve.setColor(Color.GREEN, Color.WHITE);
		achieve.setText(R.string.btn_achieve);
		achieve.setId(5);
		LayoutParams achieveParams = new LayoutParams(global_v.getMenuWidth(), global_v.getMenuHeight());
		achieveParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		achieveParams.addRule(RelativeLayout.BELOW, 4);
		achieveParams.setMargins(0, 0, 0, marginVertical);
		main.addView(achieve, achieveParams);
	}
	
	private void initNoticeView(){
		mNoticeText = new NoticeView(this);
		// Half the screen wide and half as tall, centred at the top; e.g. 1920×1080 gives 960×540,
		// so while visible it covers the title and badge row.
		LayoutParams tParams = new LayoutParams(global_v.screenSize.x/2, global_v.screenSize.y/2);
		tParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tParams.setMargins(0, 15, 0, 0);
		mLayout.addView(mNoticeText, tParams);
		// Starts faded out, because hideNotice keeps the final zero-alpha state, so the box stays
		// invisible until showLicence animates it.
		hideNotice();
	}

	@Override
	public void onResume(){
		// stopAll is called on the shared thread pool and the shared fields are cleared before
		// super.onResume, each time the menu comes back.
		global_v.mThreadPool.stopAll();
		initGlobalValue();	
		super.onResume();
	}
	@Override
	public void onDestroyCore() {
		super.onDestroyCore();
	}

	
	/**
	 * Resets the shared mode flags to single-player host and drops references to players, room
	 * thread, client, room and the lobby lists; openNetWorkActivity later sets mSingleMode to
	 * false.
	 */
	private void initGlobalValue(){
		global_v.mSingleMode = true;

		global_v.mHostMode = true;

		global_v.mPlayers = null;		
		global_v.mRoomThread = null;

		global_v.mClient = null;		
		global_v.mRoom = null;	

		global_v.mRooms = null;		
		global_v.mClients = null;		
		global_v.mProfiles = null;		

	}
	
	private void initLicenceView(){
		// Badges are square, an eighth of the screen height; e.g. 1080 pixels gives 135-pixel
		// badges.
		final int height = global_v.screenSize.y/8;
		RoundImageView pass_fullgame = 	new RoundImageView(this);		
		LayoutParams param1 = new LayoutParams(height, height);
		// Badges form a row at the top, each later one RIGHT_OF the previous id, from 102 to 105.
		param1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pass_fullgame.setImageResource(R.drawable.licence_fullgame);
		pass_fullgame.setId(102);
		mLayout.addView(pass_fullgame, param1);		
		setLicenceMode(pass_fullgame, licence_v.fullgame, "fullgame", "buy fullgame");
		
		
		RoundImageView pass_netpass = 	new RoundImageView(this);		
		LayoutParams param2 = new LayoutParams(height, height);
		param2.addRule(RelativeLayout.RIGHT_OF, 102);
		param2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pass_netpass.setImageResource(R.drawable.licence_netpass);
		pass_netpass.setId(103);
		mLayout.addView(pass_netpass, param2);		
		setLicenceMode(pass_netpass, licence_v.netpass, "network play", "buy network pass");
		

		RoundImageView pass_auto = 	new RoundImageView(this);		
		LayoutParams param3 = new LayoutParams(height, height);
		param3.addRule(RelativeLayout.RIGHT_OF, 103);
		param3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pass_auto.setImageResource(R.drawable.licence_autoplay);
		pass_auto.setId(104);
		mLayout.addView(pass_auto, param3);		
		setLicenceMode(pass_auto, licence_v.smartplay,"smart play", "buy smart play");
		
		RoundImageView pass_ai1 = 	new RoundImageView(this);		
		LayoutParams param4 = new LayoutParams(height, height);
		param4.addRule(RelativeLayout.RIGHT_OF, 104);
		param4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pass_ai1.setImageResource(R.drawable.licence_ai1);
		pass_ai1.setId(105);
		mLayout.addView(pass_ai1, param4);		
		setLicenceMode(pass_ai1, licence_v.ai_extend_dlc_1, "buy ai pack", "buy ai pack1");

		
		// The test badge exists only in test mode, pinned to the top-right corner.
		if(licence_v.test){
			RoundImageView pass_test = 	new RoundImageView(this);		
			LayoutParams param6 = new LayoutParams(height, height);
			param6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			param6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			pass_test.setImageResource(R.drawable.licence_test);
			pass_test.setId(99);

			mLayout.addView(pass_test, param6);		
			setLicenceMode(pass_test, licence_v.test, "tester mode", "");
			// This listener replaces the one setLicenceMode just attached, so touches on the test
			// badge are consumed here and show no notice.
			pass_test.setOnTouchListener(new OnTouchListener() {				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getActionMasked()){
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						break;
					case MotionEvent.ACTION_CANCEL:
						break;
					}
					return true;
				}
			});
		}
	}
	
	/**
	 * Wires a badge to the notice box, choosing positive text when the licence is owned and
	 * negative text when it is not.
	 */
	private void setLicenceMode(View view, final boolean valid, final String positive, final String negative){
		view.setOnTouchListener(new OnTouchListener() {				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getActionMasked()){
				case MotionEvent.ACTION_DOWN:
					// Text appears on touch-down and hides on up or cancel, so it shows only while
					// pressed; returning true for every event keeps later events coming to this
					// listener after ACTION_DOWN.
					if(valid)
						showLicence(positive);
					else
						showLicence(negative);
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					hideNotice();
					break;
				case MotionEvent.ACTION_CANCEL:
					hideNotice();
					break;
				}
				return true;
			}
		});
		// Unowned licences are dimmed to 20% opacity; e.g. with netpass false the network badge is
		// faint and a press shows "buy network pass".
		if(!valid)
			view.setAlpha(0.2f);
	}
	
	protected void openSingleActivity(){
		// Each open method starts its screen only when lockActivity(true) returns true, and all of
		// them use request code 10, so onActivityResult treats every return the same way.
		if(lockActivity(true)){
			global_v.mSingleMode = true;
			Intent intent = new Intent(this, RoomActivity.class);
			startActivityForResult(intent, 10);
		}
	}
	protected void openNetWorkActivity(){
		if(lockActivity(true)){
			// The lobby path turns the shared single-player flag off before starting.
			global_v.mSingleMode = false;
			Intent intent = new Intent(this, LobbyActivity.class);
			startActivityForResult(intent, 10);
		}
	}	
	protected void openShopActivity(){
		if(lockActivity(true)){
			Intent intent = new Intent(this, ShopActivity.class);
			startActivityForResult(intent, 10);
		}
	}
	protected void openTutoActivity(){
		if(lockActivity(true)){
			Intent intent = new Intent(this, TutoActivity.class);
			startActivityForResult(intent, 10);
		}
	}
	protected void openAchieveActivity(){
		if(lockActivity(true)){
			Intent intent = new Intent(this, AchieveActivity.class);
			startActivityForResult(intent, 10);
		}
	}

	protected void showLicence(String contents){
		// Empty text is ignored, leaving the box's text and animation unchanged.
		if(contents.length() == 0)
			return;
		mNoticeText.setText(contents);
		// Fades from 50% to 80% over 500 ms, then onAnimationEnd calls hideNotice, so a notice
		// fades out after about half a second even while the badge is still held.
		Animation fadeInOut = new AlphaAnimation(0.5f,0.8f);
		fadeInOut.setDuration(500);
		fadeInOut.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				hideNotice();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		mNoticeText.startAnimation(fadeInOut);
	}

	protected void hideNotice() {
		Animation ani = new AlphaAnimation(0.8f, 0);
		ani.setDuration(100);
		// Keeps the end state; without it the box would jump back to visible when the 100 ms fade
		// finished.
		ani.setFillAfter(true);

		ani.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation arg0) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		mNoticeText.startAnimation(ani);		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A message left in global_v.mNotice by a child screen is shown once, then cleared so the
		// next return does not repeat it; mNotice must not be null, since length() is called on
		// it.
		if(global_v.mNotice.length() != 0){
			showNotice(global_v.mNotice);
			global_v.mNotice = "";
		}
	}


}
