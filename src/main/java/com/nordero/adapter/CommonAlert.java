/*
 * A chooser activity with no title bar that offers two sign-up paths. Each button starts its
 * sign-up activity with startActivityForResult and then finishes this screen, so the chooser does
 * not stay behind it.
 */
package com.nordero.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.nordero.constants.IResultConstants;
import com.nordero.manager.SelectorManager;
import com.nordero.ui.common.GDSCSignup;
import com.nordero.ui.common.GeneralSignup;
import com.jalmeno.medcare.R;

public class CommonAlert extends Activity implements IResultConstants {
	private Intent intent;
	private Button btn_general_patient, btn_gdsc_patient;
	private String Type;
	
	private Bundle extras;
	private boolean flag = false;
	/**
	 * Holds this activity so the inner listener can pass it as the context for its intents.
	 */
	private Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_alert_dialog);
		activity=this;
		initializeUI();
	}

	/**
	 * Initializes all widgets and layout components
	 */
	private void initializeUI() {

		/*
		 * Get id of screen "GDSCPatient"
		 */
		btn_gdsc_patient = (Button) findViewById(R.id.btn_gdscpatient);

		/*
		 * Get id of screen "General Patient"
		 */
		btn_general_patient = (Button) findViewById(R.id.btn_generalpatient);

		// Only the general-patient button gets a selector drawable built from its normal and
		// pressed images; the GDSC button keeps the background from the layout.
		btn_general_patient.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(this,
						R.drawable.generaluser, R.drawable.generaluserpress));

		/*
		 * Set on click listener
		 */
		btn_gdsc_patient.setOnClickListener(new ClickListener());
		// Each button gets its own ClickListener, but onClick tells them apart by comparing the
		// clicked view with the two fields, so those fields must be set before any click.
		btn_general_patient.setOnClickListener(new ClickListener());
	}

	/**
	 * Button on click listener
	 */
	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reference comparison: it matches only the exact button instances found in
			// initializeUI.
			if (v == btn_gdsc_patient) {
				intent = new Intent(activity, GDSCSignup.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
				// The screen finishes right after starting the next activity.
				finish();

			} else if (v == btn_general_patient) {
				intent = new Intent(activity, GeneralSignup.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	

}
