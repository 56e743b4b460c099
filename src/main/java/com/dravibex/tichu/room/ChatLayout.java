/*
 * A scrolling chat panel: a tiled, half-transparent image lies under a ScrollView whose only
 * child, a RelativeLayout, holds one fixed-height ChatView per message. addChat builds each row,
 * gives it the next id and places it below the row made just before it. Once more than 20 rows are
 * kept, it drops the oldest one. Every change to the visible views is posted to the UI thread
 * through the activity held in global_v.context, and half a second after each row appears the
 * scroll view glides to the bottom.
 */
package com.dravibex.tichu.room;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dravibex.tichu.R;
import com.dravibex.tichu.global.RoundImageView;
import com.dravibex.tichu.global.TouchActivity;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.profile.Profile;

import java.util.ArrayList;

public class ChatLayout extends RelativeLayout {

	ScrollView mScroll = null;
	RelativeLayout mMain = null;
	RoundImageView mBackground = null;

	/**
	 * Row height in pixels; the constructor replaces it with a twelfth of the screen height, e.g.
	 * 1920 / 12 = 160.
	 */
	int mChatHeight = 50;
	/**
	 * Last id handed to a row; it is raised before each add, so the first row gets 1 and each
	 * later row can anchor itself to idx - 1.
	 */
	int idx = 0;
	/**
	 * Rows in the order they were added, oldest first. The list changes on the caller's thread,
	 * while mMain changes later on the UI thread.
	 */
	ArrayList<ChatView> mChats = null;

	public ChatLayout(Context context) {
		super(context);

		mScroll = new ScrollView(context);
		mMain = new RelativeLayout(context);
		mChats = new ArrayList<ChatView>();
		mBackground = new RoundImageView(context);
		mChatHeight = global_v.screenSize.y / 12;

		mBackground.setColor(0xffdddddd, 0xff000000);
		{
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params.addRule(ALIGN_PARENT_TOP);
			params.addRule(ALIGN_PARENT_LEFT);
			addView(mBackground, params);
		}
		{
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			params.addRule(ALIGN_PARENT_TOP);
			params.addRule(ALIGN_PARENT_LEFT);
			mScroll.setPadding(5, 5, 5, 5);
			addView(mScroll, params);
		}
		{
			// WRAP_CONTENT lets mMain grow with its rows, so its height is both what the scroll
			// view scrolls over and the scroll target used after each add.
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			mScroll.addView(mMain, params);
		}

		BitmapDrawable drb = new BitmapDrawable(getResources(), //
				BitmapFactory.decodeResource(getResources(), R.drawable.tile_chat)); //
		// The tile repeats in both directions to fill the panel, and alpha 120 of 255 lets the
		// grey backing show through.
		drb.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		drb.setAlpha(120);
		mBackground.setImageDrawable(drb);
		mBackground.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	/**
	 * 채팅 내용을 추가한다.
	 * 
	 * @param from
	 * @param msg
	 */
	public synchronized void addChat(Profile from, String msg) {

		global_util.printf("chat.");
		// The method is synchronized, so idx and mChats change one call at a time; topid stays -1
		// only when no rows are left, and that picks the layout rule below.
		int topid = -1;
		idx++;

		// 기존 채팅내용이 20개가 넘어가면 지운다.
		if (mChats.size() > 20) {
			// The oldest row goes when the list already holds 21. For example, 21 becomes 20, then
			// the new row brings it back to 21, so at most 21 rows are kept.
			final ChatView top = mChats.get(0);
			mChats.remove(0);
			// Views are removed on the UI thread, as they are added.
			((TouchActivity) global_v.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mMain.removeView(top);
				}
			});
		}

		if (mChats.size() > 0) {
			ChatView top = mChats.get(0);
			topid = top.getId();
		}

		final LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, mChatHeight);
		params.addRule(ALIGN_PARENT_LEFT);
		params.setMargins(5, 5, 5, 5);

		String from_s = "unknown";
		if (from != null) {
			from_s = from.mName;
		}

		global_util.printf("chat." + from_s);
		final ChatView v = new ChatView(getContext(), from_s, msg);
		// Ids run 1, 2, 3, ...; a row with idx 5 is placed BELOW id 4, the row added just before
		// it.
		v.setId(idx);

		if (topid == -1) {
			params.addRule(ALIGN_PARENT_TOP);
		} else {
			params.addRule(BELOW, idx - 1);
		}

		mChats.add(v);

		// mChats already holds the row here, but mMain gets it only when the UI thread runs the
		// posted task.
		addChatCore(v, params);
	}

	/**
	 * 실제로 View를 추가한다.
	 * 
	 */
	private void addChatCore(final ChatView v, final LayoutParams params) {
		((TouchActivity) global_v.context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mMain.addView(v, params);

				// The 500 ms delay lets layout take in the new row before mMain's height is read,
				// so the scroll lands at the bottom.
				ChatLayout.this.postDelayed(new Runnable() {
					@Override
					public void run() {
						mScroll.smoothScrollTo(0, mMain.getHeight());
					}
				}, 500);
			}
		});
	}
}
