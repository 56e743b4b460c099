/*
 * Handles the GCM intents that NotiReceiver hands over, on the IntentService worker thread, and
 * turns data messages into a system notification. onHandleIntent reads the "type" and "arg"
 * extras, shows a notification for the two known push types, resets licence_v.push_mode from 1 to
 * 0 and saves it, and then releases the wake lock that NotiReceiver took. notify builds that
 * notification, which opens DummyActivity when tapped.
 */
package com.dravibex.tichu.noti;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dravibex.tichu.R;
import com.dravibex.tichu.global.define_v;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.licence_v;
import com.dravibex.tichu.title.DummyActivity;

public class NotiService extends IntentService {
	private static final String PROPERTY_APP_VERSION = "0.1";
    public static final String PROPERTY_REG_ID = "YOUR_REGISTRATION_ID";
	
	public static String SENDER_ID = "YOUR_SENDER_ID";

	NotificationCompat.Builder builder;
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	static final int NOTIFY_ID = 71276;

	/**
	 * IntentService takes a name for its worker thread, and SENDER_ID is passed as that name.
	 */
	public NotiService() {
		super(SENDER_ID);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();

		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

		// getMessageType tells data messages apart from send errors and deleted-message notices,
		// and only MESSAGE_TYPE_MESSAGE reaches the switch.
		String messageType = gcm.getMessageType(intent);
		global_util.printf(" received! "+messageType);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// Missing keys become "" rather than null, because a switch on a null String would
				// throw NullPointerException.
				String type = extras.getString("type", "");
				String arg = extras.getString("arg", "");
				String data;
				// PUSH_CUSTOM shows the sent arg text as is, and PUSH_NEW_ROOM shows a localized
				// new-room text. Other types are ignored.
				switch (type) {
				case define_v.PUSH_CUSTOM:
					notify(this, arg);
					break;
				case define_v.PUSH_NEW_ROOM:
					data = getResources().getString(R.string.notify_new_room);
					notify(this, data);
					break;
				default:
					break;
				}
			}
		}
		
		//recover push status
		if (licence_v.push_mode==1) {
			// Reached for every intent, whatever its type or extras, but the config file is
			// written only when push_mode is actually 1.
			licence_v.push_mode = 0;
			licence_v.saveConfFile();
		}
		
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		NotiReceiver.completeWakefulIntent(intent);
	}
	
	/**
	 * REORDER_TO_FRONT brings an existing DummyActivity forward instead of stacking a new one, and
	 * with request code 0 and flags 0 every call gets back the same PendingIntent.
	 */
	public static void notify(Context context, final String data){
		Intent startIntent = new Intent(context, DummyActivity.class);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(
						context,
						0,
						startIntent,
						0
						);
		String title = context.getResources().getString(R.string.app_name);
		// setOnlyAlertOnce lets a repost under the same NOTIFY_ID update quietly instead of
		// alerting again, and BigTextStyle lets long text expand past one line.
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context)
		        .setDefaults(Notification.DEFAULT_ALL)
		        .setNumber(4)
		        .setSmallIcon(R.drawable.icon_tichu)
		        .setAutoCancel(true)
				.setOnlyAlertOnce(true)
				.setTicker(data)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(data))
				.setContentTitle(title)
		        .setContentText(data);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(NOTIFY_ID,mBuilder.build());
	}
}
