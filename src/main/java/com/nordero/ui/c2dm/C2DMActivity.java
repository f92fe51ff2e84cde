/*
 * Shows a pushed message on a screen with no title bar. The text comes from the launching intent's
 * "C2DMMsg" extra. One button closes this screen and opens SplashScreen; the other only closes it.
 */
package com.nordero.ui.c2dm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nordero.ui.common.SplashScreen;
import com.jalmeno.medcare.R;

public class C2DMActivity extends Activity {
	private TextView c2dmMsg;
	private String c2dmMessage;
	private Button view, close;
	private Bundle extras;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c2dm);
		extras = getIntent().getExtras();
		// With no extras, c2dmMessage stays null and the text view gets null text.
		if (extras != null) {
			c2dmMessage = extras.getString("C2DMMsg");
		}
		initializeUI();
	}

	private void initializeUI() {
		c2dmMsg = (TextView) findViewById(R.id.txt_c2dm_msg);
		c2dmMsg.setText(c2dmMessage);
		view = (Button) findViewById(R.id.btn_view);

		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// finish() only marks this activity to close, so the startActivity call below
				// still runs. This screen is then gone from the back stack, and Back from
				// SplashScreen does not come back here.
				finish();
				intent = new Intent(C2DMActivity.this, SplashScreen.class);
				startActivity(intent);
			}
		});
		close = (Button) findViewById(R.id.btn_close);

		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
