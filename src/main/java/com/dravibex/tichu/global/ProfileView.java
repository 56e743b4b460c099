/*
 * Draws one player tile for a Profile: a rounded avatar chosen by the profile's type, the name
 * below it, a player-number badge at the left, and a network mark at the top-left shown only for
 * network profiles. Child sizes start at 1 by 1 and are set from the tile's size in onSizeChanged.
 * With touch enabled, a release calls onClicked, which either opens the context menu that
 * getContextMenu fills and resultContextMenu applies, or completes a seat swap. The static
 * sSelectedProfile, shared by all tiles, holds the tile marked for a swap between those two steps.
 */
package com.dravibex.tichu.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravibex.tichu.R;
import com.dravibex.tichu.profile.Profile;
import com.dravibex.tichu.room.RoomActivity;

public class ProfileView extends RelativeLayout
{
	/**
	 * Tile waiting to be swapped with the next tile clicked; set by resultContextMenu_Net and
	 * cleared by onClicked.
	 */
	private static ProfileView		sSelectedProfile = null;
	protected RoundImageView			mImg = null;
	protected TextView		mText = null;
	protected RoundImageView		mIdView = null;
	
	protected RoundImageView		mNet = null;
	
	public int mId = 0;
	public Profile mProfile = null;
	
	public ProfileView(Context context)
	{
		super(context);
		// A mark left on an earlier screen's tile is dropped when a new screen's tiles are made.
		sSelectedProfile = null;
		
		mImg	 = new RoundImageView(context);
		mImg.setColor(0xffffffff, 0xffdadada);
		mText = new TextView(context)
		{
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh)
			{
				super.onSizeChanged(w, h, oldw, oldh);
				// Text height follows the label's pixel height: a label 50 px tall gets 40 px
				// text.
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(h * 0.8));
			}
		};
		mText.setSingleLine();
		mText.setGravity(Gravity.CENTER);
		
		mIdView = new RoundImageView(context);
		mNet = new RoundImageView(context);
		
		initLayout();
		
		// Starts with a fresh Profile so mProfile is not null for reloadProfile or setIdNum.
		setProfile(new Profile());;
	}

	public void enableTouchEvent(boolean b)
	{
		if (b == true)
		{
			((TouchActivity)getContext()).registerForContextMenu(this);
			this.setOnTouchListener(new OnTouchListener()
			{
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					switch (event.getAction())
					{
					case MotionEvent.ACTION_UP:
						onClicked();
	
						break;
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
					default:
						break;
					}
					return true;
				}
			});
		}
		else
		{
			this.setOnTouchListener(null);
		}
	}
	public void initLayout()
	{
		LayoutParams params = new LayoutParams(1, 1);
		
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mImg.setId(10);
		addView(mImg, params);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(mText, params);
		
		params = new LayoutParams(1, 1);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, 10);
		addView(mIdView, params);
		
		params = new LayoutParams(1, 1);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(mNet, params);
		mNet.setImageResource(R.drawable.mark_net);
	}
	public void setProfile(final Profile p)
	{
		mProfile = p;
		reloadProfile();
	}
	public Profile getProfile()
	{
		return mProfile;
	}
	public void setIdNum(int id)
	{
		mId = id;
		mProfile.setId(id);
		reloadProfile();
	}

	/**
	 * The work is posted to the UI thread, so this can be called from any thread; the views change
	 * once that runnable runs.
	 */
	public void reloadProfile()
	{
		((TouchActivity)getContext()).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				ProfileView.this.mText.setText(mProfile.mName);
				// The network mark is removed first so it is never added twice; addView without
				// params reuses the layout params and rules it kept from initLayout.
				ProfileView.this.removeView(mNet);
				if (mProfile.isNetwork)	ProfileView.this.addView(mNet);
				
				// Types 0, 1 and 4 have their own image; any other type, such as 2 or 3, shows the
				// type 0 image.
				switch(mProfile.mType)
				{
				case 0:
					mImg.setImageResource(R.drawable.profile_ai0);
					break;
				case 1:
					mImg.setImageResource(R.drawable.profile_ai1);
					break;
				case 4:
					mImg.setImageResource(R.drawable.profile_ai4);
					break;
				default:
					mImg.setImageResource(R.drawable.profile_ai0);
				}
				global_util.printf(" rsc to " + mProfile.mType);
				
				// Ids 0 to 3 show the player1 to player4 badges; any other id shows the dragon
				// mark.
				switch(mProfile.mId)
				{
				case 0:
					mIdView.setImageResource(R.drawable.player1);
					break;
				case 1:
					mIdView.setImageResource(R.drawable.player2);
					break;
				case 2:
					mIdView.setImageResource(R.drawable.player3);
					break;
				case 3:
					mIdView.setImageResource(R.drawable.player4);
					break;
				default:
					mIdView.setImageResource(R.drawable.mark_dragon);
				}
				
				
				mImg.invalidate();
				invalidate();
			}
		});
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		// For a 150 by 200 tile the avatar is 150 by 150, the label 50 tall, and the badge and
		// network mark 50 by 50 each.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mImg.getLayoutParams();
		params.width = (h*3)/4;
		params.height = (h*3)/4;
		mImg.setLayoutParams(params);
		
		params = (RelativeLayout.LayoutParams)mText.getLayoutParams();
		params.height = (h)/4;
		mText.setLayoutParams(params);
		
		params = (RelativeLayout.LayoutParams)mIdView.getLayoutParams();
		params.width = w/3;
		params.height = w/3;
		mIdView.setLayoutParams(params);

		params = (RelativeLayout.LayoutParams)mNet.getLayoutParams();
		params.width = w/3;
		params.height = w/3;
		mNet.setLayoutParams(params);
	}
	public void onClicked()
	{
		// With a tile already marked, any click completes the swap; clicking the marked tile
		// itself swaps it with itself, which only stops its blinking. getContext must then be a
		// RoomActivity.
		if (sSelectedProfile != null)
		{
			changePosition(this, sSelectedProfile);
			sSelectedProfile = null;
			((RoomActivity)getContext()).updateRoomInfo();
			return;
		}
		
		if (global_v.mSingleMode || global_v.mHostMode)
			((TouchActivity)getContext()).openContextMenu(this);
	}
	public void getContextMenu(ContextMenu menu)
	{
		if (mProfile.isNetwork)
			getContextMenu_Net(menu);
		else getContextMenu_Local(menu);
	}
	public void getContextMenu_Local(ContextMenu menu)
	{
		menu.setHeaderTitle(R.string.ctx_ai_title);
		// Item ids 0 to 4 go unchanged to setAIType in resultContextMenu_Local; item 0 is always
		// offered and the rest depend on licence_v flags.
		menu.add(0, 0, 0, R.string.profile_ai0);
		if (licence_v.ai_extend1)menu.add(0, 1, 0, R.string.profile_ai1);
		if (licence_v.ai_extend_dlc_1)
		{
			menu.add(0, 2, 0, R.string.profile_ai2);
			menu.add(0, 3, 0, R.string.profile_ai3);
		}
		if (licence_v.ai_extend2)menu.add(0, 4, 0, R.string.profile_ai4);
	}
	public void getContextMenu_Net(ContextMenu menu)
	{
		menu.setHeaderTitle(R.string.ctx_net_title);
		// Only a host gets item 10, which marks this tile for a swap; item 99 has no action in
		// resultContextMenu_Net.
		if (global_v.mHostMode)
			menu.add(0, 10, 0, R.string.ctx_net_changeposition);
		menu.add(0, 99, 0, R.string.cancel);
	}
	
	public void resultContextMenu(MenuItem item)
	{
		// Whatever item is picked, including cancel, the room info is refreshed afterwards, which
		// needs a RoomActivity context.
		if (mProfile.isNetwork)
			resultContextMenu_Net(item);
		else resultContextMenu_Local(item);
		
		((RoomActivity)getContext()).updateRoomInfo();
	}
	public void resultContextMenu_Local(MenuItem item)
	{
		int menuId = item.getItemId();
		global_util.printf(" set to " + menuId);
		mProfile.setAIType(menuId);
		
		reloadProfile();
	}
	public void resultContextMenu_Net(MenuItem item)
	{
		if (item.getItemId() == 10)
		{
			sSelectedProfile = this;
			showTurn(true);
		}
	}

	public void showTurn(boolean show)
	{
		if (show)
		{
			// Fades between full and half opacity, 500 ms each way, repeating until clearAnimation
			// stops it.
			Animation anim = new AlphaAnimation((float)1, (float)0.5);
			anim.setDuration(500); 
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.REVERSE);
			startAnimation(anim);
		}
		else clearAnimation();
	}
	
	private void changePosition(ProfileView p1, ProfileView p2)
	{
		int a, b;
		
		// Seat ids are read before the profiles trade places, and setIdNum then gives each tile's
		// old id to its new profile: tile A id 0 with P and tile B id 2 with Q end as A id 0 with
		// Q and B id 2 with P.
		a = p1.getProfile().mId;
		b = p2.getProfile().mId;
		
		Profile temp = p1.getProfile();
		p1.setProfile(p2.getProfile());
		p2.setProfile(temp);
		
		p1.clearAnimation();
		p2.clearAnimation();
		
		p1.setIdNum(a);
		p2.setIdNum(b);
	}

	public void hideId()
	{
		this.removeView(mIdView);
	}
}
