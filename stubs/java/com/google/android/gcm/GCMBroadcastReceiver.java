// Stand-in for the GCM client helper library (gcm.jar) GCMBroadcastReceiver.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	// Hands the GCM intent to the app's service, by convention <package>.GCMIntentService.
	@Override
	public void onReceive(Context context, Intent intent) {
		// No wake lock is taken here, unlike the library.
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(intent);
	}
}
