/*
 * Collects a name, contact number and message on the feedback layout under a
 * request-for-appointment title and posts them with the stored user id. initialiseUI finds the
 * fields and attaches Click to the send button. Click checks fields in order and calls
 * postFeedback only when all are filled. postFeedback sends the same keys to the same
 * send-feedback endpoint as Feedback. On a response containing "Success" it shows a success toast
 * and finishes; otherwise it shows a common error toast. Fields are not prefilled, and the
 * layout's email field is neither read nor checked.
 */
package com.nordero.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.Utils;
import com.jalmeno.medcare.R;

public class GeneralUserRequestForApppoinment extends Activity implements
		IAPIConstants, IResponseConstatant, IResultConstants {

	private Intent intent;
	private CustomProgressDialog mProgressDialog;
	private RelativeLayout header;
	private Button imgSend;
	private EditText name;
	private EditText message;
	private EditText contactno;
	private Activity activity;
	private Headermanager headermanager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		activity = this;
		initialiseUI();

	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.Request_for_Appointment));
		headermanager.getHeader(header, 1);

		contactno = (EditText) findViewById(R.id.etNumber);
		name = (EditText) findViewById(R.id.etName);
		// Only these three fields are read; the email field in the shared layout has no reference
		// here.
		message = (EditText) findViewById(R.id.etMessage);

		imgSend = (Button) findViewById(R.id.imgSend);

		imgSend.setOnClickListener(new Click());
		// Created once and handed to the ApiClass call in postFeedback.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

	}

	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v == imgSend) {
				// Checks run name, contact number, message; only the first blank field gets an
				// error, e.g. with contact number and message both blank only contact number is
				// marked.
				if (name.getText().toString().equals("")) {
					Utils.setErrorForTextView(name, getResources().getString(
							R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(name, getResources()
							.getString(R.string.FIELD_BLANK));
				} else if (contactno.getText().toString().equals("")) {
					Utils.setErrorForTextView(contactno, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(contactno, getResources()
							.getString(R.string.FIELD_BLANK));
				} else if (message.getText().toString().equals("")) {
					Utils.setErrorForTextView(message, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(message, getResources()
							.getString(R.string.FIELD_BLANK));

				} else if (name.getText().toString().equals("")
						&& contactno.getText().toString().equals("")
						&& message.getText().toString().equals("")) {

					Utils.setErrorForTextView(name, getResources().getString(
							R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(name, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.setErrorForTextView(contactno, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(contactno, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.setErrorForTextView(message, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(message, getResources()
							.getString(R.string.FIELD_BLANK));

				} else {
					Utils.checkInternetAndFinish(activity);
					postFeedback(name.getText().toString(), contactno.getText()
							.toString(), message.getText().toString());
				}

			}
		}
	}

	private void postFeedback(String name_value, String contactno,
			String message) {
		// Keys and values pair by index, so reordering one array requires reordering the other.
		String name[] = { "user_id", "name", "contactnumber", "message" };
		String value[] = {
				AppPreferenceManager.getUSERID(activity), name_value,
				contactno, message };
		ApiClass apiCall = new ApiClass("https://clinic.example/clinic/api/users/sendfeedback", name, value,
				mProgressDialog, GeneralUserRequestForApppoinment.this);
		apiCall
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {

					@Override
					public void dataDownloadedSuccessfully(String result) {
						System.out.println("response=" + result);
						if (result != null) {
							// The response counts as success if "Success" appears anywhere in its
							// text.
							if (result.contains("Success")) {
								Utils.showtoast(activity, getBaseContext()
										.getString(R.string.SuccessRequest));
								// Unlike Feedback, a successful send closes this screen.
								finish();
							} else {
								Utils.showToast(
										getResources()
												.getString(
														R.string.common_error_message),
										activity);
							}
						} else {
							Utils.showToast(
									getResources().getString(
											R.string.common_error_message),
									activity);
						}
					}
				});

		apiCall.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes LOGOUT on to this activity's caller and closes, so logout propagates up the
		// activity stack.
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();
		}
	}
}
