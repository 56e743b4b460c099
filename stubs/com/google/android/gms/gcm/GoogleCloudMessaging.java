// Stand-in for the push service's client (GCM): no push server is reachable here. register hands
// out a registration id for this device, send hands an upstream message to nobody, and
// getMessageType reads the type a delivered push message carries in its intent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private final Context mContext;

	private GoogleCloudMessaging(Context context) {
		mContext = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0)
			throw new IOException("no sender id");
		return mContext.getPackageName() + ":" + UUID.randomUUID();
	}

	public void send(String to, String msgId, Bundle data) throws IOException {
		if (to == null || msgId == null)
			throw new IOException("no target");
	}

	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? MESSAGE_TYPE_MESSAGE : type;
	}
}
