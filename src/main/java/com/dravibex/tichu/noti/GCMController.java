/*
 * Checks that Google Play services can be used and registers the device with Google Cloud
 * Messaging on a background thread, keeping the returned registration id in licence_v.push_id.
 * checkPlayServices only reports availability, while registerInBackground and sendMsg each run
 * their blocking GCM call inside a fresh AsyncTask so the calling thread is never held up.
 */
package com.dravibex.tichu.noti;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dravibex.tichu.global.global_util;
import com.dravibex.tichu.global.global_v;
import com.dravibex.tichu.global.licence_v;

public class GCMController {
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private static final String PROPERTY_APP_VERSION = "0.1";
	
	static String SENDER_ID = "YOUR_SENDER_ID";

	/**
	 * Returns true only for ConnectionResult.SUCCESS; every other code returns false, and codes
	 * the user can fix also show the Play services dialog, which reports back to the Activity
	 * under PLAY_SERVICES_RESOLUTION_REQUEST.
	 */
	public static boolean checkPlayServices(Activity c) {
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(c);
	    if (resultCode != ConnectionResult.SUCCESS) {
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, c,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
	        } 
	        return false;
	    }
	    return true;
	}
	/**
	 * register blocks on the network, so it runs in an AsyncTask; if it throws, the trace is
	 * printed and push_id keeps whatever value it had.
	 */
	public static void registerInBackground(final Activity c) {
		new AsyncTask() {
			@Override
			protected String doInBackground(Object... params) {
				String msg = "";
				GoogleCloudMessaging gcm;
				gcm = null;
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(c);
					}
					String regid = gcm.register(SENDER_ID);
					global_util.printf(" regid = " + regid);
					// The id is only kept in memory here, so code that needs it must read push_id
					// after the task has finished.
					licence_v.push_id = regid;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return msg;
			}
		}.execute(null, null, null);
	}
	private void sendMsg(final String data) {
		new AsyncTask() {
			@Override
			protected String doInBackground(Object... params) {
				String msg = "";
				GoogleCloudMessaging gcm;
				gcm = null;
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(global_v.context);
					}
					Bundle data = new Bundle();
					data.putString("my_message", "Hello World");
					data.putString("my_action","com.google.android.gcm.demo.app.ECHO_NOW");
					String id = Integer.toString(6);
					// Upstream messages go to the sender id followed by "@gcm.googleapis.com",
					// with "6" passed as the message id.
					gcm.send(SENDER_ID+"@gcm.googleapis.com", id, data);
					msg = "Sent message";
					global_util.printf(" send! ");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return msg;
			}
		}.execute(null, null, null);
	}
}
