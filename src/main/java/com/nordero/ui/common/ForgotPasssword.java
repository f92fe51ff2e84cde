/*
 * Lets a user ask for a password reset by email, optionally with a phone or MR value. initialiseUI
 * builds the header and fields and creates the progress dialog that every request shares. Tapping
 * Submit validates the email and then calls forgotpasswordApiCall, which posts both fields through
 * ApiClass. The result arrives in a listener that reads response.status, shows a toast and always
 * closes the screen. A LOGOUT result from a child activity is passed up to the caller the same
 * way.
 */
package com.nordero.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.constants.IUrlConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************
 * View user forgot password request sent page 
 *
 */
public class ForgotPasssword extends Activity implements IAPIConstants,
		IUrlConstants, IResponseConstatant, IResultConstants, IJSONTagConstants {

	private Activity activity;
	private Headermanager headermanager;
	private EditText emailid;
	private EditText phnoormr;
	private Button imgSubmit;
	private Button btnCancel;
	/**
	 * Holds the email text read when Submit is tapped, before validation runs; the success toast
	 * appends it, so it matches what was sent whenever the request was made.
	 */
	private String user_emailid;
	private RelativeLayout header, relativeMAin;
	private Intent intent;
	private ImageView back;
	/**
	 * Set from the response's status field inside the download listener and read right after the
	 * JSON parse to pick which toast to show.
	 */
	private String status;
	/**
	 * Created once in initialiseUI and passed to each ApiClass request, so it must exist before
	 * forgotpasswordApiCall runs.
	 */
	private CustomProgressDialog mProgressDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		// Must be set before initialiseUI, because the header, theme and dialog helpers all
		// receive this reference.
		activity = this;
		initialiseUI();
	}

	private void initialiseUI() {

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.forgot_password));
		headermanager.getHeader(header, 1);

		back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		relativeMAin = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(relativeMAin, activity);

		// The header's left button just closes this screen with no result.
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		emailid = (EditText) findViewById(R.id.etEmail);
		phnoormr = (EditText) findViewById(R.id.etMRCode);

		imgSubmit = (Button) findViewById(R.id.imgSubmit);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		imgSubmit
				.setBackgroundDrawable(SelectorManager
						.getButtonDrawableByScreenCathegory(activity,
								R.drawable.submit, R.drawable.submitpress));

		// One Click class serves both buttons and tells them apart by comparing the clicked view's
		// identity.
		imgSubmit.setOnClickListener(new Click());
		btnCancel.setOnClickListener(new Click());

		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
	}

	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			if (imgSubmit == v) {
				user_emailid = emailid.getText().toString();
				Utils.checkInternetAndFinish(activity);
				// Checks stop at the first failure: blank email, then format; for example "abc"
				// passes the blank check but fails isValidEmail and gets the invalid_email error.
				// Only the email can block submission; the phone or MR field is sent as typed,
				// even when empty.
				if (emailid.getText().toString().equals("")) {
					Utils.setErrorForEditText(emailid, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(emailid, getResources()
							.getString(R.string.FIELD_BLANK));
				}
				else if (emailid.getText().toString().equals("") && phnoormr.getText().toString().equals("")) {
					Utils.setErrorForEditText(emailid, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(emailid, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.setErrorForEditText(phnoormr, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(phnoormr, getResources()
							.getString(R.string.FIELD_BLANK));
				}
				else if (!Utils.isValidEmail(emailid.getText().toString())) {
					Utils.setErrorForEditText(emailid, getResources()
							.getString(R.string.invalid_email));
					Utils.textWatcherForEditText(emailid, getResources()
							.getString(R.string.invalid_email));
				} 
				else {
					// call the api here
					forgotpasswordApiCall(emailid.getText().toString(),phnoormr.getText().toString());

				}
			} else if (btnCancel == v) {
				finish();
			}
		}
	}

	/**
	 * The name and value arrays are parallel: the entry at each index of name is the parameter key
	 * for the entry at the same index of value, so both must keep the same order and length.
	 */
	private void forgotpasswordApiCall(String email,String phoneno) {
		String[] name = { "email","phonenumber" };
		String[] value = { email, phoneno };
		ApiClass forgotPassword = new ApiClass("https://clinic.example/portal/api/users/forgot", name, value,
				mProgressDialog, this);
		// Runs once the request completes; a null result is treated the same as an unrecognised
		// status.
		forgotPassword.setDataDownloadListener(new ApiClass.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String result) {

				System.out.println("response=" + result);
				if (result != null) {

					try {
						// Expects a body shaped like {"response":{"status":...}}; optString gives
						// "" when status is absent, which falls through to the generic error
						// toast.
						JSONObject jsonObjectData = new JSONObject(result);
						JSONObject value1Object = jsonObjectData.getJSONObject("response");
						status = value1Object.optString("status");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Matching uses contains rather than equals, so any status text that includes
					// "Success" shows the check-mail toast, e.g. chk_mail_1 followed by a space
					// and the entered email.
					if (status != null && status.contains("Success")) {
						Utils.showToast(getResources().getString(
								R.string.chk_mail_1)
								+ " " + user_emailid, activity);
					} else if(status != null && status.contains("No users Found")){
							Utils.showToast(getResources().getString(
									R.string.no_user_found), activity);
					}
					else {
						Utils.showToast(getResources().getString(
								R.string.common_error_message), activity);
					}
				} else {
					Utils.showToast(getResources().getString(
							R.string.common_error_message), activity);
				}
				// The screen closes after every response, whether it succeeded or not, so the user
				// returns to the previous screen.
				finish();
			}
		});
		forgotPassword.execute();

	}

	/**
	 * When a child activity ends with LOGOUT, this screen passes the same code up and closes, so
	 * logout travels back through the whole stack.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();
		}
	}

}
