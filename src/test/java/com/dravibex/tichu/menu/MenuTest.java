/*
 * Drives MenuActivity by tapping its buttons by id. Each test checks which screen a button starts,
 * or the notice text when the button starts none, and checks that the options menu shows the
 * credits dialog.
 */
package com.dravibex.tichu.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.R;
import com.dravibex.tichu.achieve.AchieveActivity;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.room.RoomActivity;
import com.dravibex.tichu.shop.ShopActivity;
import com.dravibex.tichu.tuto.TutoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MenuTest {

	MenuActivity mMenu;

	/** Taps the menu button and returns from the screen it opened, if any. */
	String open(int button) {
		// The buttons are the first child of the menu body, looked up by the numbers the test uses
		// as ids.
		ViewGroup buttons = (ViewGroup) mMenu.mBody.getChildAt(0);
		Device.tap(buttons.findViewById(button));
		Intent started = shadowOf(mMenu).getNextStartedActivity();
		if (started == null)
			return null;
		// The started screen is answered with RESULT_CANCELED, so the menu resumes as though the
		// user backed out.
		shadowOf(mMenu).receiveResult(started, Activity.RESULT_CANCELED, null);
		return started.getComponent().getClassName();
	}

	@Test
	public void buttonsOpenTheirScreensAndTheOptionsMenuTheCredits() throws Exception {
		Device.start();
		mMenu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// The body is built after setup, so the test waits for it before tapping.
		Device.waitFor(() -> mMenu.mBody != null, 5000);

		// Button 1 opens the tutorial while rule_round1 is off, and the room screen once it is on.
		assertEquals(TutoActivity.class.getName(), open(1));
		licence_v.rule_round1 = true;
		assertEquals(RoomActivity.class.getName(), open(1));
		// Without the net pass, button 2 starts nothing and shows a notice instead.
		assertNull(open(2));
		assertEquals("buy net pass", mMenu.mNoticeText.mText.getText().toString());
		// a licence icon tells its state while it is pressed
		long t = SystemClock.uptimeMillis();
		// A touch down alone on view 102 changes the notice, with no click.
		mMenu.findViewById(102).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("buy fullgame", mMenu.mNoticeText.mText.getText().toString());
		assertEquals(ShopActivity.class.getName(), open(3));
		assertEquals(TutoActivity.class.getName(), open(4));
		assertEquals(AchieveActivity.class.getName(), open(5));

		// Options item 1 shows the credits as an alert dialog.
		shadowOf(mMenu).clickMenuItem(1);
		AlertDialog credits = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(credits.isShowing());
		assertEquals(mMenu.getString(R.string.dialog_credits_content), shadowOf(credits).getMessage().toString());
	}
}
