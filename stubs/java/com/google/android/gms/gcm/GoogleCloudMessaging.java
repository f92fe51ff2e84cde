// Stand-in for Google Play services GoogleCloudMessaging (GCM).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	// The registration id is made on this device once and then kept, so every call returns the same id.
	public String register(String... senderIds) throws IOException {
		// No server is asked and sender ids are ignored, unlike Play services.
		SharedPreferences prefs = context.getSharedPreferences("gcm_registration", Context.MODE_PRIVATE);
		String regId = prefs.getString("registration_id", null);
		if (regId == null) {
			regId = UUID.randomUUID().toString();
			prefs.edit().putString("registration_id", regId).commit();
		}
		return regId;
	}
}
