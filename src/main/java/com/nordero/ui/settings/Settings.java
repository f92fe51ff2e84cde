/*
 * Runs the settings screen of the app. onCreate builds the views, wires click handlers and asks
 * the server for the user's alert status, which updates the alert toggle when it arrives. The
 * alert and notification toggles flip values saved in AppPreferenceManager, and only the alert
 * change is also posted to the server. Child screens are opened for a result, and a LOGOUT result
 * from any of them is passed back up the chain. Back presses are routed through the sliding menu
 * instead of closing the screen.
 */
package com.nordero.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.nordero.accounts.facebook.FacebookAccount;
import com.nordero.adapter.SettingsAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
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
import com.nordero.ui.aboutus.AboutHospital;
import com.nordero.ui.aboutus.CopyRightHome;
import com.nordero.ui.aboutus.Policy;
import com.nordero.ui.aboutus.Terms;
import com.nordero.ui.contact.Feedbacks;
import com.jalmeno.medcare.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to display the User settings
 */
public class Settings extends Activity implements IResultConstants,
		IJSONTagConstants, View.OnClickListener, IAPIConstants,
		CompoundButton.OnCheckedChangeListener, IResponseConstatant,AdapterView.OnItemClickListener {
	/**
	 * Static, so one value is shared by every instance of the class; logout() sets it to true.
	 */
	public static boolean islogout = false;
	private RelativeLayout relativePrivacy, relativeTerms, relativeContact,
			relativeLanguage, relativeAdd;
	private Activity activity;
	private RelativeLayout header;
	private Intent intent;
	private CustomProgressDialog mProgressDialog;
	private Headermanager headermanager;
	RelativeLayout relativeMain;
	private ToggleButton tglAlert, tglNotification;
	private RelativeLayout passwordreset;
	private ListView lstsettings;
	private RelativeLayout logout;
	/**
	 * status starts as an empty string, so if the first response fails to parse, the contains
	 * check below is false and the error toast shows.
	 */
	private String status="",alertType;
	SlidingMenu slidingMenu;
	ImageView splitIcon;
	SlidingManager slidingManager;

	@Override
	public void onClick(View v) {

		// Matches the clicked view by identity against the stored fields, so every view given this
		// listener needs its own branch here.
		if (v == passwordreset) {

			intent = new Intent(activity, PasswordReset.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

		} else if (v == tglAlert) {

			// The new state is read from the saved preference, not from the button, then written
			// back to both, so the preference and the button stay in step.
			if (AppPreferenceManager.IsAlertOn(activity)) {
				AppPreferenceManager.saveIsAlertOn(false, activity);
				tglAlert.setChecked(false);

			} else {
				AppPreferenceManager.saveIsAlertOn(true, activity);
				tglAlert.setChecked(true);

			}
			// Runs after the preference is saved and sends only the user id.
			postalertstatusApiCall();
			System.out.println("AppPreferenceManager.IsAlertOn(activity)"
					+ AppPreferenceManager.IsAlertOn(activity));

		}
		else if (v == tglNotification) {

			// Unlike the alert toggle, this setting is stored only on the device and is never sent
			// to the server.
			if (AppPreferenceManager.IsNotificationOn(activity)) {
				AppPreferenceManager.saveIsNotificationOn(false, activity);
				tglNotification.setChecked(false);

			} else {
				AppPreferenceManager.saveIsNotificationOn(true, activity);
				tglNotification.setChecked(true);

			}

			System.out
					.println("AppPreferenceManager.IsNotificationOn(activity)"
							+ AppPreferenceManager.IsNotificationOn(activity));

		} else if (v == logout) {

			// Clears the Facebook session and the saved preference and count with empty strings,
			// then closes the screen with the LOGOUT result.
			FacebookAccount fbaccount = new FacebookAccount(activity);
			fbaccount.logout();
			AppPreferenceManager.setPreference(this, "", "");
			AppPreferenceManager.saveCount("", activity);
			// result code that tells the caller the user logged out
			setResult(LOGOUT);
			finish();
		} else if (v == relativePrivacy) {
			// Started for a result so that a LOGOUT from the child reaches onActivityResult; the
			// add-member and language screens below use startActivity, so their results never come
			// back here.
			intent = new Intent(activity, Policy.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

		} else if (v == relativeTerms) {
			intent = new Intent(activity, Terms.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

		} else if (v == relativeContact) {
			intent = new Intent(activity, Feedbacks.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

		} else if (v == relativeAdd) {
			intent = new Intent(activity, AddMemberHome.class);
			startActivity(intent);
		} else if (v == relativeLanguage) {
			intent = new Intent(activity, LanguageSettings.class);
			startActivity(intent);
		} else if (v == splitIcon) {

			slidingMenu.toggle();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must be set before initialiseUI looks up views, setListeners
		// needs the fields it fills, and getalertstatusApiCall needs the progress dialog created
		// at the end of initialiseUI.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings);
		activity = this;

		initialiseUI();
		setListeners();
		getalertstatusApiCall();
	}

	private void initialiseUI() {

		header = (RelativeLayout) findViewById(R.id.relativeHeader);

		relativePrivacy = (RelativeLayout) findViewById(R.id.relativePrivacy);
		relativeTerms = (RelativeLayout) findViewById(R.id.relativeTerms);
		relativeContact = (RelativeLayout) findViewById(R.id.relativeContact);
		relativeAdd = (RelativeLayout) findViewById(R.id.relativeAdd);
		relativeLanguage = (RelativeLayout) findViewById(R.id.relativeLanguage);

		RelativeLayout relativeLayoutBottomSmall = (RelativeLayout) findViewById(R.id.relativeHeader1);
		RelativeLayout relativeLayoutBottomBig = (RelativeLayout) findViewById(R.id.relativeHeader2);

		// Builds the header with the settings title; the left button it supplies later becomes the
		// sliding-menu icon.
		headermanager = new Headermanager(activity,
				getResources().getString(R.string.settings));
		headermanager.getHeader(header, 1);
		relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);

		SetTheme.setBaseBG(relativeMain, activity);
		passwordreset = (RelativeLayout) findViewById(R.id.relativeReset);
		logout = (RelativeLayout) findViewById(R.id.relativeLogout);
		passwordreset.setOnClickListener(this);
		logout.setOnClickListener(this);

		tglAlert = (ToggleButton) findViewById(R.id.tglAlert);
		tglNotification = (ToggleButton) findViewById(R.id.tglAlertnew);

		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);
		slidingManager = new SlidingManager(this);
		// The sliding menu is tied to the header's left button; toggling it on a click opens or
		// closes the side menu.
		slidingMenu = slidingManager.initSlidingMenu(splitIcon);
		splitIcon.setOnClickListener(this);

		lstsettings = (ListView) findViewById(R.id.lstsettings);

		// The rows depend on this flag: four rows with "my profile" at index 1, or three without
		// it. onItemClick uses the same flag and order to map positions, so the two places must
		// change together.
		if (AppPreferenceManager.isalreadylaunched(activity)) {
			String[] contents = { 
					activity.getResources().getString(R.string.privacy_policy),				
					activity.getResources().getString(R.string.myprofile),
					activity.getResources().getString(R.string.about_us),
					activity.getResources().getString(R.string.about_hospital) };

			// Adds an empty footer before setAdapter, since older ListView versions reject footers
			// added after an adapter is set.
			lstsettings.addFooterView(new View(activity), null, true);
			lstsettings.setAdapter(new SettingsAdapter(activity, contents,
					"settings"));

		} else {
			String[] contents = { 
					activity.getResources().getString(R.string.privacy_policy), 
					activity.getResources().getString(R.string.about_us),
					activity.getResources().getString(R.string.about_hospital) };

			lstsettings.addFooterView(new View(activity), null, true);
			lstsettings.setAdapter(new SettingsAdapter(activity, contents,
					"settings"));

		}

		tglAlert.setBackgroundDrawable(SelectorManager
				.getToggleButtonDrawableByScreenCathegory(activity,
						R.drawable.switch_on, R.drawable.switch_off));

		tglNotification.setBackgroundDrawable(SelectorManager
				.getToggleButtonDrawableByScreenCathegory(activity,
						R.drawable.switch_on, R.drawable.switch_off));
		tglAlert.setOnClickListener(this);
		tglNotification.setOnClickListener(this);

		// Starts both toggles from the saved preferences; the server response can later change the
		// alert toggle.
		tglNotification.setChecked(AppPreferenceManager
				.IsNotificationOn(activity));
		

		tglAlert.setChecked(AppPreferenceManager.IsAlertOn(activity));

		// This dialog is handed to each ApiClass call; its static loading text is set right after
		// it is shown.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

	}

	public void setListeners() {

		relativePrivacy.setOnClickListener(this);
		relativeTerms.setOnClickListener(this);
		relativeContact.setOnClickListener(this);
		relativeAdd.setOnClickListener(this);
		relativeLanguage.setOnClickListener(this);
		splitIcon.setOnClickListener(this);
		lstsettings.setOnItemClickListener(this);

	}

	private void getalertstatusApiCall() {
		// Sends the stored user id as the single "user_id" parameter.
		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(activity) };
		ApiClass alertStatus = new ApiClass("https://clinic.example/app/api/users/getalertstatus", name, value,
				mProgressDialog, activity);
		alertStatus
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {
					@Override
					public void dataDownloadedSuccessfully(String data) {

						System.out.println("response=" + data);
						// A null response means the call failed and only shows the common error
						// toast.
						if (data != null) {

							try {
								JSONObject jsonObject;

								jsonObject = new JSONObject(data);
								
								// Expects a nested "response" object; if it is missing, the
								// JSONException is caught and status keeps its earlier value.
								JSONObject value1Object = jsonObject
										.getJSONObject("response");

								status = value1Object.optString("status");
								alertType = value1Object.optString("alertstatus");
								System.out.println("result" + status);
								System.out.println("result2" + alertType);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Example: {"response":{"status":"Success","alertstatus":"1"}} checks
							// the alert toggle, and "0" unchecks it. Any other alertstatus leaves
							// it as it was. Only the button changes here, not the saved
							// preference.
							if (status.contains("Success")) {
								if(alertType.equals("0")){
									tglAlert.setChecked(false);
								}
								else if(alertType.equals("1")){
									tglAlert.setChecked(true);
								}
							} else {
								Utils.showToast(
										getResources()
												.getString(
														R.string.common_error_message),
										activity);

							}
						}

						else {
							Utils.showToast(
									getResources().getString(
											R.string.common_error_message),
									activity);
						}
					}
				});
		alertStatus.execute();

	}
	
	private void postalertstatusApiCall() {
		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(activity) };
		// Posts only the user id; the callback just logs the response and never updates the UI.
		ApiClass alertOnOff = new ApiClass("https://clinic.example/app/api/users/postalertonoff", name, value,
				mProgressDialog, activity);
		alertOnOff
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {
					@Override
					public void dataDownloadedSuccessfully(String data) {

						System.out.println("response=" + data);
					}
				});
		alertOnOff.execute();

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, not the request code, so LOGOUT from any child started
		// for a result closes this screen and passes LOGOUT up to its caller.
		super.onActivityResult(requestCode, resultCode, data);

		// a child screen reported a logout: pass it on and close
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if (AppPreferenceManager.isalreadylaunched(activity)) {

		if (position == 0) {
			intent = new Intent(activity, Policy.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

		}

	else if (position == 1) {
		intent = new Intent(activity, MyProfileActivity.class);
		startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);			
		}
	else if (position == 2) {
		intent = new Intent(activity, CopyRightHome.class);
		startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

		}
	else if (position == 3) {
		intent = new Intent(activity, AboutHospital.class);
		startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

		}

	}
	else {
		if (position == 0) {
			intent = new Intent(activity, Policy.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

		}
	else if (position == 1) {
		intent = new Intent(activity, CopyRightHome.class);
		startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

		}
	else if (position == 2) {
		intent = new Intent(activity, AboutHospital.class);
		startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		}		
	}
	}

	private void alert() {
		// Not cancelable, so the user must choose. Yes closes the dialog and then runs logout();
		// No only cancels it.
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(R.string.logout);
		alert.setMessage(getResources().getString(R.string.logout_msg));
		alert.setCancelable(false);
		alert.setPositiveButton(getResources().getString(R.string.yes),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						logout();
					}
				}).setNegativeButton(getResources().getString(R.string.no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alert.show();
	}

	/**
	 * Unlike the logout click branch, this marks the user as not logged in, sets islogout,
	 * rebuilds the list with four rows and toggles the sliding menu. It sets LOGOUT as the result
	 * but does not call finish.
	 */
	private void logout() {
		FacebookAccount fbaccount = new FacebookAccount(activity);
		fbaccount.logout();
		AppPreferenceManager.saveCount("", activity);
		AppPreferenceManager.saveIsalreadylogin(false, activity);
		setResult(LOGOUT);
		islogout = true;

		String[] contents = { 
				activity.getResources().getString(R.string.terms_of_use), 
				activity.getResources().getString(R.string.privacy_policy),
				activity.getResources().getString(R.string.reset_password),
				activity.getResources().getString(R.string.about_us) };
		lstsettings.addFooterView(new View(activity), null, true);
		lstsettings.setAdapter(new SettingsAdapter(activity, contents,
				"settings"));
		slidingMenu.toggle();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDownActionPerformed;

		// Back is always consumed here. If the menu is showing, the exit confirmation appears;
		// otherwise back opens the menu. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (slidingMenu.isMenuShowing()) {
				AlertManager.exitAlert(
						this,
						this.getResources().getString(
								R.string.exitMsg));
			} else {
				slidingMenu.toggle();
			}

			isKeyDownActionPerformed = true;
		} else {
			isKeyDownActionPerformed = super.onKeyDown(keyCode, event);
		}

		return isKeyDownActionPerformed;
	}

}
