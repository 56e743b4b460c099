/*
 * Delivers push intents to the app the way the device does: through NotiReceiver as an ordered
 * broadcast, then by running the NotiService it starts. The tests check the notification that
 * results under NOTIFY_ID, and what becomes of push_mode.
 */
package com.dravibex.tichu.noti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dravibex.tichu.Device;
import com.dravibex.tichu.R;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.title.DummyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/** The device hands a push message to the app's receiver, which starts the service. */
	static Notification deliver(String type, String arg) {
		// A C2DM receive intent aimed at this app's package, with the message type and text as
		// extras.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(Device.app().getPackageName())
				.putExtra("type", type).putExtra("arg", arg);
		// Cleared first, so the next started service can only come from this delivery.
		shadowOf(Device.app()).clearStartedServices();
		// the receiver as the manifest declares it, and the push service's ordered broadcast
		Device.app().registerReceiver(new NotiReceiver(), new IntentFilter(push.getAction()));
		Device.app().sendOrderedBroadcast(push, null);
		// Lets the broadcast reach the receiver before the started services are checked.
		Device.idle(100);
		Intent started = shadowOf(Device.app()).getNextStartedService();
		assertEquals(NotiService.class.getName(), started.getComponent().getClassName());
		// Runs the service's handleIntent on this thread, so the notification exists once this
		// returns.
		Robolectric.buildIntentService(NotiService.class, started).create().handleIntent();
		NotificationManager manager = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(NotiService.NOTIFY_ID);
	}

	@Test
	public void aPushMessageBecomesANotificationThatOpensTheApp() throws Exception {
		Device.start();
		// the app runs, with push turned on in the lobby
		Device.launch();
		// Push is turned on and saved, so the tests can see the change to 0 both in memory and in
		// the conf file.
		licence_v.push_mode = 1;
		licence_v.saveConfFile();
		// Type "0" shows the given text and opens DummyActivity when tapped.
		Notification notice = deliver("0", "Tournament tonight");
		assertEquals("Tournament tonight", shadowOf(notice).getContentText().toString());
		assertEquals(DummyActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(0, licence_v.push_mode);
		assertTrue(global_util.readFile("conf").contains("\"push_mode\":0"));
	}

	@Test
	public void aNewRoomMessageSaysSo() throws Exception {
		Device.start();
		// Type "1" ignores the text and shows the new-room string.
		Notification notice = deliver("1", "");
		assertEquals(Device.app().getString(R.string.notify_new_room), shadowOf(notice).getContentText().toString());
		// one without a type shows nothing new
		assertSame(notice, deliver(null, "Tournament tonight"));
	}
}
