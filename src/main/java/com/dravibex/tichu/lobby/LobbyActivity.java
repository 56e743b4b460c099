/*
 * Builds the lobby screen and moves the client thread through its connection states. onCreateCore
 * creates the views, lays them out and then starts the network. initNetwork, listRoomList,
 * createRoom and connectRoom each follow one pattern: request a mode with setMode, then call
 * showWaitDialog. showWaitDialog polls global_v.mClient.mMode on a background thread and runs a
 * callback once the answering mode appears. The shared global_v fields mRoom, mProfile, mNotice
 * and mRooms hold the state these steps read and write.
 */
package com.dravibex.tichu.lobby;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravibex.tichu.R;
import com.dravibex.tichu.board.insert.AutoPassView;
import com.dravibex.tichu.global.CircleButtonView;
import com.dravibex.tichu.global.TextActivity;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.network.ClientThread;
import com.dravibex.tichu.network.ClientWaitThread;
import com.dravibex.tichu.network.RoomInfo;
import com.dravibex.tichu.room.RoomActivity;

public class LobbyActivity extends TouchActivity {	
	ClientWaitThread mServer = null;	
	
	RelativeLayout mLayout = null; 
	RelativeLayout mRight = null;
	RoomLayout mRoomList = null;	
	CreateRoomLayout mCreateRoomLayout = null;
	
	LobbyProfileView mProfileView = null;
	CircleButtonView mExit = null;
	ReloadView mReload = null;
	AutoPassView mAuto = null;	
	View mContextView = null;
	
	/**
	 * Request codes sent to TextActivity. openTextActivity picks the input length limit from them,
	 * and onActivityResult uses them to route each returned text.
	 */
	final static int REQ_TITLE = 10;
	final static int REQ_PASS = 11;
	final static int REQ_USER_NAME = 20;
	final static int REQ_USER_PROFILE = 21;
	
	@Override
	public void onCreateCore() {	
		mLayout = (RelativeLayout)findViewById(R.id.main_layout);
		setBackgroundColor(0xffe4f4f0);
		mRoomList = new RoomLayout(this);
		
		// The exit button closes the lobby through the overridden finish, so the profile is saved
		// on the way out.
		mExit = new CircleButtonView(this){
			@Override
			public void onMyTouched() {
				super.onMyTouched();
				LobbyActivity.this.finish();
			}			
		};
		
		mReload = new ReloadView(this){
			@Override
			public void onMyTouched() {
				// This check must run before super.onMyTouched(), which sets isClicked. A refetch
				// starts only when no reload is spinning and the client is in STATE_LISTED, the
				// mode listRoomList waits for. STATE_LIST requests the list again.
				if ( isClicked == false){
					if (global_v.mClient.mMode == ClientThread.STATE_LISTED ){
						global_v.mClient.setMode( ClientThread.STATE_LIST );
						listRoomList();
					}
				}
				super.onMyTouched();
			}			
		};

		// A tap opens this button's own context menu. The registerForContextMenu call below is
		// what lets openContextMenu work for it.
		mAuto = new AutoPassView(this){
			public void onMyTouched() {
				openContextMenu( mAuto );
			}
		};		
		registerForContextMenu(mAuto);
		
		
		mRight = new RelativeLayout(this);
		mProfileView = new LobbyProfileView(this);
		mCreateRoomLayout = new CreateRoomLayout(this);		

		
		initLayout();
		initNetwork();
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		// The lobby reruns the reload handler every time it becomes visible, so the list is
		// refetched whenever the client is in STATE_LISTED.
		mReload.onMyTouched();
	}	
	
	/**
	 * The exit button, the wait-dialog cancel and opening a room all leave through here. Each
	 * first copies the profile's type and name into licence_v and saves them, so name edits made
	 * in the lobby persist.
	 */
	public void finish(){		
		licence_v.user_type = global_v.mProfile.mType;		
		licence_v.user_name = global_v.mProfile.mName;
		licence_v.saveProfile();		
		super.finish();		
	}	
	
