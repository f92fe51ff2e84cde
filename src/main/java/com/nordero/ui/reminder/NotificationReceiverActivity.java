package com.nordero.ui.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of the weekly pregnancy notification: opens the pregnancy follow-up list.
 */
public class NotificationReceiverActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, ReminderDetailList.class);
		intent.putExtra("type", "pregnancy");
		startActivity(intent);
		finish();
	}
}
