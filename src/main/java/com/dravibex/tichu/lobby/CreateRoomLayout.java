/*
 * Builds the lobby's create-room form: a title row and a password row, each a text label beside a
 * button that shows the current value, and a bottom row holding a Create button. Tapping a value
 * button asks the hosting LobbyActivity to open text entry tagged 10 for the title or 11 for the
 * password. onTextResult takes the entered text back with the same tag and writes it onto that
 * button. Create sends a RoomInfo built from both button texts to LobbyActivity.createRoom.
 */
package com.dravibex.tichu.lobby;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.global.SquareButtonView;
import com.dravibex.tichu.network.RoomInfo;

public class CreateRoomLayout extends RelativeLayout{
	/**
	 * Label text size is this fraction of the label's height in pixels; for example, a 50 px tall
	 * label gets 40 px text.
	 */
	float mTextScale = 0.8f;
	
	TextView mTitleT = null;
	SquareButtonView mTitle = null;
	TextView mPassT = null;
	SquareButtonView mPass = null;
	SquareButtonView mConfirm = null;
	
	public CreateRoomLayout(Context c) {
		super(c);
		
		mTitleT = new TextView(c){
			// Resizing the text on every size change keeps it fitted to the row height on any
			// screen.
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(h*mTextScale));
			}		
		};
		mTitle = new SquareButtonView(c){
			public void onMyTouched(){
				// Tag 10 marks the title; onTextResult uses the same value to route the entered
				// text back to mTitle.
				openTextActivity(10, mTitle.getText());
			}
		};

		mPassT = new TextView(c){
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(h*mTextScale));
			}
		};
		mPass = new SquareButtonView(c){
			public void onMyTouched(){
				openTextActivity(11, mPass.getText());
			}
		};
		
		mConfirm = new SquareButtonView(c){
			public void onMyTouched(){
				// Both texts are read at tap time, so values set through onTextResult are
				// included; the first RoomInfo argument is always -1 here.
				createRoom(new RoomInfo(-1, mTitle.getText(), mPass.getText()));
			}
		};
		
		initLayout();			
	}

	private void initLayout()
	{
		LinearLayout vertical = new LinearLayout(getContext());
		vertical.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout horizontal = new LinearLayout(getContext());
		horizontal.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// All three rows get weight 1, so each takes a third of the height.
		lparams.weight = 1.0f;
		vertical.addView(horizontal, lparams);

		lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// With MATCH_PARENT widths, LinearLayout hands out the negative leftover space by weight,
		// so a larger weight means a narrower view: in a 400 px row the label gets 400 - 400*3/4 =
		// 100 px and the button 300 px.
		lparams.weight = 3.0f;
		horizontal.addView(mTitleT, lparams);
		lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lparams.weight = 1.0f;
		horizontal.addView(mTitle, lparams);		
		mTitleT.setText("Title");
		mTitle.setText("Quick Game");

		LinearLayout horizontal1 = new LinearLayout(getContext());
		horizontal1.setOrientation(LinearLayout.HORIZONTAL);
		lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lparams.weight = 1.0f;
		vertical.addView(horizontal1, lparams);

		lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lparams.weight = 3.0f;
		horizontal1.addView(mPassT, lparams);
		lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lparams.weight = 1.0f;
		horizontal1.addView(mPass, lparams);		
		mPassT.setText("Pass");
		// The password starts empty, so Create with no edit sends an empty password.
		mPass.setText("");
		
		LinearLayout horizontal2 = new LinearLayout(getContext());
		horizontal2.setOrientation(LinearLayout.HORIZONTAL);
		lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lparams.weight = 1.0f;
		vertical.addView(horizontal2, lparams);

		// The empty spacer and the Create button share the row equally, which pushes Create into
		// the right half.
		View blank = new View(getContext());
		lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lparams.weight = 1.0f;
		horizontal2.addView(blank, lparams);
		lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lparams.weight = 1.0f;
		// setMargins takes raw pixels, so these gaps do not scale with screen density.
		lparams.setMargins(15, 5, 5, 5);//left,top,right,bottom
		horizontal2.addView(mConfirm, lparams);
		mConfirm.setText("Create");
						
		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(vertical, rparams);

	}

	/**
	 * Both helpers cast getContext() to LobbyActivity, so this view must be created with a
	 * LobbyActivity as its context or a ClassCastException is thrown on tap.
	 */
	private void openTextActivity(int type, String data)
	{
		((LobbyActivity)getContext()).openTextActivity(type, data);
	}
	
	private void createRoom(RoomInfo info)
	{
		((LobbyActivity)getContext()).createRoom(info);
	}
	
	/**
	 * Any tag other than 10 or 11 is ignored.
	 */
	public void onTextResult(int type, String data)
	{
		if(type == 10)
			mTitle.setText(data);
		else
		if(type == 11)
			mPass.setText(data);
	}
}
