package com.dravibex.tichu.noti;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * This {@code WakefulBroadcastReceiver} takes care of creating and managing a
 * partial wake lock for your app. It passes off the work of processing the GCM
 * message to an {@code IntentService}, while ensuring that the device does not
 * go back to sleep in the transition. The {@code IntentService} calls
 * {@code NotiReceiver.completeWakefulIntent()} when it is ready to
 * release the wake lock.
 */
public class NotiReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Explicitly specify that NotiService will handle the intent.
		ComponentName comp = new ComponentName(context.getPackageName(),
				NotiService.class.getName());
		// Start the service, keeping the device awake while it is launching.
		startWakefulService(context, (intent.setComponent(comp)));
		// Reports the broadcast as handled. The intent is forwarded unchanged apart from its
		// target component, so NotiService receives the original extras.
		setResultCode(Activity.RESULT_OK);
	}
}
