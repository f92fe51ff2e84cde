/*
 * Shows a feedback form and posts the name, contact number and message, together with the stored
 * user id, to a send-feedback endpoint. onCreate inflates the layout, and initialiseUI then wires
 * the header, prefills fields from AppPreferenceManager and attaches Click listeners to the send
 * button and the header's left button. Click checks fields in a fixed order and stops at the first
 * failure; only when all checks pass does it call postFeedback, which runs ApiClass with a
 * listener that reacts to the response text. The sliding menu built in initialiseUI is shared by
 * Click, onKeyDown and that listener, so initialiseUI must run before any of them.
 */
package com.nordero.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

public class Feedback extends Activity implements IAPIConstants,
		IResponseConstatant, IResultConstants {

	private EditText emailText;
	private Intent intent;
	/**
	 * Created once in initialiseUI and handed to every ApiClass call made by postFeedback.
	 */
	private CustomProgressDialog mProgressDialog;
	private RelativeLayout header;
	private Button imgSend;
	private EditText name;
	private EditText message;
	private EditText contactno;
	private Headermanager headermanager;
	private Button cancel;
	private Activity activity;
	ImageView splitIcon;
	/**
	 * Null until initialiseUI builds it; Click, onKeyDown and the response listener all
	 * dereference it.
	 */
	SlidingMenu slidingMenu;
	SlidingManager slidingManager;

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
				R.string.feedback));
		headermanager.getHeader(header, 1);
		RelativeLayout relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		contactno = (EditText) findViewById(R.id.etNumber);
		// Prefill happens only when isalreadylaunched is true; otherwise the fields are set to
		// empty, so the blank checks in Click report them.
		if (AppPreferenceManager.isalreadylaunched(this)) {
			contactno.setText(AppPreferenceManager.getphno(this));
		} else {
			contactno.setText("");
		}
		name = (EditText) findViewById(R.id.etName);
		emailText = (EditText) findViewById(R.id.etEmail);
		if (AppPreferenceManager.isalreadylaunched(this)) {
			emailText.setText(AppPreferenceManager.getUsername(this));
			name.setText(AppPreferenceManager.getFullname(this));
		} else {
			emailText.setText("");
			name.setText("");
		}

		message = (EditText) findViewById(R.id.etMessage);
		// Lets the message field wrap over several lines instead of one.
		message.setSingleLine(false);

		imgSend = (Button) findViewById(R.id.imgSend);
		imgSend.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
	
		cancel = (Button) findViewById(R.id.btnCancel);
		// Cancel closes the screen without sending and without setting a result.
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		cancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.split_icon, R.drawable.split_icon_pressed);
		// Both buttons get their own Click instance; Click tells them apart by comparing the
		// clicked view with the fields, so these fields must be assigned first.
		splitIcon.setOnClickListener(new Click());
		imgSend.setOnClickListener(new Click());
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		slidingManager = new SlidingManager(this);
		// The menu is tied to splitIcon, so it must be built after splitIcon is taken from the
		// header.
		slidingMenu = slidingManager.initSlidingMenu(splitIcon);
		
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.relativeMAin);
	}

	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v == imgSend) {
				// The email is rejected only when it is non-empty and fails isValidEmail, so an
				// empty email passes; the email is validated but is not among the posted values.
				if (!Utils.isValidEmail(emailText.getText().toString())
						&& emailText.getText().toString().length() != 0) {
					Utils.setErrorForTextView(emailText, getResources()
							.getString(R.string.invalid_email));
					Utils.textWatcherForTextView(emailText, getResources()
							.getString(R.string.invalid_email));
				} else if (name.getText().toString().equals("")) {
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
					// postFeedback receives the trimmed-free text exactly as typed; the user id is
					// added inside postFeedback.
					Utils.checkInternetAndFinish(activity);
					postFeedback(name.getText().toString(), contactno.getText()
							.toString(), message.getText().toString());
				}

			} else if (v == splitIcon) {
				// Hides the keyboard, then opens or closes the menu depending on its current
				// state.
				Utils.hideKeyBoard(activity);
				slidingMenu.toggle();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventConsumed;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back asks to exit when the menu is open, otherwise opens the menu
			if (slidingMenu.isMenuShowing()) {
				AlertManager.exitAlert(this,
						getResources().getString(R.string.exitMsg));
			} else {
				slidingMenu.toggle();
			}
			// Back is always consumed here, so it never reaches super and never finishes the
			// activity directly.
			eventConsumed = true;
		} else {
			eventConsumed = super.onKeyDown(keyCode, event);
		}
		return eventConsumed;
	}

	private void postFeedback(String name_value, String contactno,
			String message) {
		// name and value are parallel arrays: each key is paired with the value at the same index,
		// e.g. index 0 pairs "user_id" with the stored user id.
		String name[] = { "user_id", "name", "contactnumber", "message" };
		String value[] = {
				AppPreferenceManager.getUSERID(activity), name_value,
				contactno, message };
		// The progress dialog and this activity are passed in, so ApiClass can show the dialog and
		// report back through the listener.
		ApiClass apiCall = new ApiClass("https://clinic.example/clinic/api/users/sendfeedback", name, value,
				mProgressDialog, Feedback.this);
		apiCall
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {

					@Override
					public void dataDownloadedSuccessfully(String result) {
						System.out.println("response=" + result);
						// A null result and a response without "Success" both end in the same
						// common error toast.
						if (result != null) {
							// Matches "Success" anywhere in the response text, not only an exact
							// value.
							if (result.contains("Success")) {
								Utils.showtoast(
										activity,
										getBaseContext().getString(
												R.string.send_feedback_success));
								// On success the screen stays open with the typed text kept; only
								// the menu is toggled.
								slidingMenu.toggle();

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

		// Runs after the listener is set, so the response callback is in place when the call
		// completes.
		apiCall.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes LOGOUT on to this activity's caller and closes, so a logout started deeper in the
		// stack closes each screen in turn.
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();
		}
	}
}
