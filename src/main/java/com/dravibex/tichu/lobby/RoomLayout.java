/*
 * A scrollable lobby list. mMain stacks mList, which holds one RoomView per room, above a
 * PushButtonLayout. LobbyActivity empties and refills it through clearRoom and addRoom, and
 * updates the push bar through setPushNum.
 */
package com.dravibex.tichu.lobby;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.network.RoomInfo;

import java.util.ArrayList;

public class RoomLayout extends ScrollView{	

	public RoomLayout(Context context){
		super(context);		
		
		mMain = new RelativeLayout(context);
		mList = new RelativeLayout(context); 
		mButton = new PushButtonLayout(context);
		mRooms = new ArrayList<RoomView>();
		// Rows and the push bar are an eighth of screenSize.y tall, for example 135 px when that
		// is 1080.
		mChatHeight = global_v.screenSize.y/8;
		
		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT
		);		
		this.addView(mMain, mainParams);
		
		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		// Id 1 lets the push bar sit BELOW the list. Room rows also use ids from 1 upward, but
		// inside mList, so the ids do not clash.
		mList.setId(1);
		mMain.addView(mList, listParams );
		
		RelativeLayout.LayoutParams butParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,mChatHeight);
		butParams.addRule( RelativeLayout.BELOW, mList.getId() );		
		mMain.addView(mButton, butParams );
		
		mList.setBackgroundColor( 0xff888888 );
	}
	
	ArrayList<RoomView> mRooms = null;
	public void addRoom( RoomInfo info ){		
		int topid = -1;
		int bottomid = -1;
		
		// Only the last row's id is used for placement. topid just marks whether the list is
		// empty.
		if ( mRooms.size() > 0 ){
			RoomView top = mRooms.get(0);
			topid = top.getId();		
			bottomid = mRooms.get( mRooms.size()-1).getId();
		} 		
		
		RelativeLayout.LayoutParams roomParams= new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, mChatHeight );
		roomParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT);			
		roomParams.setMargins(5, 5, 5, 5);
		
		RoomView v = new RoomView(getContext());	
		// each room needs its own id so the next one can be placed below it
		v.setId( mRooms.size() + 1 );
		// The first row is pinned to the top and each later row goes below the previous last one,
		// so rows stack in the order they were added.
		if ( topid == -1 ){
			roomParams.addRule( RelativeLayout.ALIGN_PARENT_TOP);
		} else {
			roomParams.addRule( RelativeLayout.BELOW, bottomid );
		}
		mRooms.add( v );
		mList.addView( v, roomParams );
		
		v.setInfo(info);
		
		v.setOnTouchListener( new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The listener consumes every event and joins the room on ACTION_UP. The cast
				// requires the view's context to be a LobbyActivity.
				int action = event.getActionMasked();						
				switch( action ){
				case MotionEvent.ACTION_UP:
					RoomView v1 = (RoomView)v;
					RoomInfo info = v1.getInfo();
					((LobbyActivity)getContext()).connectRoom(info);
					break;
				}
				return true;
			}
		});
		
		
		// Redraws once more 2 s after the row is added.
		postDelayed( new Runnable(){
			public void run() {
				invalidate();
			}			
		}, 2000);
	}
	
	public void setPushNum( int mode, int num){
		mButton.setWaitMode( mode );
		mButton.setWaitNum( num  );
	}

	/**
	 * Emptying mRooms makes the next addRoom number its ids from 1 again.
	 */
	public void clearRoom(){
		for ( View v : mRooms ){
			mList.removeView(v);
		}		
		mRooms.clear();
		invalidate();
	}
	
	RelativeLayout mList = null; 
	RelativeLayout mMain = null;
	PushButtonLayout mButton = null;
	
	int mChatHeight = 100;
}