	public void initLayout() {
	
		// Children of mLayout refer to siblings by numeric id: 10 is the room list, 11 the
		// vertical divider and 12 the right panel. The same ids are reused for other views inside
		// mRight. This works because RelativeLayout resolves rule ids only among its own children.
		RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(
				global_v.getBtnHeight(),global_v.getBtnHeight()
			);			
		exitParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		exitParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );		
		mExit.setText(R.string.btn_exit);
		mExit.setColor(define_v.COLOR_EXIT);
		mLayout.addView(mExit, exitParams);		
		mExit.show(0, 1000);		
		
		RelativeLayout.LayoutParams reloadParams = new RelativeLayout.LayoutParams(
				global_v.getBtnHeight(),global_v.getBtnHeight()
			);	
		// The right edge lines up with the room list (id 10), so the reload button sits above the
		// list's right end.
		reloadParams.addRule( RelativeLayout.ALIGN_RIGHT, 10);
		reloadParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );		
		mLayout.addView(mReload, reloadParams);
		mReload.show(1, 1000);		
		
		// The auto-pass button is added only when the saved auto type is not -1. Otherwise mAuto
		// is never attached to the layout.
		if ( licence_v.user_auto_type != -1){
			RelativeLayout.LayoutParams autoParams = new RelativeLayout.LayoutParams(
					global_v.getBtnHeight(),global_v.getBtnHeight()
				);		
			autoParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );
			autoParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
			mLayout.addView(mAuto, autoParams);
			mAuto.enable(true);
			mAuto.show(2, 1000);
			mAuto.setAutoType(licence_v.user_auto_type);
		}
		
		RelativeLayout.LayoutParams roomListParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, 
			RelativeLayout.LayoutParams.MATCH_PARENT			
		);		
		roomListParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );		
		roomListParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );		
		// The room list fills the space left of the divider (id 11), and the divider sits left of
		// the right panel (id 12). The top margin leaves room for the row of buttons.
		roomListParams.addRule( RelativeLayout.LEFT_OF, 11);
		roomListParams.setMargins(0, global_v.getBtnHeight(), 0, 0);
		mLayout.addView(mRoomList, roomListParams );
		mRoomList.setId(10);
		
		ImageView divider_v = new ImageView(this);
		divider_v.setBackgroundResource( R.drawable.divider_v );
		RelativeLayout.LayoutParams dividerVParams= new RelativeLayout.LayoutParams(
			20, RelativeLayout.LayoutParams.MATCH_PARENT
		);		
		dividerVParams.addRule( RelativeLayout.LEFT_OF, 12);
		dividerVParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );
		divider_v.setScaleType(ImageView.ScaleType.FIT_CENTER);
		divider_v.setId( 11 );
		mLayout.addView(divider_v, dividerVParams);		
		
		// The right panel's width is two thirds of screenSize.y. For screenSize.y 1080 that is 720
		// px.
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				(global_v.screenSize.y *2 )/3, 
				RelativeLayout.LayoutParams.MATCH_PARENT
			);		
		rightParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT);
		mRight.setId( 12 );
		rightParams.setMargins(0, global_v.getBtnHeight(), 0, 0);
		mLayout.addView(mRight, rightParams );

		RelativeLayout.LayoutParams profileParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, 
			RelativeLayout.LayoutParams.MATCH_PARENT
		);		
		// Inside mRight, the profile sits above the horizontal divider (id 11), which sits above
		// the create-room form (id 10) pinned to the bottom. The profile therefore takes whatever
		// height remains.
		profileParams.addRule( RelativeLayout.ABOVE, 11);
		mProfileView.setProfile(global_v.mProfile);
		mProfileView.setId( 12 );
		mRight.addView(mProfileView, profileParams );		
		mProfileView.hideId();
		mProfileView.reloadProfile();
		
		ImageView divider_h = new ImageView(this);
		divider_h.setBackgroundResource( R.drawable.divider_h );
		divider_h.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams dividerHParams= new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, 20
		);		
		dividerHParams.addRule( RelativeLayout.ABOVE, 10);
		divider_h.setId( 11 );
		mRight.addView(divider_h, dividerHParams);	
		
		// The create-room form is a quarter of screenSize.y tall, for example 270 px when that is
		// 1080.
		RelativeLayout.LayoutParams createRoomParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, global_v.screenSize.y /4
		);		
		createRoomParams.setMargins(5, 5, 5, 5);
		createRoomParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM);
		mCreateRoomLayout.setId( 10 );
		mRight.addView(mCreateRoomLayout, createRoomParams );		
		
		mExit.enable(true);
		mReload.enable(true);
		
	}

	/**
	 * Waits for STATE_CONNECTED, shows and clears the notice, then requests the list with
	 * STATE_LIST. listRoomList starts a second waiter for STATE_LISTED at the same time.
	 */
	protected void initNetwork() {
		global_v.startClientThread();
		 // connect server		
		showWaitDialog( ClientThread.STATE_CONNECTED, new Runnable(){
			public void run(){
				showNotice( global_v.mNotice );
				global_v.mNotice = "";
				global_v.mClient.setMode( ClientThread.STATE_LIST );
			}
		});	
		
		listRoomList();	
	}
	
	/**
	 * Starts a waiter for STATE_LISTED. When the client reaches it, the rebuild is posted through
	 * mUI rather than run on the waiter thread. The push bar gets the saved push mode and count,
	 * old rows are cleared, and one row is added per global room entry, in list order.
	 */
	private void listRoomList(){				
		showWaitDialog( ClientThread.STATE_LISTED, new Runnable(){
			public void run(){
				mUI.post( new Runnable(){
					public void run() {
						mRoomList.setPushNum(licence_v.push_mode, global_v.mPushNum);
						mRoomList.clearRoom();
						for (int i = 0 ; i < global_v.getRoomList().size();i++){
							RoomInfo info = global_v.mRooms.get(i);
							mRoomList.addRoom(info);
						}
						mRoomList.invalidate();
					}
				});
			}
		});	
	}
	
	/**
	 * Starts RoomActivity and then closes the lobby, which saves the profile through finish.
	 */
	protected void openRoomActivity(){
		Intent intent = new Intent(this,RoomActivity.class );
		startActivity(intent);	
		finish();
	}
	
	/**
	 * Returns without opening anything when lockActivity(true) gives false. The text goes out
	 * under "data" and comes back under the same key. User names are limited to 10 characters and
	 * titles and passwords to 20; any other code gets no limit extra.
	 */
	public void openTextActivity( int requestCode, String data){
		if ( lockActivity( true ) == false ){
			return;
		}
		Intent intent = new Intent(this,TextActivity.class );
		intent.putExtra("data", data );
		
		switch( requestCode ){
		case REQ_USER_NAME:
			intent.putExtra("limit",10);
			break;
		case REQ_TITLE:
		case REQ_PASS:
			intent.putExtra("limit",20);
			break;
		}			
		
		startActivityForResult(intent,requestCode);		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results other than RESULT_OK are ignored. Title and password texts go to the create-room
		// form together with their code, so the form can tell which field they fill. A new user
		// name replaces the profile name and refreshes the profile view.
		if ( requestCode == REQ_PASS ){			
			if ( resultCode == Activity.RESULT_OK ){
				String text = data.getStringExtra("data") ;
				mCreateRoomLayout.onTextResult(requestCode, text);
			}
		}
		else if ( requestCode == REQ_TITLE ){
			if ( resultCode == Activity.RESULT_OK ){
				String text = data.getStringExtra("data") ;
				mCreateRoomLayout.onTextResult(requestCode, text);
			}
		}
		else if ( requestCode == REQ_USER_NAME){
			if ( resultCode == Activity.RESULT_OK ){
				String text = data.getStringExtra("data") ;
				global_v.mProfile.mName = text;
				mProfileView.reloadProfile();
			}			
		}		
	}
	
	/**
	 * Refused when lockActivity(true) gives false. The creator goes into slot 3 of the room's
	 * user, type and net lists. That is the slot RoomView shows as the host.
	 */
	public void createRoom(RoomInfo info){
		if ( lockActivity( true ) == false )
			return;		
		info.mUsers.set(3, global_v.mProfile.mName);
		info.mUsersType.set(3, global_v.mProfile.mType);
		info.mUsersNet.set(3,true);
		
		global_v.mRoom = info;
		// STATE_CREATE starts creation; the room opens once the client reaches STATE_PIPEWAIT.
		global_v.mClient.setMode( ClientThread.STATE_CREATE );
		
		showWaitDialog( ClientThread.STATE_PIPEWAIT, new Runnable(){
			public void run(){
				openRoomActivity();				
			}
		});
	}
	
	/**
	 * Refused when lockActivity(true) gives false. RoomLayout calls this when a room row is
	 * released.
	 */
	public void connectRoom(RoomInfo info){
		if ( lockActivity( true ) == false )
			return;		
		global_v.mRoom = info;
		// Joining as a guest; the room opens once the client reaches STATE_PIPECON.
		global_v.mHostMode = false;
		global_v.mClient.setMode( ClientThread.STATE_ENTER );
		showWaitDialog( ClientThread.STATE_PIPECON, new Runnable(){
			public void run(){
				openRoomActivity();				
			}
		});

	}
	
	/**
	 * Shows the network dialog, whose cancel button finishes the lobby, then polls on a new
	 * thread. Each of up to 40 checks sleeps define_v.CHECK_INTERVAL and reads mClient.mMode. The
	 * target state hides the dialog and runs the task on that same thread. STATE_ERROR exits with
	 * global_v.mNotice, or with "Connection Fail" when the notice is empty. If neither state
	 * appears within 40 checks, the task never runs. Afterwards the dialog is hidden once more.
	 */
	public void showWaitDialog( final int type, final Runnable task ){		
	
		DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {				
				finish();
			}
		};		
		showNetworkDialog( cancel );
		
		Thread waiter = new Thread(){
			public void run() {
				int count = 40;
				try{
					for ( int i = 0 ; i < count;i++){
						// An interrupted sleep is ignored, so polling carries on.
						try{
							sleep(define_v.CHECK_INTERVAL);
						}catch(Exception e){
							
						}					
						if ( global_v.mClient.mMode == type ){
							global_util.printf(" pipe con suc" );			
							hideNetworkDialog();
							task.run();
							break;
						} else if ( global_v.mClient.mMode == ClientThread.STATE_ERROR ){		
							if ( global_v.mNotice.length() == 0)
								exitWith("Connection Fail");
							else
								exitWith(global_v.mNotice);
							break;
						}
					}				
					sleep(200);
				}catch ( Exception e){
					e.printStackTrace();
				}
				hideNetworkDialog();							
			}
		};
		waiter.start();
	}
	
	/**
	 * Also stops the reload spinner. runOnUiThread is needed because the waiter calls this from
	 * its background thread. Clearing isClicked lets the reload button start another refetch.
	 */
	public void hideNetworkDialog(){					
		super.hideNetworkDialog();
		runOnUiThread( new Runnable(){
			public void run(){
				mReload.clearChecked();
			}		
		});
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		// Remembers which view opened the menu so onContextItemSelected can hand the choice back
		// to it. onContextMenuClosed clears it again.
		mContextView = v;
		if ( v instanceof AutoPassView){
			AutoPassView view = (AutoPassView)v;
			view.getContextMenu(menu);
		}		
		super.onCreateContextMenu(menu, v, menuInfo);
	}	
	
	public void onContextMenuClosed (Menu menu){
		mContextView = null;		
	}	
	
	
	/**
	 * Every selection is reported as handled, but only an AutoPassView owner receives the item.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		if ( mContextView instanceof AutoPassView){
			AutoPassView view = (AutoPassView)mContextView;
			view.resultContextMenu( item );
		}
		
		return true;
	}	
	
}
