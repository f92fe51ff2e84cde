/*
 * Shows the date and department of one appointment and, on confirm, posts the user id, the
 * appointment id and the typed reason to the cancellation endpoint. The back button and the second
 * button both just finish; only btnSave sends the request. The static isBack flag is the only
 * state shared with other screens, and it is set only when the reply text contains "Success".
 */
package com.nordero.ui.finder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

/**
 * Cancels one appointment (extras date, department, appointment_id) with an optional reason.
 * On success it sets isBack, so Appoinmentlist reloads, and returns RESULT_OK.
 */
public class cancellation extends Activity implements View.OnClickListener {
	/**
	 * Static, so it outlives this activity. It is only ever set to true here, and clearing it is
	 * left to the screen that reads it.
	 */
	public static boolean isBack = false;
	private Activity activity;
	private ImageView back;
	private Button btnSave, btnCancel;
	private EditText etMessage;
	private String appointmentId;
	private CustomProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_appointment);
		activity = this;
		// Read without a null check, so the caller must always supply the date, department and
		// appointment_id extras.
		Bundle extras = getIntent().getExtras();
		RelativeLayout header = (RelativeLayout) findViewById(R.id.relativeHeader);
		Headermanager headermanager = new Headermanager(activity,
				getResources().getString(R.string.cancellation));
		headermanager.getHeader(header, 1);
		back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		SetTheme.setBaseBG((RelativeLayout) findViewById(R.id.relativeMain),
				activity);
		((TextView) findViewById(R.id.txtData)).setText(extras.getString("date"));
		((TextView) findViewById(R.id.txtDepartment)).setText(extras
				.getString("department"));
		appointmentId = extras.getString("appointment_id");
		etMessage = (EditText) findViewById(R.id.etMessage);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnSave.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		btnCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		back.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// Created once here and reused by every cancel request; it is handed to ApiClass rather
		// than shown directly.
		mProgressDialog = CustomProgressDialog.show(activity, false);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
	}

	@Override
	public void onClick(View v) {
		if (v == btnSave) {
			cancelApiCall();
		} else {
			// Everything other than btnSave, which means back and btnCancel, closes the screen
			// without sending a request.
			finish();
		}
	}

	private void cancelApiCall() {
		String[] name = { "user_id", "appointment_id", "message" };
		String[] value = { AppPreferenceManager.getUSERID(activity),
				appointmentId, etMessage.getText().toString() };
		ApiClass apiCall = new ApiClass(
				"https://clinic.example/clinic/api/users/cancelappointment", name,
				value, mProgressDialog, activity);
		apiCall.setDataDownloadListener(new ApiClass.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				// Success is judged by a substring match on the raw reply, not by parsing it.
				if (data.contains("Success")) {
					Utils.showToast(getResources().getString(
							R.string.cancel_success), activity);
					isBack = true;
					// The screen closes only on success, so a failed request leaves it open for
					// another try.
					setResult(RESULT_OK);
					finish();
				} else {
					Utils.showToast(getResources().getString(
							R.string.common_error_message), activity);
				}
			}
		});
		apiCall.execute();
	}
}
