/*
 * A square panel holding four ProfileView seats, numbered 0 to 3 for left, top, right and bottom.
 * Seats start at 1x1 px until setSize gives the panel a side and each seat a third of it. A
 * network player goes into the first of seats 0 to 2 whose profile is not a network one, with a
 * NetworkEngine tied to the client's thread. Players are removed either by matching that thread or
 * by seat number, which puts an empty Profile back in the seat.
 */
package com.dravibex.tichu.room;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dravibex.tichu.board.engine.NetworkEngine;
import com.dravibex.tichu.global.ProfileView;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.network.ClientThread;
import com.dravibex.tichu.profile.Profile;

public class ProfileLayout extends RelativeLayout {

	public ProfileView mLeft = null;
	public ProfileView mTop = null;
	public ProfileView mRight = null;
	public ProfileView mBottom = null;

	public ProfileLayout(Context context) {
		super(context);

		mLeft = new ProfileView(context);
		mTop = new ProfileView(context);
		mRight = new ProfileView(context);
		mBottom = new ProfileView(context);

		// Touch is turned on for the left, top and right seats only.
		mLeft.enableTouchEvent(true);
		mTop.enableTouchEvent(true);
		mRight.enableTouchEvent(true);

		initLayout();
	}

	public void initLayout() {
		{
			// 1x1 placeholders; setSize replaces these sizes.
			LayoutParams params = new LayoutParams(1, 1);
			params.addRule(CENTER_VERTICAL);
			params.addRule(ALIGN_PARENT_LEFT);
			addView(mLeft, params);
		}
		{
			LayoutParams params = new LayoutParams(1, 1);
			params.addRule(CENTER_HORIZONTAL);
			params.addRule(ALIGN_PARENT_TOP);
			addView(mTop, params);
		}
		{
			LayoutParams params = new LayoutParams(1, 1);
			params.addRule(CENTER_VERTICAL);
			params.addRule(ALIGN_PARENT_RIGHT);
			addView(mRight, params);
		}
		{
			LayoutParams params = new LayoutParams(1, 1);
			params.addRule(CENTER_HORIZONTAL);
			params.addRule(ALIGN_PARENT_BOTTOM);
			addView(mBottom, params);
		}
	}

	public void setSize(int size) {
		{
			// The cast needs the panel to already sit in a RelativeLayout, so setSize must be
			// called after the panel is added.
			LayoutParams params = (LayoutParams) getLayoutParams();
			params.height = size;
			params.width = size;
			setLayoutParams(params);
		}

		// Integer division sets the seat side: 300 gives 100, and 301 also gives 100.
		int subsize = size / 3;
		{
			LayoutParams params = (LayoutParams) mLeft.getLayoutParams();
			params.height = subsize;
			params.width = subsize;
			mLeft.setLayoutParams(params);
		}
		{
			LayoutParams params = (LayoutParams) mTop.getLayoutParams();
			params.height = subsize;
			params.width = subsize;
			mTop.setLayoutParams(params);
		}
		{
			LayoutParams params = (LayoutParams) mRight.getLayoutParams();
			params.height = subsize;
			params.width = subsize;
			mRight.setLayoutParams(params);
		}
		{
			LayoutParams params = (LayoutParams) mBottom.getLayoutParams();
			params.height = subsize;
			params.width = subsize;
			mBottom.setLayoutParams(params);
		}
	}

	public void setProfile(int idx, Profile profile) {
		// An idx outside 0 to 3 changes nothing.
		switch (idx) {
		case 0:
			mLeft.setProfile(profile);
			break;
		case 1:
			mTop.setProfile(profile);
			break;
		case 2:
			mRight.setProfile(profile);
			break;
		case 3:
			mBottom.setProfile(profile);
			break;
		}
	}

	/**
	 * 네트워크 플레이어를 추가한다. 성공하면 위치를 반환한다.
	 * 
	 */
	public int addNetPlayer(ClientThread cThread, String name, int type) {
		NetworkEngine eng = new NetworkEngine();
		// The engine wraps the client's thread, so this profile is driven by that connection.
		eng.setNetworkThread(cThread);

		Profile p = new Profile(name);
		p.mName = name;
		p.mType = type;
		p.setNetworkEngine(eng);

		// 빈 자리가 있다면 추가하고 id를 반환한다.
		global_util.printf(" add net receive ");
		// Seats 0 to 2 are tried in order. For example, if left holds a network player and top
		// does not, the player takes top and 1 is returned.
		for (int i = 0; i < 3; i++) {
			Profile prev = null;
			global_util.printf(" check " + i);
			switch (i) {
			case 0:
				prev = mLeft.mProfile;
				break;
			case 1:
				prev = mTop.mProfile;
				break;
			case 2:
				prev = mRight.mProfile;
				break;
			case 3:
				prev = mBottom.mProfile;
				break;
			}

			// Each seat checked must already hold a profile, since its isNetwork flag is read
			// directly.
			if (prev.isNetwork == false) {
				global_util.printf(" add net  receive " + name);
				p.setId(i);
				setProfile(i, p);

				return i;
			}
		}

		return -1;
	}

	public boolean removeNetPlayer(ClientThread cThread) {
		// All four seats are scanned, and a seat matches only if its engine holds this same
		// ClientThread object. The first match is emptied and true is returned; false means no
		// seat held that client.
		for (int i = 0; i < 4; i++) {
			ProfileView p = null;
			switch (i) {
			case 0:
				p = mLeft;
				break;
			case 1:
				p = mTop;
				break;
			case 2:
				p = mRight;
				break;
			case 3:
				p = mBottom;
				break;
			}

			if (p.mProfile.isNetwork == true
					&& ((NetworkEngine) p.mProfile.mEngine).mThread == cThread) {
				p.setProfile(new Profile());
				return true;
			}
		}

		return false;
	}

	/**
	 * Seats a plain profile by name with no network engine; num must be 0 to 3, and true is
	 * returned in every case.
	 */
	public boolean addNetPlayer(int num, String name) {
		ProfileView p = null;
		switch (num) {
		case 0:
			p = mLeft;
			break;
		case 1:
			p = mTop;
			break;
		case 2:
			p = mRight;
			break;
		case 3:
			p = mBottom;
			break;
		}
		p.setProfile(new Profile(name));
		return true;
	}

	public boolean removeNetPlayer(int num) {
		ProfileView p = null;
		switch (num) {
		case 0:
			p = mLeft;
			break;
		case 1:
			p = mTop;
			break;
		case 2:
			p = mRight;
			break;
		case 3:
			p = mBottom;
			break;
		}

		// Empties the seat and returns false in every case.
		p.setProfile(new Profile());
		return false;
	}

	/**
	 * Each of the four seats reloads its own profile.
	 */
	public void reloadProfile() {
		mLeft.reloadProfile();
		mTop.reloadProfile();
		mRight.reloadProfile();
		mBottom.reloadProfile();
	}
}
