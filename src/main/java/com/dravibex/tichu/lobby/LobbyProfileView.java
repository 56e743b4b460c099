package com.dravibex.tichu.lobby;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.dravibex.tichu.global.ProfileView;

/**
 * The player's own tile in the lobby. Tapping it edits the player's name through the text input.
 */
public class LobbyProfileView extends ProfileView {

	public LobbyProfileView(Context context) {
		super(context);
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
					onClicked();
				return true;
			}
		});
	}

	@Override
	public void onClicked() {
		((LobbyActivity)getContext()).openTextActivity(LobbyActivity.REQ_USER_NAME, mProfile.mName);
	}
}
