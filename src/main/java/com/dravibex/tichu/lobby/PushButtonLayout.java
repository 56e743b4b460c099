/*
 * A bar with a count label and a two-state push toggle, laid over a rounded background. RoomLayout
 * places it under the room list and updates it through setWaitMode and setWaitNum. Tapping the
 * toggle changes the client's push registration mode and saves the choice.
 */
package com.dravibex.tichu.lobby;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.RoundImageView;
import com.dravibex.tichu.global.SquareConvertButton;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.network.ClientThread;

public class PushButtonLayout extends RelativeLayout {
	
	public PushButtonLayout( Context context ){
		super( context );
				
		mBack = new RoundImageView(context);
		mTextView = new TextView(context){
			float mTextScale = 0.6f;
			
			protected void onSizeChanged(int w, int h, int oldw,	int oldh){
				super.onSizeChanged(w, h, oldw, oldh);
				// Text height follows the view height. A view 50 px tall gets 30 px text.
				setTextSize( TypedValue.COMPLEX_UNIT_PX, (int)((float)h * mTextScale));				
			}
		};		
		mTextView.setSingleLine();		
		mPushBtn = new SquareConvertButton(context){			
			boolean isTouched = false;
			public void onMyTouched(){				
				// Number 0 matches the first text (btn_push_no): push_mode 0 and STATE_DEL_PUSH.
				// Any other number gives push_mode 1 and STATE_ADD_PUSH. The config is saved on
				// every toggle.
				if ( getNum() == 0){
					licence_v.push_mode = 0;
					global_v.mClient.setMode(ClientThread.STATE_DEL_PUSH);
				}
				else{
					licence_v.push_mode = 1;
					global_v.mClient.setMode(ClientThread.STATE_ADD_PUSH);
				}
				licence_v.saveConfFile();
			}
		};
		
		mBack.setColor(color_back, 0xffffffff );
		mPushBtn.setColor(color_btn, 0xffffffff);
		// Two texts at index 0 and 1. The toggle starts on the saved push_mode.
		mPushBtn.setTexts( new int[]{ R.string.btn_push_no, R.string.btn_push_yes }, 2);
		mPushBtn.setNum( licence_v.push_mode);
		setWaitNum(0);
		initLayout();
	}
	
	private void initLayout(){
		addView( mBack, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
		LinearLayout horizontal = new LinearLayout(getContext());
		horizontal.setOrientation( LinearLayout.HORIZONTAL );
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f );
		lparams.setMargins( 15, 15, 15, 15);
		horizontal.addView( mTextView, lparams );
		
		LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 2.0f );
		lparams1.setMargins( 15, 15, 5, 5);
		horizontal.addView( mPushBtn, lparams1 );				
		
		
		addView( horizontal, new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
	}
	
	/**
	 * Only sets the toggle's shown index. LobbyActivity passes licence_v.push_mode here on each
	 * list refresh.
	 */
	public void setWaitMode( int num ){
		mPushBtn.setNum(num);
	}	
	/**
	 * The label reads a space, the number, a space and then the resource text. For num 3 it begins
	 * " 3 ".
	 */
	public void setWaitNum( int num ){		
		
		String s = " " + num + " " + global_v.context.getResources().getString( R.string.info_push_num);	
		mTextView.setText(s);
	}	
	
	TextView mTextView = null;
	SquareConvertButton mPushBtn = null;
	RoundImageView mBack = null;
	
	int color_back = 0xffff9935;
	int color_btn = 0xffe04d38;
}
