/*
 * Shows the details of one appointment fetched from the server, and offers either adding it to the
 * device calendar or going on to cancel it. onCreate inflates the layout and then runs
 * initialiseUI, which reads the intent extras and uses the "getSubmit" extra to choose which
 * action button is visible. If the device is online it also shows the progress dialog and starts
 * the detail request. The download listener walks the response's "appointmentdetail" array and
 * passes each entry to getObjectValues, which builds a model and calls setData to fill the text
 * views. The submit button starts the cancellation screen for a result, and an OK result closes
 * this screen as well.
 */
package com.nordero.ui.finder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IUrlConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CalendarManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.model.AppointmentDetailModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentDetailView extends Activity implements View.OnClickListener,
		IUrlConstants, IAPIConstants, IJSONTagConstants {
	private Context context;
	private ImageView back;
	private Button submit;
	private Button cancel;
	private Intent intent;
	private TextView name;
	private RelativeLayout header;
	private TextView gender;
	private TextView number;
	private TextView txtDoctData;
	private TextView txtMrno;
	TextView txtFamilyData;
	private Headermanager headermanager;
	private TextView txtPrefDateData;
	private TextView txtDeptData;
	private TextView txtEmailData;
	private CustomProgressDialog mProgressDialog;
	private RelativeLayout relTutorialHeader;
	private Button addToCalender;
	Bundle extras;
	private String position;
	/**
	 * Collects every parsed record in the order the server returned them; the views only reflect
	 * whichever record setData drew last.
	 */
	ArrayList<AppointmentDetailModel> appointmentDetail = new ArrayList<AppointmentDetailModel>();
	TextView txtStatusData;
	TextView txtHeaderTxt;
	private RelativeLayout txtHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_appointment_detail);
		context = this;
		initialiseUI();
		setListeners();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);

		headermanager = new Headermanager(this, getResources().getString(
				R.string.apntmntDetails));
		headermanager.getHeader(header, 1);
		back = headermanager.getLeftButton();
		back.setOnClickListener(this);
		relTutorialHeader = (RelativeLayout) findViewById(R.id.relativeHeaders);

		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		cancel = (Button) findViewById(R.id.btnCancel);
		name = (TextView) findViewById(R.id.nameData);
		gender = (TextView) findViewById(R.id.genderData);
		number = (TextView) findViewById(R.id.numberData);
		txtMrno = (TextView) findViewById(R.id.txtMRNOData);
		txtDoctData = (TextView) findViewById(R.id.txtDoctData);
		txtFamilyData = (TextView) findViewById(R.id.txtFamilyData);
		txtStatusData = (TextView) findViewById(R.id.txtStatusData);
		txtHeaderTxt = (TextView) findViewById(R.id.txtHeader);
		txtPrefDateData = (TextView) findViewById(R.id.txtPrefDateData);
		txtDeptData = (TextView) findViewById(R.id.txtDeptData);
		txtEmailData = (TextView) findViewById(R.id.txtEmailData);
		submit = (Button) findViewById(R.id.btnSave);
		addToCalender = (Button) findViewById(R.id.addtocalnder);
		// The dialog is created and shown here, before any request starts, and the same instance
		// is handed to ApiClass in getAppointmentDetailApi.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getInt returns 0 when the key is absent, so position becomes "0" rather than
			// null in that case.
			position = String.valueOf(extras.getInt("position"));
			appDate = extras.getString("appDate");
			appointmentid = extras.getString("appointment_id");
			prvdrname = extras.getString("prvdrname");

			// getSubmitButton, appDate, appointmentid and prvdrname are all filled only from
			// extras; the later button choice, API call and calendar action read them.
			getSubmitButton = extras.getString("getSubmit");
			System.out.println("getSubmitButton  " + getSubmitButton);

		}
		// A case-insensitive "false" selects calendar mode, with the calendar button shown and
		// submit hidden; any other value selects cancellation mode with the remove-appointment
		// tutorial text.
		if (getSubmitButton.equalsIgnoreCase("false")) {
			addToCalender.setVisibility(View.VISIBLE);
			relTutorialHeader.setVisibility(View.VISIBLE);
			submit.setVisibility(View.GONE);
			addToCalender
					.setBackgroundDrawable(SelectorManager
							.getButtonDrawableByScreenCathegory(this,
									R.drawable.loginbutton,
									R.drawable.loginbuttonpress));

		} else {
			submit.setVisibility(View.VISIBLE);
			addToCalender.setVisibility(View.GONE);
			txtHeaderTxt.setText(getResources().getString(
					R.string.tut_remove_appointment));
			relTutorialHeader.setVisibility(View.VISIBLE);
			submit.setBackgroundDrawable(SelectorManager
					.getButtonDrawableByScreenCathegory(this,
							R.drawable.loginbutton,
							R.drawable.loginbuttonpress));
		}

		cancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(this,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));

		// Without connectivity only a toast is shown, no request is made, and the detail views
		// keep their layout defaults.
		if (Utils.checkInternet(context)) {
			getAppointmentDetailApi();
		} else {
			Utils.showtoast(context, getString(R.string.Internet_check));
		}

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, context);

	}

	/**
	 * These fields are declared after initialiseUI but are ordinary instance fields, so they are
	 * already set by the time onClick and the API call read them.
	 */
	String appDate;
	String appointmentid;
	private ArrayList<AppointmentDetailModel> listalert;
	String prvdrname;
	String getSubmitButton;

	private void setListeners() {
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);
		addToCalender.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Back and cancel both only close the screen; neither sends a result.
		if (v == back) {
			finish();
		} else if (v == submit) {
			// The date and department are read from the text views, so they carry the formatted
			// date that setData wrote, or the layout text if no response has arrived yet.
			intent = new Intent(AppointmentDetailView.this, cancellation.class);
			intent.putExtra("date", txtPrefDateData.getText().toString());
			intent.putExtra("department", txtDeptData.getText().toString());
			intent.putExtra("appointment_id", appointmentid);
			// Request code 100 is the value onActivityResult checks before finishing this screen.
			startActivityForResult(intent, 100);
		} else if (v == addToCalender) {
			listalert = new ArrayList<AppointmentDetailModel>();
			String timestamp = "";

			// A single space or the text "null" counts as no date; otherwise appDate is used as
			// both the start and the end timestamp.
			if (!appDate.equalsIgnoreCase(" ")
					&& !appDate.equalsIgnoreCase("null")) {

				try {
					timestamp = appDate;

					CalendarManager.addCalendarEvent(this, prvdrname,"Appoinment",
							timestamp, timestamp);
				}
				catch (Exception e)
				{
					// If the call with the provider name throws, it is retried once with appDate
					// as the first argument, keeping the same timestamps.
					CalendarManager.addCalendarEvent(this, appDate,"Appoinment",
							timestamp, timestamp);
				}
				
			} else {

				// With no usable date, empty start and end timestamps are passed.
				timestamp = "";
				CalendarManager.addCalendarEvent(this, prvdrname,"Appoinment",
						timestamp, timestamp);
			}

		}
		else if (v == cancel) {
			finish();
		}
	}

	private void getAppointmentDetailApi() {
		// Names and values pair by index, so user_id goes with the stored user id and
		// appointment_id goes with the id from the extras.
		String[] name = { "user_id", "appointment_id", };

		String[] value = { AppPreferenceManager.getUSERID(this),
				appointmentid, };

		// The progress dialog and this activity are passed in along with the endpoint and the
		// parameters.
		ApiClass apiCall = new ApiClass("https://clinic.example/clinic/api/users/getappointmentdetails", name, value,
				mProgressDialog, this);
		apiCall.setDataDownloadListener(new ApiClass.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response555" + data);
				try {
					if (data != null) {
						Log.v("LOG", "response555 in try");
						JSONObject Object = new JSONObject(data);

						// The body is expected to have the shape {"response":
						// {"appointmentdetail": [ ... ]}}; a missing key throws JSONException and
						// is caught below.
						Object = Object.getJSONObject("response");
						JSONArray jsonArray = Object
								.getJSONArray("appointmentdetail");

						for (int i = 0; i < jsonArray.length(); i++) {
							Object = jsonArray.getJSONObject(i);

							// Each record is added and also drawn through getObjectValues. With
							// several records the screen shows the last one.
							appointmentDetail
									.add(getObjectValues(Object));
							System.out.println("response555  appointmentDetail"
									+ appointmentDetail);
							Log.v("LOG", "response555 in for");
						}
						
					}
				} catch (JSONException e) {
					// A parse failure is only printed, so the screen keeps whatever setData had
					// already drawn before the failure.
					e.printStackTrace();
				}

			}
		});
		apiCall.execute();
	}

	/**
	 * Each getString throws JSONException when its key is missing, which ends the caller's loop,
	 * while provider_name uses optString and yields an empty string instead.
	 */
	private AppointmentDetailModel getObjectValues(JSONObject Object)
			throws JSONException {
		Log.v("LOG", "response555 in getObjectValues");
		AppointmentDetailModel appDetailModel = new AppointmentDetailModel();

		System.out.println("Object   " + Object.getString("prefered_date"));
		appDetailModel.setContactNo(Object.getString("contact_no"));
		appDetailModel.setDeptId(Object.getString("department"));
		appDetailModel.setEmail(Object.getString("email"));
		appDetailModel.setGender(Object.getString("gender"));
		appDetailModel.setId(Object.getString("id"));

		String mRno = Object.getString("mr_no");

		// An mr_no of "0" is stored and shown as blank.
		if (mRno.equalsIgnoreCase("0")) {
			mRno = "";

		}
		appDetailModel.setMrNo(mRno);
		appDetailModel.setName(Object.getString("name"));
		appDetailModel.setPreferedDate(Object.getString("prefered_date"));
		appDetailModel.setUserId(Object.getString("user_id"));
		appDetailModel.setFamilymember(Object.getString("familymember"));
        appDetailModel.setProviderName(Object.optString("provider_name"));
        appDetailModel.setStatus(Object.getString("status"));

		// Filling the views happens here as a side effect, before the model is returned to be
		// added to the list.
		setData(appDetailModel);
		return appDetailModel;

	}

	private void setData(AppointmentDetailModel appDetailModel) {
		System.out.println("entered setData One");
		Log.v("LOG", "response555 in setData");

		if (appDetailModel != null) {
			Log.v("LOG", "response555 in if chk null");

			System.out.println("entered setData");
			name.setText(appDetailModel.getName().toString());
			gender.setText(appDetailModel.getGender().toString());
			number.setText(appDetailModel.getContactNo().toString());
			txtMrno.setText(appDetailModel.getMrNo().toString());
			txtPrefDateData.setText(Utils
					.convertWithDateFirstandTimeAppoinment(appDetailModel
							.getPreferedDate().toString()));
			txtDeptData.setText(appDetailModel.getDeptId());
			txtDoctData.setText(appDetailModel.getProviderName().toString());
			txtEmailData.setText(appDetailModel.getEmail().toString());
			String familyMember = appDetailModel.getFamilymember().toString();
			// An empty familymember means the appointment is for the user, so "Self" is shown.
			if (familyMember.length() == 0) {
				txtFamilyData.setText("Self");
			} else {
				txtFamilyData.setText(appDetailModel.getFamilymember()
						.toString());
			}

			// Status codes map as 2 to Approved, 1 to Pending and 0 to Canceled; any other code
			// leaves the status text unchanged.
			if (appDetailModel.getStatus().toString().equals("2")) {
				txtStatusData.setText("Approved");
			} else if (appDetailModel.getStatus().toString().equals("1")) {
				txtStatusData.setText("Pending");
			} else if (appDetailModel.getStatus().toString().equals("0")) {
				txtStatusData.setText("Canceled");
			}

		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);

        // Only an OK result for request code 100 closes this screen, so a cancellation that is
        // backed out of returns here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

}
