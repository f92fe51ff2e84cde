/*
 * Opened from a notification, it shows a header whose back button closes the screen and a text
 * view that, when tapped, opens ReminderDetailList with type "pregnancy".
 */
package com.nordero.ui.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.manager.Headermanager;
import com.jalmeno.medcare.R;

/**
 * Target of the weekly pregnancy notification; its text opens the pregnancy follow-up list.
 */
public class NotificationReceiverActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_receiver);
		Headermanager headermanager = new Headermanager(this, getString(R.string.notification));
		headermanager.getHeader((RelativeLayout) findViewById(R.id.relativeHeader), 1);
		ImageView back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.content)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NotificationReceiverActivity.this, ReminderDetailList.class);
				intent.putExtra("type", "pregnancy");
				startActivity(intent);
				// Finishing right after starting the list means that back from the list does not
				// return here.
				finish();
			}
		});
	}
}
