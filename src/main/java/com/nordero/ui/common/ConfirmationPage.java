/*
 * Checks a registration confirmation code and then completes sign-up. On submit, a worker thread
 * posts the stored phone and the typed code to the confirm endpoint. If that status contains
 * "Success", it posts profile fields from preferences to the signup endpoint and saves the
 * returned user id, name and phone. Back on the UI thread, the shared status field decides between
 * an error toast and navigation, chosen by the stored click type. Other controls request a new
 * code or open GDSCSignup, and a LOGOUT result from later screens is passed back up.
 */
package com.nordero.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.nordero.ui.alerts.Alerts;
import com.nordero.ui.departments.QuestionsList;
import com.nordero.ui.finder.Appoinmentlist;
import com.nordero.ui.insurance.InsuranceHome;
import com.nordero.ui.reminder.ReminderHome;
import com.nordero.ui.settings.AddMemberHome;
import com.jalmeno.medcare.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constant interfaces are implemented so that names such as REQUESTCODE_NEW_ACTIVITY and
 * LOGOUT can be used without qualification.
 */
public class ConfirmationPage extends Activity implements IResultConstants,
		IAPIConstants, IJSONTagConstants, IResponseConstatant {

	private RelativeLayout header, relCode, relBack;
	private ImageView back, splitImage;
	private Button submit;
	private Activity activity;
	private EditText confirmationcode, emailid;
	private Intent intent;
	private CustomProgressDialog mProgressDialog;
	private Headermanager headermanager;
	SlidingManager slidingManager;
	SlidingMenu slidingMenu;
	private Bundle extras;
	/**
	 * status is written by the network methods on the worker thread and read in onPostExecute,
	 * which AsyncTask runs only after doInBackground returns.
	 */
	private String email, vcode, status, usertype, user_id;
	String phone = "", first_name = "", gender = "", city = "",
			country = "", type = "";
	InternetManager manager;
	private String alert_response, unreadcount, fullname, phonenumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmation_page);
		activity = this;
		extras = getIntent().getExtras();
		if (extras != null) {

			type = extras.getString("type");
			
		}
		// These profile values were saved earlier in preferences. phone identifies the user to the
		// confirm call, and all of them are re-sent to signup.
		vcode = AppPreferenceManager.getvcode(activity);
		phone = AppPreferenceManager.getphno(activity);
		first_name = AppPreferenceManager.getFullname(activity);
		gender = AppPreferenceManager.getGender(activity);
		city = AppPreferenceManager.getcity(activity);
		country = AppPreferenceManager.getcountry(activity);

		System.out.println("email" + email);
		System.out.println("phone" + phone);
		System.out.println("first_name" + first_name);
		System.out.println("gender" + gender);
		System.out.println("city" + city);
		System.out.println("country" + country);
		initialiseUI();
	}

	/**
	 * Initialise Ui components
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(this,
				getResources().getString(R.string.registration));
		headermanager.getHeader(header, 1);
		slidingManager = new SlidingManager(this);
		slidingMenu = slidingManager.initSlidingMenu(back);
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);
		// The header's left button opens and closes the sliding menu instead of acting as a back
		// button.
		back = headermanager.getLeftButton();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}
		});

		confirmationcode = (EditText) findViewById(R.id.edtconfirmcode);
		submit = (Button) findViewById(R.id.submit);

		relCode = (RelativeLayout) findViewById(R.id.relCode);
		relBack = (RelativeLayout) findViewById(R.id.relBack);

		submit.setBackgroundDrawable(SelectorManager
                .getButtonDrawableByScreenCathegory(
                        activity, R.drawable.submit,
                        R.drawable.submitpress));

		// Click works out which control was tapped by comparing the view with these fields, so
		// each field must be assigned before its listener can fire.
		submit.setOnClickListener(new Click());
		relCode.setOnClickListener(new Click());
		relBack.setOnClickListener(new Click());
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
	}

	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == submit) {
				Utils.checkInternetAndFinish(activity);
				// Only a completely empty field counts as blank; text made only of whitespace is
				// still sent. A blank field sets an error and a watcher, and no request is made.
				if (confirmationcode.getText().toString().equals("")) {
					Utils.setErrorForEditText(confirmationcode, getResources()
							.getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(confirmationcode, getResources()
							.getString(R.string.FIELD_BLANK));
				} else {
					new DownloadApiCall().execute();
				}
			} else if (v == relCode) {
				// Asks for a fresh code with a GET request. The stored user id and phone are
				// appended as query parameters.
				GetVCode getVCode = new GetVCode("https://clinic.example/app/api/users/getvcode"
						+ "?&" + "user_id="
						+ AppPreferenceManager.getUSERID(activity) + "&"
						+ "mobile=" + AppPreferenceManager.getphno(activity));
				getVCode.execute();
			} else if (v == relBack) {
				// This screen is not finished, so Back from GDSCSignup returns here.
				intent = new Intent(activity, GDSCSignup.class);
				startActivity(intent);
			}
		}

	}

	/**
	 * Inner class for call async task
	 * 
	 */
	private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = CustomProgressDialog.show(activity, true);
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			mProgressDialog.dismiss();
			// status is null when no response has been parsed, for example when no connection was
			// available.
			if (status != null) {
				// This is a substring test. Because a successful confirm leads to
				// registerUpdtateApi, which overwrites status, success here reflects the signup
				// reply. If the confirm failed, its own status is checked instead.
				if (status.contains("Success")) {

					// The registration status and the logged-in flag are saved before navigating,
					// so screens that read them see the finished state.
					AppPreferenceManager.saveRegistrationStatus(2, activity);
					AppPreferenceManager.saveIsalreadylogin(true, activity);

					Utils.showToast(
							getResources().getString(R.string.success_created),
							activity);
					callintent();
				} else {
					Utils.showToast(
							getResources().getString(
									R.string.common_error_message), activity);
				}
			} else {
				Utils.showToast(
						getResources().getString(R.string.common_error_message),
						activity);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Both calls run one after the other on this worker thread, and their results reach
			// the UI only through fields.
			confirmationApiCall(confirmationcode.getText().toString());
			return null;
		}
	}

	/**
	 * Confirmation code api call
	 */
	private void confirmationApiCall(String vcode) {

		// The names and values are paired by position, so the two arrays must stay the same length
		// and in the same order.
		String[] name = { "phone", "vcode" };
		String[] value = { phone, vcode };

		String url = "https://clinic.example/app/api/users/confirmvccode";

		if (Utils.checkInternet(activity)) {
			manager = new InternetManager(url);
			try {
				String response = manager.commonPostData(url, name, value);
				System.out.println("Api Class Response" + response);
				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						JSONObject value1Object = jsonObject
								.optJSONObject("response");
						// optString returns "" when a key is missing, so a reply without a status
						// fails the "Success" test and does not throw.
						status = value1Object.optString("status");
						usertype = value1Object.optString("userType");
						user_id = value1Object.optString("user_id");

						System.out.println("result"
								+ value1Object.optString("status"));
						System.out.println("result2"
								+ value1Object.optString("userType"));

					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The signup post happens only after a confirmed code. It replaces status,
					// usertype and user_id with the signup reply's values.
					if (status.contains("Success")) {

						registerUpdtateApi();


					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void registerUpdtateApi() {

		// The nine names match the nine values by position. devicetype is always "2", device_id is
		// the stored registration id, device_user_id is the stored user id, and local_id comes
		// from Utils.getDeviceID.
		String[] name = { "phone", "first_name", "gender", "city", "country", "device_id",
				"devicetype", "device_user_id", "local_id" };
		String[] value = { phone, first_name, gender, city, country,
				AppPreferenceManager.getRegid(activity),
				"2",
				AppPreferenceManager.getUSERID(activity),
				Utils.getDeviceID(activity) };

		String url = "https://clinic.example/app/api/users/signup";

		if (Utils.checkInternet(activity)) {
			manager = new InternetManager(url);
			// If the post throws, response stays "", and parsing it falls into the JSONException
			// branch.
			String response = "";
			try {
				response = manager.commonPostData(url, name, value);
				System.out.println("Api Class Response" + response);

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (response != null) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject value1Object = jsonObject
							.optJSONObject("response");
					status = value1Object.optString("status");
					usertype = value1Object.optString("userType");
					user_id = value1Object.optString("user_id");
					phonenumber = value1Object.optString("phone");
					fullname = value1Object.optString("fullname");
					// The values returned by the server overwrite the user id, name and phone kept
					// in preferences, which later screens read.
					AppPreferenceManager.saveUSERID(user_id, activity);
					AppPreferenceManager.savefullname(fullname, activity);
					AppPreferenceManager.savephno(phonenumber, activity);

					System.out.println("result"
							+ value1Object.optString("status"));
					System.out.println("result2"
							+ value1Object.optString("userType"));

				} catch (JSONException e) {
					e.printStackTrace();

					Utils.showToast(
							getResources()
									.getString(R.string.common_error_message),
							activity);
				}

			}
		}
	}

	/**
	 * Intent Call
	 */
	private void callintent() {

		// The stored click type picks the destination. For example, 1 goes to Appoinmentlist, 4
		// goes to InsuranceHome, and any value outside 1 to 6 goes to WelcomeScreen.
		if (AppPreferenceManager.getclicktype(activity) == 1) {
			intent = new Intent(activity, Appoinmentlist.class);
		} else if (AppPreferenceManager.getclicktype(activity) == 2) {
			intent = new Intent(activity, QuestionsList.class);
		} else if (AppPreferenceManager.getclicktype(activity) == 3) {
			intent = new Intent(activity, ReminderHome.class);
		} else if (AppPreferenceManager.getclicktype(activity) == 4) {
			intent = new Intent(activity, InsuranceHome.class);
		} else if (AppPreferenceManager.getclicktype(activity) == 5) {
			intent = new Intent(activity, AddMemberHome.class);
		} else if (AppPreferenceManager.getclicktype(activity) == 6) {
			intent = new Intent(activity, Alerts.class);
		} else {
			intent = new Intent(activity, WelcomeScreen.class);
		}

		// The next screen is started for a result so that a LOGOUT result from it reaches
		// onActivityResult here.
		startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		AppPreferenceManager.saveIsalreadylogin(true, activity);

	}

	/**
	 * Alert Api call
	 */
	private void alertcountcall(String url) {
		// Posts the current user_id to the given URL and saves the unread alert count from the
		// reply in preferences.
		String[] name = { "user_id" };
		String[] value = { user_id };

		InternetManager manager = new InternetManager(url);

		try {
			alert_response = manager.commonPostData(url, name, value);
			System.out.println("Api Class Response" + alert_response);
			if (alert_response != null) {
				try {
					JSONObject jsonObject = new JSONObject(alert_response);
					JSONObject value1Object = jsonObject
							.optJSONObject("response");

					unreadcount = value1Object.optString("count");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The raw reply text is checked for "count", not the parsed value, so the count is
				// saved only when the reply mentions that key.
				if (alert_response.contains("count")) {

					AppPreferenceManager.saveCount(unreadcount, activity);
				}
			} else {
				Utils.showToast(
						getResources().getString(R.string.common_error_message),
						activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * VCode api class
	 * 
	 * 
	 */
	private class GetVCode extends AsyncTask<Void, Void, Void> {
		/**
		 * url is fixed when the task is built; responce is filled in by doInBackground and read in
		 * onPostExecute.
		 */
		String url;
		String responce;

		public GetVCode(String url) {
			this.url = url;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = CustomProgressDialog.show(activity, true);
			mProgressDialog.show();

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			getVcode(responce);

		}

		@Override
		protected Void doInBackground(Void... params) {
			InternetManager internetManager = new InternetManager(url);
			// The request runs on the worker thread. Its result reaches onPostExecute through the
			// responce field.
			responce = internetManager.URLRequest();
			return null;
		}

		public JSONObject getVcode(String responce) {
			JSONObject jsonObject = null;
			String vcodeCompare = null;
			try {
				JSONObject response = new JSONObject(responce)
						.getJSONObject("response");

				// A JSON null vcode comes back from optString as the text "null", which shows the
				// failure toast. Any other value, including "" for a missing key, shows the
				// success toast.
				vcodeCompare = response.optString("vcode");
				if(vcodeCompare.equals("null") ){
					Utils.showToast(
							getResources().getString(
									R.string.failure_vcode), activity);
				}else{
					Utils.showToast(
							getResources().getString(R.string.success_vcode), activity);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jsonObject;

		}

	}

	/**
	 * On activity result
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// On LOGOUT this screen sets the same result and finishes. Each screen opened for a result
		// does the same, so a logout closes the whole chain.
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();
		}
	}

	/**
	 * On key down to handle device back button
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rtn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back never leaves this screen directly. With the menu open it asks for exit
			// confirmation, and with the menu closed it opens the menu. The event is consumed, and
			// other keys go to the default handling.
			if (slidingMenu.isMenuShowing()) {

				AlertManager.exitAlert(ConfirmationPage.this,
						getResources().getString(R.string.exitMsg));
			} else {
				slidingMenu.toggle();
			}

			rtn = true;
			break;
		}
		if (!rtn)
			rtn = super.onKeyDown(keyCode, event);
		return rtn;
	}
}
