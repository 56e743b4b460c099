/*
 * Builds the room screen where players gather before a game: four seat views, a chat area and a
 * grid of setting buttons, plus exit and chat buttons. In multiplayer it starts a HostThread or a
 * client RoomThread and publishes it in global_v.mRoomThread. Public methods such as
 * updateRoomInfo, setRoomId, disconnected and addNetPlayer keep the seat views and global_v.mRoom
 * in step, posting view changes with runOnUiThread. openBoardActivity collects the seat profiles
 * and their game engines into global_v lists, starts BoardActivity and finishes this screen.
 */
package com.dravibex.tichu.room;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.board.BoardActivity;
import com.dravibex.tichu.board.data.GameMsg;
import com.dravibex.tichu.board.engine.GameEngine;
import com.dravibex.tichu.board.engine.NetworkEngine;
import com.dravibex.tichu.global.CircleButtonView;
import com.dravibex.tichu.global.ProfileView;
import com.dravibex.tichu.global.TextActivity;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.network.ClientThread;
import com.dravibex.tichu.network.RoomInfo;
import com.dravibex.tichu.profile.Profile;

import java.util.ArrayList;

public class RoomActivity extends TouchActivity {
	RelativeLayout mLayout = null;
	RelativeLayout mBlindLayout = null;
	
	ProfileLayout mProfileLayout = null;
	ChatLayout mChatLayout = null;
	RoomButtonLayout mButtons = null;
	
	RoomThread mRoomThread = null;
			
	CircleButtonView mExitBtn = null;
	CircleButtonView mChatBtn = null;
	
	View mContextView = null;
	
	@Override
	public void onCreateCore() {
		// mMain is the container that showWaitingDialog adds the dimming overlay to.
		mLayout = (RelativeLayout)findViewById(R.id.main_layout);
		mMain = (RelativeLayout)findViewById(R.id.main);
		
		setBackgroundColor(define_v.COLOR_ROOM_THEME);
		
		// All three sub-layouts must exist before initLayout, which places them into mLayout and
		// fills the seat profiles.
		mProfileLayout = new ProfileLayout(this);
		mChatLayout = new ChatLayout(this);
		mButtons = new RoomButtonLayout(this);
		
		// initLayout also creates mBlindLayout, which the client path below needs for
		// showWaitingDialog(true).
		initLayout();
		
		
		//Set Id
		mProfileLayout.mLeft.setIdNum(0);
		// Seats are numbered 0 left, 1 top, 2 right, 3 bottom; setRoomId, disconnected,
		// updateRoomInfo and openBoardActivity all use this same order.
		mProfileLayout.mTop.setIdNum(1);
		mProfileLayout.mRight.setIdNum(2);
		mProfileLayout.mBottom.setIdNum(3);
		
		//make thread		
		if( global_v.mRoom == null ){
			// A placeholder room record is made when none was set before this screen opened, so
			// the code below and the setting buttons can read global_v.mRoom.
			global_v.mRoom = new RoomInfo(0, "undefined", "");
		}
		
		// Single mode starts no thread, so mRoomThread and global_v.mRoomThread stay null.
		if( !global_v.mSingleMode ){
			if( global_v.mHostMode ){
				// In host mode openBoardActivity and updateRoomInfo cast mRoomThread to
				// HostThread.
				mRoomThread = new HostThread();
				mRoomThread.start();
			}
			else{
				// A client stays dimmed until setRoomId receives its seat and hides the overlay.
				showWaitingDialog(true);
								
				// A client's setting buttons are only refreshed from the room data by
				// updateRoomInfo.
				mButtons.setPassiveMode();
						
				mRoomThread = new RoomThread();
				mRoomThread.start();
			}
		}
		global_v.mRoomThread = mRoomThread;
	}
	
	@Override
	public void onDestroyCore() {
	}
	
	@Override
	protected void onCreatePending() {
		// One second after creation the main layout is invalidated to force a redraw.
		mUI.postDelayed(new Runnable() {
			public void run() {
				global_util.printf("aaa");
				mLayout.invalidate();
			}
		}, 1000);
	}
	
