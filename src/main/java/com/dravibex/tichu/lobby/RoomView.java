/*
 * One room row with four single-line labels in the corners: title top left, player count top
 * right, state bottom left and host bottom right. onSizeChanged gives each label half the row's
 * width and height. Each label's own onSizeChanged then scales its text to that height. setInfo
 * fills the labels from a RoomInfo and keeps it, so RoomLayout's touch handler can read it back
 * through getInfo.
 */
package com.dravibex.tichu.lobby;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.R;
import com.dravibex.tichu.network.RoomInfo;

public class RoomView extends RelativeLayout {
	
	public RoomView( Context c){ 
		super(c); 
		setBackgroundColor(0xff00ff00);
			
		mTitle = new TextView(c){
			protected void onSizeChanged(int w, int h, int oldw,	int oldh){
				super.onSizeChanged(w, h, oldw, oldh);
				// Text is 80% of the label height, so a label 67 px tall gets 53 px text.
				setTextSize( TypedValue.COMPLEX_UNIT_PX, (int)(h * 0.8));				
			}
		};
		mNum = new TextView(c){
			protected void onSizeChanged(int w, int h, int oldw,	int oldh){
				super.onSizeChanged(w, h, oldw, oldh);
				setTextSize( TypedValue.COMPLEX_UNIT_PX, (int)(h * 0.8));				
			}
		};
		mState = new TextView(c){
			protected void onSizeChanged(int w, int h, int oldw,	int oldh){
				super.onSizeChanged(w, h, oldw, oldh);
				setTextSize( TypedValue.COMPLEX_UNIT_PX, (int)(h * 0.8));				
			}
		};
		mHost = new TextView(c){
			protected void onSizeChanged(int w, int h, int oldw,	int oldh){
				super.onSizeChanged(w, h, oldw, oldh);
				// Host text is smaller, at 60% of the height, so a label 67 px tall gets 40 px
				// text.
				setTextSize( TypedValue.COMPLEX_UNIT_PX, (int)(h * 0.6));				
			}
		};
		mTitle.setSingleLine();
		mNum.setSingleLine();
		mState.setSingleLine();
		mHost.setSingleLine();
		initLayout();
	}		
	public void initLayout(){
		LayoutParams titleParams= new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);		
		titleParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT);
		titleParams.addRule( RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.setMargins(15, 5, 15, 5);
		addView(mTitle, titleParams );
		
		LayoutParams numParams= new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);
		numParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		numParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		numParams.setMargins(15, 5, 15, 5);
		addView(mNum, numParams );
		
		LayoutParams stateParams= new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);		
		stateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		stateParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		stateParams.setMargins(15, 5, 15, 5);
		addView(mState, stateParams );
		
		LayoutParams hostParams= new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
		);
		hostParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		hostParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		hostParams.setMargins(15, 5, 15, 5);
		addView(mHost, hostParams );
	}
	
	public void setInfo( RoomInfo info ){
		mInfo = info;
		
		mTitle.setText( info.mName + "  ");
		// Player count out of four, for example "(2/4) ".
		mNum.setText( "(" + info.mNum+ "/4) " );
		
		// Only STATE_START and STATE_WAIT set a text. Any other value keeps whatever was shown
		// before.
		if ( info.mState == RoomInfo.STATE_START){
			mState.setText( R.string.room_play );
		}
		else if ( info.mState == RoomInfo.STATE_WAIT){
			mState.setText( R.string.room_wait );
		}
		
		// The host is the user in slot 3, where LobbyActivity.createRoom puts the creator. It is
		// shown only when the list holds exactly four entries; otherwise the label keeps its
		// previous text.
		if ( info.mUsers.size() == 4 ){
			mHost.setText( info.mUsers.get(3) + "  ");
		}
		
		invalidate();		
	}
	
	public RoomInfo getInfo(){
		return mInfo;
	}
	
	
	/**
	 * A row 135 px tall gives each label 67 px of height. The labels' text-size rules then apply
	 * to that height.
	 */
	public void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		
		LayoutParams titleParams = (LayoutParams) mTitle.getLayoutParams();
		titleParams.width = w/2;
		titleParams.height = h/2;
		mTitle.setLayoutParams(titleParams);
		
		LayoutParams numParams = (LayoutParams) mNum.getLayoutParams();
		numParams.width = w/2;
		numParams.height = h/2;
		mNum.setLayoutParams(numParams);
		
		LayoutParams stateParams = (LayoutParams) mState.getLayoutParams();
		stateParams.width = w/2;
		stateParams.height = h/2;
		mState.setLayoutParams(stateParams);
		
		LayoutParams hostParams = (LayoutParams) mHost.getLayoutParams();
		hostParams.width = w/2;
		hostParams.height = h/2;
		mHost.setLayoutParams(hostParams);		
	}
	
	RoomInfo mInfo;
	
	TextView mTitle = null, mNum = null, mState = null, mHost = null;
	

	
}
