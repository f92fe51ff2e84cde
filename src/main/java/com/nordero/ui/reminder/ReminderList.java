/*
 * Shows either a list of medication reminders or a list of appointment reminders, picked by the
 * "key" string extra, and opens a detail screen for a tapped row. onCreate reads that extra, then
 * initialiseUI builds the header and, if Utils.checkInternet allows, starts one ApiClass request
 * whose listener parses the JSON reply into model objects, fills a list field and sets the
 * matching adapter. An empty reply instead shows a dialog whose only button closes the screen. Row
 * taps read the same list fields the callbacks filled, and a LOGOUT result from a detail screen is
 * passed back up.
 */
package com.nordero.ui.reminder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.adapter.CancelfinderAdapter;
import com.nordero.adapter.ReminderAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CalendarManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.Utils;
import com.nordero.model.AppointmentListModel;
import com.nordero.model.ReminderAppointment;
import com.nordero.model.ReminderModel;
import com.nordero.theme.SetTheme;
import com.nordero.ui.alerts.MedicationAlertdetails;
import com.nordero.ui.finder.AppointmentDetailView;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LOGOUT and REQUESTCODE_NEW_ACTIVITY are used unqualified below, supplied through these
 * implemented constant interfaces.
 */
public class ReminderList extends Activity implements IAPIConstants,
		IIntentPassValues, IJSONTagConstants, IResponseConstatant,
		IResultConstants {
	private Activity activity;
	private Headermanager headermanager;
	private Intent intent;
	private Bundle extras;
	/**
	 * Compared case-insensitively against "medication" and "appointment" to choose the header
	 * text, which request runs and which detail screen a row tap opens.
	 */
	private String reminderType;
	private RelativeLayout header;
	private ImageView btnAddEvent;
	ImageView splitIcon;
	private ReminderAdapter reminderAdapter;
	private CancelfinderAdapter cancelFinderAdapter;
	private CancelfinderAdapter appointmentAdapter;

	private CustomProgressDialog mProgressDialog;
	private ListView listViewAlerts;

	ReminderModel ReminderModel;
	ReminderAppointment reminderAppointment;

	/**
	 * Filled by the medication callback, which appends to it; the row click for medication sends
	 * this whole list with the tapped position.
	 */
	ArrayList<ReminderModel> reminderlist = new ArrayList<ReminderModel>();
	RelativeLayout relativeHeader;

	ArrayList<ReminderAppointment> appointmentlist = new ArrayList<ReminderAppointment>();
	ArrayList<ReminderModel> resultlist = new ArrayList<ReminderModel>();

	/**
	 * Rebuilt on each appointment response, so a row position from the list view indexes the same
	 * item that CancelfinderAdapter shows.
	 */
	private ArrayList<AppointmentListModel> appoinmentlist;
	TextView txtHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alerts);

		// With no extras, reminderType stays null.
		extras = getIntent().getExtras();
		if (extras != null) {
			reminderType = extras.getString("key");
		}

		activity = this;
		initialiseUI();
		setClickAction();
	}

	private void initialiseUI() {

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);

		txtHeader = ((TextView) (findViewById(R.id.txtHeader)));

		relativeHeader = ((RelativeLayout) (findViewById(R.id.relativeHeaders)));
		// The header title uses the medication string only for "medication"; every other type,
		// including unknown ones, gets the appointment title.
		headermanager = new Headermanager(
				activity,
				reminderType.equalsIgnoreCase("medication") ? getResources()
						.getString(R.string.medication_reminder) : getResources()
						.getString(R.string.appointment_reminder));
		if (reminderType.equalsIgnoreCase("medication")) {
			txtHeader.setText(getResources().getString(R.string.tut_medication));

		}

		else if (reminderType
				.equalsIgnoreCase("appointment")) {
			txtHeader.setText(getResources().getString(R.string.app_rem));

		}

		else {
			// Any type other than the two known ones hides the header strip, and the block at the
			// end of this method then starts no request, so the list stays empty.
			relativeHeader.setVisibility(View.GONE);
		}
		headermanager.getHeader(header, 0);
		btnAddEvent = headermanager.getRightButton();
		headermanager
				.setButtonRightSelector(R.drawable.adbutton, R.drawable.adbuttonpress);
		// The same progress dialog is passed to each ApiClass created below.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		listViewAlerts = (ListView) findViewById(R.id.listViewAlerts);
		listViewAlerts.setOnItemClickListener(new ItemClick());
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		// Only the request matching reminderType runs, and only when Utils.checkInternet returns
		// true; otherwise a toast is shown and no adapter is ever set.
		if (reminderType.equalsIgnoreCase("medication")) {
			if (Utils.checkInternet(ReminderList.this)) {
				getReminderlistApiCall();
			} else {
				Utils.showtoast(ReminderList.this,
						getString(R.string.Internet_check));
			}
		} else if (reminderType
				.equalsIgnoreCase("appointment")) {
			if (Utils.checkInternet(ReminderList.this)) {
				getAlertlistApiSCall();
			} else {
				Utils.showtoast(ReminderList.this,
						getString(R.string.Internet_check));
			}
		}

	}

	private void setClickAction() {
		// Both buttons share one listener class, whose onClick tells them apart by comparing the
		// clicked view with the stored button references.
		btnAddEvent.setOnClickListener(new Click());
		splitIcon.setOnClickListener(new Click());

	}

	private class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == btnAddEvent) {
				// Passes four empty strings, so no event details are filled in from this screen.
				CalendarManager.addCalendarEvent(activity, "", "", "", "");
			} else if (v == splitIcon) {
				finish();
			}
		}

	}

	/**
	 * Sends user_id from AppPreferenceManager; the listener fills appoinmentlist and sets the
	 * adapter, while the returned list is a separate field that this method does not fill.
	 */
	private ArrayList<ReminderAppointment> getAlertlistApiSCall() {
		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(activity) };
		ApiClass api = new ApiClass(
				"https://clinic.example/app/api/users/getappointmentlist", name,
				value, mProgressDialog, this);

		api
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {
					public void dataDownloadedSuccessfully(String response) {
						System.out.println("response=" + response);
						if (response != null) {
							try {

								appoinmentlist = new ArrayList<AppointmentListModel>();
								JSONObject JOBJ = new JSONObject(response);

								// Expects {"response":{"appointments":[...]}}; a missing key or a
								// failing item throws JSONException, which is only printed, so no
								// list and no dialog appear.
								JSONArray jarray = JOBJ.getJSONObject("response")
										.getJSONArray("appointments");
								for (int i = 0; i < jarray.length(); i++) {
									JSONObject Object = jarray
											.getJSONObject(i);
									appoinmentlist
											.add(getAppointmentvalues(Object));

								}
								
								// For example, an "appointments" array of length 0 shows a dialog
								// that cannot be cancelled, and pressing OK calls finish.
								if (appoinmentlist.size() == 0) {
									AlertDialog.Builder alert = new AlertDialog.Builder(
											ReminderList.this);
									alert.setTitle(R.string.info);
									alert.setMessage(getResources()
											.getString(R.string.error_appoint));
									alert.setCancelable(false);
									alert.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													finish();
												}
											});
									alert.show();
								} else {
									// The activity is given twice, once in each of the adapter's
									// two Activity-type parameters.
									cancelFinderAdapter = new CancelfinderAdapter(
											activity, appoinmentlist,
											activity);
									listViewAlerts
											.setAdapter(cancelFinderAdapter);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					};
				});
		api.execute();
		return appointmentlist;
	}
	

	/**
	 * Unlike the appointment request, the two parameter names and values are empty strings, so no
	 * user id is sent.
	 */
	private ArrayList<ReminderModel> getReminderlistApiCall() {
		String[] name = { "", "" };
		String[] value = { "", "" };
		ApiClass api = new ApiClass(
				"https://clinic.example/app/api/users/listmedicines", name, value,
				mProgressDialog, this);
		api
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {
					public void dataDownloadedSuccessfully(String response) {
						System.out.println("response=" + response);
						if (response != null) {
							try {
								JSONObject mainObject = new JSONObject(response);

								// Expects {"response":{"medicinelist":[...]}}; as in the
								// appointment case, a JSONException is printed and leaves the
								// screen without a list or a dialog.
								JSONArray medicationArray = mainObject
										.getJSONObject("response")
										.getJSONArray("medicinelist");

								for (int j = 0; j < medicationArray.length(); j++) {
									JSONObject Object = medicationArray
											.getJSONObject(j);
									// Appends to reminderlist without clearing it first, so the
									// adapter shows every item added across responses.
									reminderlist
											.add(getmedicationtvalues(Object));
								}

								// An empty "medicinelist" produces the same non-cancelable dialog,
								// whose OK button closes the screen.
								if (reminderlist.size() == 0) {
									AlertDialog.Builder alert = new AlertDialog.Builder(
											ReminderList.this);
									alert.setTitle(R.string.info);
									alert.setMessage(getResources().getString(
											R.string.error_remind));
									alert.setCancelable(false);
									alert.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													finish();

												}
											});
									alert.show();
								} else {
									reminderAdapter = new ReminderAdapter(
											activity, reminderlist);
									listViewAlerts.setAdapter(reminderAdapter);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					};
				});
		api.execute();
		return reminderlist;

	}

	/**
	 * Reads a top-level "medications" array with no "response" wrapper, and always sets the
	 * adapter, even for an empty array, with no empty-list dialog.
	 */
	private ArrayList<ReminderModel> getAlertlistApiCall() {
		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(activity) };
		ApiClass api = new ApiClass(
				"https://clinic.example/app/api/users/getalert", name, value,
				mProgressDialog, this);

		api
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {
					public void dataDownloadedSuccessfully(String response) {
						System.out.println("response=" + response);
						try {
							if (response != null) {
								JSONObject mainObject = new JSONObject(response);

								JSONArray medicationArray = mainObject
										.getJSONArray("medications");
								System.out.println("sizeeeeeeee"
										+ medicationArray.length());
								for (int j = 0; j < medicationArray.length(); j++) {
									JSONObject Object = medicationArray
											.getJSONObject(j);
									reminderlist
											.add(getmedicationtvalues(Object));
								}

								reminderAdapter = new ReminderAdapter(activity,
										reminderlist);
								listViewAlerts.setAdapter(reminderAdapter);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					};
				});
		api.execute();
		return reminderlist;

	}

	/**
	 * Any of med_id, BRAND_NAME, MEDICINE_CODE or medicinename missing makes getString throw,
	 * which aborts the whole parse loop; the optString fields become "" when absent. The model is
	 * stored in the ReminderModel field, so that field holds the last item parsed.
	 */
	private ReminderModel getmedicationtvalues(JSONObject Object)
			throws JSONException {
		ReminderModel = new ReminderModel();

		System.out.println("Object  " + Object.getString("med_id"));
		ReminderModel.setId(Object
				.getString("med_id"));
		ReminderModel.setBrand(Object.getString("BRAND_NAME"));
		ReminderModel.setCode(Object.getString("MEDICINE_CODE"));
		ReminderModel.setName(Object.getString("medicinename"));

		ReminderModel.setDosage(Object.optString("DOSAGE"));

		ReminderModel.setDuration(Object.optString("DURATION"));
		ReminderModel.setEnd_on(Object.optString("END_ON"));
		ReminderModel.setFrequency(Object.optString("FREQUENCY"));
		ReminderModel.setStart_on(Object.optString("START_ON"));

		return ReminderModel;
	}

	/**
	 * id, name, prefered_date and department are required and throw JSONException if absent;
	 * status and provider_name fall back to "" through optString.
	 */
	private AppointmentListModel getAppointmentvalues(JSONObject object)
			throws JSONException {
		AppointmentListModel appointmentListModel = new AppointmentListModel();
		System.out.println("object1" + object.getString("id"));
		System.out.println("name" + object.getString("name"));
		appointmentListModel.setId(object.getString("id"));
		appointmentListModel.setName(object.getString("name"));
		appointmentListModel.setPrefered_date(object
				.getString("prefered_date"));
		appointmentListModel.setDepartment(object.getString("department"));
		appointmentListModel.setStatus(object.optString("status"));
		appointmentListModel.setProvider_name(object.optString("provider_name"));

		return appointmentListModel;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// When a detail screen returns LOGOUT, this screen sets the same result and finishes, so
		// each activity started for result closes in turn back down the stack.
		if (resultCode == LOGOUT) {

			setResult(LOGOUT);
			finish();
		}

	}

	class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// The full reminder list is sent under both "details" and "PASSING_ARRAY", with the
			// tapped index under "POSITION", for the detail screen to pick the item.
			if (reminderType
					.equalsIgnoreCase("medication")) {
				intent = new Intent(activity, MedicationAlertdetails.class);
				intent.putExtra("details", reminderlist);
				intent.putExtra("POSITION", position);
				intent.putExtra("PASSING_ARRAY", reminderlist);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			} else if (reminderType
					.equalsIgnoreCase("appointment")) {
				// getSubmit is the string "false", not a boolean; the appointment id, preferred
				// date and provider name come from appoinmentlist at the tapped position.
				intent = new Intent(activity, AppointmentDetailView.class);
				intent.putExtra("getSubmit", "false");
				intent.putExtra("position", position);
				intent.putExtra("appointment_id",
						appoinmentlist.get(position).getId());

				intent.putExtra("appDate",
						appoinmentlist.get(position).getPrefered_date());
				intent.putExtra("prvdrname",
						appoinmentlist.get(position).getProvider_name());
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);

			}

		}
	}

}