	@Override
	public void onBackPressed() {		
		// Confirming ends the room thread, if any, and closes the screen; cancelling does nothing.
		showExitDialog(
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The room's network thread ends with the room.
						if( mRoomThread != null )
							mRoomThread.terminate();
						finish();
					}
				},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				}
				);
	}

	
	/**
	 * Views get ids 2 to 6 so that each RelativeLayout rule can refer to the view placed just
	 * before it through layoutId-1: divider 3 right of profiles 2, chat 4 right of divider 3,
	 * horizontal divider 5 below chat 4, buttons below divider 5.
	 */
	public void initLayout(){
		int layoutId = 2;
		
		mBlindLayout = new RelativeLayout(this);
		mBlindLayout.setAlpha(0.3f);
		mBlindLayout.setBackgroundColor(Color.DKGRAY);
		mBlindLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		
		// The margin is a third of the button height; with a button height of 90 px it is 30 px on
		// each side.
		int pading = global_v.getBtnHeight()*1/3;
		//Profile
		RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(1,1);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);       
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);       
		params.setMargins(pading, pading, pading, pading);
		mLayout.addView(mProfileLayout, params);
		// The 1x1 params are only a start; the size given is the screen height minus top and
		// bottom margins, e.g. 720 - 60 = 660.
		mProfileLayout.setSize(global_v.screenSize.y-pading*2);
		mProfileLayout.setId(layoutId);
		
		layoutId = 3;
		//divider
		ImageView divider_v= new ImageView(this);
		divider_v.setBackgroundResource(R.drawable.divider_v);
		
		// A 20 px wide vertical divider spans the full height to the right of the profile area.
		params = new RelativeLayout.LayoutParams(20,RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.RIGHT_OF, layoutId-1);        
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);       
		divider_v.setScaleType(ImageView.ScaleType.FIT_CENTER);
		divider_v.setId(layoutId);
		
		mLayout.addView(divider_v, params);
		
		//Chat
		layoutId = 4;
		if( !global_v.mSingleMode && !global_v.mHostMode ){
			params= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					global_v.screenSize.y*2/3
					);
		}
		else{
			params= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					global_v.screenSize.y*2/3
					);
		}
		// The chat area takes two thirds of the screen height, right of the vertical divider.
		params.addRule(RelativeLayout.RIGHT_OF, layoutId-1);        
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);       		
		mChatLayout.setPadding(15, 15, 15, 15);
		mChatLayout.setId(layoutId);
		
		mLayout.addView(mChatLayout, params);
		
		layoutId = 5;
		//divider
		ImageView divider_h= new ImageView(this);
		divider_h.setBackgroundResource(R.drawable.divider_h);
		divider_h.setScaleType(ImageView.ScaleType.FIT_CENTER);
	
		// A 20 px horizontal divider sits below the chat area, aligned to its left edge.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,20);
		params.addRule(RelativeLayout.ALIGN_LEFT, layoutId-1);        
		params.addRule(RelativeLayout.BELOW, layoutId-1);       
		divider_h.setId(layoutId);
		
		mLayout.addView(divider_h, params);		
		
		layoutId = 6;
		//Buttons
		params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		// The setting buttons fill what is left below the horizontal divider.
		params.addRule(RelativeLayout.ALIGN_LEFT, layoutId-1);       
		params.addRule(RelativeLayout.BELOW, layoutId-1);       
		
		mLayout.addView(mButtons, params);
		
		// The round buttons are added last, so they are drawn over the top corners of the profile
		// area.
		initButton();
		
		// Seats are filled only after every view is in place.
		if( global_v.mSingleMode )
			initSingleRoom();
		else
			initMultiRoom();
	}
	
	
	private void initButton() {
		RelativeLayout.LayoutParams params;
		// The profile area's id lets the chat button line up with its right edge.
		int layoutId = mProfileLayout.getId();
		
		mExitBtn = new CircleButtonView(this) {
			@Override
			public void onMyTouched() {
				super.onMyTouched();
				
				// Exit uses the same confirmation dialog as the back key.
				RoomActivity.this.onBackPressed();
			}			
		};
		mExitBtn.setTextStandard(R.string.btn_exit);
		mExitBtn.setColor(define_v.COLOR_EXIT);
		
		params = new RelativeLayout.LayoutParams(
				global_v.getBtnHeight(), 
				global_v.getBtnHeight());
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);       	
		mLayout.addView(mExitBtn, params);
		
		mExitBtn.enable(true);
		
		if( !global_v.mSingleMode ){
			mChatBtn = new CircleButtonView(this){
				@Override
				public void onMyTouched() {
					super.onMyTouched();
					RoomActivity.this.openTextActivity();
				}
			};
			mChatBtn.setTextStandard(R.string.btn_chat);
			
			params = new RelativeLayout.LayoutParams(global_v.getBtnHeight(), global_v.getBtnHeight());
			params.addRule(RelativeLayout.ALIGN_RIGHT, layoutId);       
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);     
			mLayout.addView(mChatBtn, params);
			
			mChatBtn.enable(true);
		}
	}

	/**
	 * The local player always takes the bottom seat (3); the other seats get new empty profiles.
	 */
	public void initSingleRoom(){
		mProfileLayout.setProfile(0, new Profile());
		mProfileLayout.setProfile(1, new Profile());
		mProfileLayout.setProfile(2, new Profile());
		mProfileLayout.setProfile(3, global_v.mProfile);
	}
	
	/**
	 * Only the host puts its own profile in seat 3; a client shows empty seats until
	 * updateRoomInfo copies names, types and network flags from the room data.
	 */
	public void initMultiRoom(){
		mProfileLayout.setProfile(0, new Profile());
		mProfileLayout.setProfile(1, new Profile());
		mProfileLayout.setProfile(2, new Profile());
		if( global_v.mHostMode )
			mProfileLayout.setProfile(3, global_v.mProfile);
		else
			mProfileLayout.setProfile(3, new Profile());
	}
	
	/**
	 * Nothing happens unless lockActivity(true) returns true. The host announces the start and
	 * sends the room state with STATE_START, while a client only ends its room thread.
	 */
	public void openBoardActivity(){		
		if( lockActivity(true) ){
			if( !global_v.mSingleMode ){
				if( global_v.mHostMode ){
					((HostThread)mRoomThread).setAssigned();
					((HostThread)mRoomThread).broadcastMsgAll(new GameMsg(-1, GameMsg.ROOM_START_GAME));
					
					global_v.mRoom.mState = RoomInfo.STATE_START;
					((HostThread)mRoomThread).broadcastRoomInfo();
					
					global_util.printf(" be out! ");
				}
				else{
					mRoomThread.terminate();
				}
			}
				
			// Both lists are replaced, and profiles are added in seat order 0 to 3.
			global_v.mPlayers = new ArrayList<GameEngine>();
			global_v.mProfiles = new ArrayList<Profile>();
			
			global_v.mProfiles.add(mProfileLayout.mLeft.mProfile);
			global_v.mProfiles.add(mProfileLayout.mTop.mProfile);
			global_v.mProfiles.add(mProfileLayout.mRight.mProfile);
			global_v.mProfiles.add(mProfileLayout.mBottom.mProfile);
			
			if( !global_v.mSingleMode && !global_v.mHostMode ){
				// Rotating left by (id+1)%4 moves the client's own seat to the last place; for id
				// 0 the list [L,T,R,B] becomes [T,R,B,L], and for id 3 nothing moves.
				int rotate = (global_v.mProfile.mId+1)%4;
				for( int i=0; i<rotate; i++ ){
					Profile p = global_v.mProfiles.remove(0);
					global_v.mProfiles.add(p);
				}
				// A client registers just its own engine, so mPlayers has one entry.
				global_v.mPlayers.clear();
				global_v.mPlayers.add(global_v.mProfile.getGameEngine());
			}
			else{
				// Four null slots are filled by engine id, not by seat; each engine's mId must lie
				// in 0..3, and a repeated id overwrites the earlier engine.
				for( int i=0; i<4; i++ ){
					global_v.mPlayers.add(null);
				}
				
				GameEngine engine = mProfileLayout.mLeft.mProfile.getGameEngine();
				global_v.mPlayers.set(engine.mId, engine);
				
				engine = mProfileLayout.mTop.mProfile.getGameEngine();
				global_v.mPlayers.set(engine.mId, engine);
				
				engine = mProfileLayout.mRight.mProfile.getGameEngine();
				global_v.mPlayers.set(engine.mId, engine);
				
				engine = mProfileLayout.mBottom.mProfile.getGameEngine();
				global_v.mPlayers.set(engine.mId, engine);
			}
			
			// The room is finished after the board starts, so going back from the board does not
			// return here.
			Intent intent = new Intent(this, BoardActivity.class);						
			startActivity(intent);
			finish();
		}
	}
	
	
	/**
	 * Request code 10 ties the chat text entry to onActivityResult; it is started with an empty
	 * "data" extra.
	 */
	public void openTextActivity(){		
		if( lockActivity(true) ){
			Intent intent = new Intent(this, TextActivity.class);						
			intent.putExtra("data", "");
			startActivityForResult(intent, 10);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// In single mode the line is added locally; otherwise it goes through the room thread
		// tagged with the player's id.
		if( requestCode == 10 ){
			if( resultCode == Activity.RESULT_OK ){
				String str = data.getStringExtra("data");
				if( global_v.mSingleMode ){
					mChatLayout.addChat(global_v.mProfile, str);
				}
				else{					
					mRoomThread.sendChat(global_v.mProfile.mId, str);	
				}
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The view that opened the menu is kept so onContextItemSelected can route the choice to
		// it; onContextMenuClosed clears it.
		mContextView = v;
		
		if( v instanceof ProfileView ){
			ProfileView pro = (ProfileView)v;
			pro.getContextMenu(menu);
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
		mContextView = null;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {		
		item.getItemId();
		
		// Only ProfileView menus are handled, and every selection is reported as consumed.
		if( mContextView instanceof ProfileView ){
			ProfileView pro = (ProfileView)mContextView;
			pro.resultContextMenu(item);
		}
		return true;
	}

	/**
	 * Data flows in opposite directions: the host writes the seat views into global_v.mRoom and
	 * broadcasts it, while a client copies global_v.mRoom into its seat views. View refreshes go
	 * through runOnUiThread, so callers need not be on the UI thread.
	 */
	public void updateRoomInfo(){
		if( !global_v.mSingleMode ){			
			if( global_v.mHostMode ){
				global_v.mRoom.mUsers.set(0, mProfileLayout.mLeft.mProfile.mName);
				global_v.mRoom.mUsers.set(1, mProfileLayout.mTop.mProfile.mName);
				global_v.mRoom.mUsers.set(2, mProfileLayout.mRight.mProfile.mName);
				global_v.mRoom.mUsers.set(3, mProfileLayout.mBottom.mProfile.mName);
				
				global_v.mRoom.mUsersType.set(0, mProfileLayout.mLeft.mProfile.mType);
				global_v.mRoom.mUsersType.set(1, mProfileLayout.mTop.mProfile.mType);
				global_v.mRoom.mUsersType.set(2, mProfileLayout.mRight.mProfile.mType);
				global_v.mRoom.mUsersType.set(3, mProfileLayout.mBottom.mProfile.mType);
				
				global_v.mRoom.mUsersNet.set(0, mProfileLayout.mLeft.mProfile.isNetwork);
				global_v.mRoom.mUsersNet.set(1, mProfileLayout.mTop.mProfile.isNetwork);
				global_v.mRoom.mUsersNet.set(2, mProfileLayout.mRight.mProfile.isNetwork);
				// Seat 3 always counts as networked on the host.
				global_v.mRoom.mUsersNet.set(3, true);
				
				// mNum counts the networked seats; the host plus one remote player gives 2.
				int netnum = 0;
				for( boolean net : global_v.mRoom.mUsersNet ){
					if( net )
						netnum++;
				}
				global_v.mRoom.mNum = netnum;				
				((HostThread)mRoomThread).broadcastRoomInfo();
			}
			else{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mButtons.reload();
					}
				});
				
				mProfileLayout.mLeft.mProfile.mName = global_v.mRoom.mUsers.get(0);
				mProfileLayout.mTop.mProfile.mName = global_v.mRoom.mUsers.get(1);
				mProfileLayout.mRight.mProfile.mName = global_v.mRoom.mUsers.get(2);
				mProfileLayout.mBottom.mProfile.mName = global_v.mRoom.mUsers.get(3);
				
				mProfileLayout.mLeft.mProfile.mType = global_v.mRoom.mUsersType.get(0);
				mProfileLayout.mTop.mProfile.mType = global_v.mRoom.mUsersType.get(1);
				mProfileLayout.mRight.mProfile.mType = global_v.mRoom.mUsersType.get(2);
				mProfileLayout.mBottom.mProfile.mType = global_v.mRoom.mUsersType.get(3);
				
				mProfileLayout.mLeft.mProfile.isNetwork = global_v.mRoom.mUsersNet.get(0);
				mProfileLayout.mTop.mProfile.isNetwork = global_v.mRoom.mUsersNet.get(1);
				mProfileLayout.mRight.mProfile.isNetwork = global_v.mRoom.mUsersNet.get(2);
				mProfileLayout.mBottom.mProfile.isNetwork = global_v.mRoom.mUsersNet.get(3);					
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mProfileLayout.reloadProfile();
					}
				});
			}
		}		
	}

	/**
	 * The id is stored in the local profile and the matching seat is highlighted; an id outside
	 * 0..3 highlights no seat but still removes the waiting overlay.
	 */
	public void setRoomId(final int id) {
		global_v.mProfile.setId(id);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mProfileLayout.mLeft.showTurn(false);
				mProfileLayout.mTop.showTurn(false);
				mProfileLayout.mRight.showTurn(false);
				mProfileLayout.mBottom.showTurn(false);
				
				switch (id) {
				case 0:
					mProfileLayout.mLeft.showTurn(true);
					break;
				case 1:
					mProfileLayout.mTop.showTurn(true);
					break;
				case 2:
					mProfileLayout.mRight.showTurn(true);
					break;
				case 3:
					mProfileLayout.mBottom.showTurn(true);
					break;
				}
				
				showWaitingDialog(false);
			}
		});		
	}

	/**
	 * Removing first keeps the overlay from being added twice, and removing it when absent has no
	 * effect. Callers run it on the UI thread.
	 */
	private void showWaitingDialog(boolean show) {
		if( mMain == null ) global_util.printf(" aaa ");
		if( mBlindLayout == null ) global_util.printf(" aaa ");
		
		mMain.removeView(mBlindLayout);
		if( show ){
			mMain.addView(mBlindLayout);
		}
	}

	/**
	 * Every seat is checked, so each networked seat whose engine uses the given thread is reset to
	 * an empty profile with its seat index restored.
	 */
	public void disconnected(ClientThread thread) {
		for( int i=0; i<4; i++ ){
			ProfileView target = null;
			switch (i) {
			case 0:
				target = mProfileLayout.mLeft;
				break;
			case 1:
				target = mProfileLayout.mTop;
				break;
			case 2:
				target = mProfileLayout.mRight;
				break;
			case 3:
				target = mProfileLayout.mBottom;
				break;
			}
			
			if( target.mProfile.isNetwork ){
				NetworkEngine engine = ((NetworkEngine)target.mProfile.getGameEngine());
				if( engine.mThread == thread ) {
					global_util.printf("id" + i);
					target.setProfile(new Profile());
					target.setIdNum(i);
				}			
			}
		}
	}

	/**
	 * Returns the result of ProfileLayout.addNetPlayer unchanged.
	 */
	public int addNetPlayer(ClientThread cThread, String name, int type) {
		return mProfileLayout.addNetPlayer(cThread, name, type);
	}



}
