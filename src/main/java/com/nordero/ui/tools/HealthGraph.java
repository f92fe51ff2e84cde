/*
 * Collects blood sugar, blood pressure, cholesterol and a last eye check-up date from a form,
 * posts them to a server, then closes. onCreate runs initialiseUI, which binds the fields and
 * header and creates the progress dialog, and then dateIntialize, which seeds mYear, mMonth, mDay
 * and lastEyeDate with today. The inner Click listener handles submit, back and the date field.
 * The date dialog that Click opens rewrites both the field text and lastEyeDate. Submit validates
 * the form, fills blank values with "0", checks lastEyeDate through Utils and calls
 * posthealthgraphApiCall, whose response listener shows a toast and finishes the activity.
 */
package com.nordero.ui.tools;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.Calendar;
import java.util.Date;

public class HealthGraph extends Activity implements IResultConstants,
		IAPIConstants, IResponseConstatant {
	private Activity activity;
	private Intent intent;
	private Headermanager headermanager;
	private RelativeLayout header;
	private Button imgSubmit;
	private ImageView backImg;
	private ImageView imgViewGraph;
	/**
	 * Id handed to onCreateDialog to build the DatePickerDialog from mYear, mMonth and mDay.
	 */
	static final int DATE_DIALOG_ID = 0;

	private CustomProgressDialog mProgressDialog;

	/**
	 * Copied from the fields on each submit and then given defaults, so they hold the values
	 * actually sent rather than the raw text.
	 */
	private String bloodsugar = "";
	private String bloodpressure_diastolic = "";
	private String bloodpressure_systolic = "";
	private String Total_cholestrol = "";
	private String lasteycheckdate = "";

	// eyecheckup
	private int mYear;

	/**
	 * mMonth is zero-based like Calendar.MONTH; dateDisplay and the default date string add 1
	 * before showing it.
	 */
	private int mMonth;
	private int mDay;

	/**
	 * The date checked on submit. It is set from int values next to the field text and is never
	 * parsed from the text.
	 */
	private Date lastEyeDate;

	private EditText bgl, bgh, bpd, bps, cholastrol, lasteyecheck;

	/**
	 * Systolic and diastolic readings parsed on submit; systolic must be strictly higher.
	 */
	int sys;
	int dias;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_graph);
		this.activity = this;

		initialiseUI();
		dateIntialize();
	}

	/**
	 * The left header button and the date field get Click listeners just as submit does. The right
	 * graph button is hidden, but it is still styled and given a listener.
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.record_statistics));
		headermanager.getHeader(header, 1);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);

		backImg = headermanager.getLeftButton();
		backImg.setOnClickListener(new Click());
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		imgViewGraph = headermanager.getRightButton();
		imgViewGraph.setVisibility(View.GONE);
		imgSubmit = (Button) findViewById(R.id.imgSubmit);
		bgl = (EditText) findViewById(R.id.etBloodSugarLow);
		bgh = (EditText) findViewById(R.id.etBloodSugarHigh);
		bpd = (EditText) findViewById(R.id.etBloodPresureLow);
		bps = (EditText) findViewById(R.id.etBloodPresureHigh);
		cholastrol = (EditText) findViewById(R.id.etCholesterol);
		lasteyecheck = (EditText) findViewById(R.id.etEyeCheckUP);
		lasteyecheck.setOnClickListener(new Click());

		imgViewGraph.setOnClickListener(new Click());
		imgViewGraph.setImageDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.graph_btn, R.drawable.graph_btn_press));

		imgSubmit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,
						R.drawable.submitpress));
		// One progress dialog is made here and passed to every ApiClass request. Its loading label
		// is set through the static loadingTxt view.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText("Loading..");
		imgSubmit.setOnClickListener(new Click());
	}

	// Date
	private void dateIntialize() {
		// get the current date
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// lastEyeDate starts from today's fields and is what dateComprisonTodayb checks on submit.
		// The picker opened from the field updates it with the field's text.
		lastEyeDate = new Date(mYear - 1900, mMonth, mDay);
	}

	// the callback received when the user "sets" the date in the dialog

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			dateDisplay();
			// The year is reduced by 1900 because the three-int java.util.Date constructor counts
			// years from 1900. The month stays zero-based, as the listener gives it.
			lastEyeDate = new Date(mYear - 1900, mMonth, mDay);
		}
	};

	// Dialog

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// Opens on the stored mYear, mMonth and mDay, so it starts at the last chosen date or
			// at today. Any other id returns null.
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		}
		return dialog;
	}

	// show the selected date in the eye check-up field
	private void dateDisplay() {
		// Shows the month one-based, giving M-D-YYYY with a trailing space, the same shape the
		// submit code builds for a blank date.
		lasteyecheck.setText(new StringBuilder().append(mMonth + 1).append("-")
				.append(mDay).append("-").append(mYear).append(" "));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();
		}
	}

	class Click implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Branches on the identity of the clicked view. Each registered view has its own Click
			// instance, and any instance can handle any of them because Click has no fields.
			if (imgSubmit == v) {
				Utils.checkInternetAndFinish(activity);
				bloodsugar = bgl.getText().toString();
				bloodpressure_diastolic = bpd.getText().toString();
				bloodpressure_systolic = bps.getText().toString();
				Total_cholestrol = cholastrol.getText().toString();
				lasteycheckdate = lasteyecheck.getText().toString();
				System.out.println("LAST:" + lasteycheckdate);
				try {
					// Only blood sugar low, both pressures and cholesterol count here. Blood sugar
					// high and the date are not checked, so a form with only those two filled gets
					// the blank-field toast.
					if (bgl.getText().toString().equals("")
							&& bpd.getText().toString().equals("")
							&& bps.getText().toString().equals("")
							&& cholastrol.getText().toString().equals("")) {
						Utils.showtoast(
								activity,
								getResources().getString(
										R.string.FIELD_BLANK));
					}

					else if (bloodpressure_systolic.equalsIgnoreCase("")
							&& bloodpressure_diastolic.equalsIgnoreCase("")) {
						if (bloodsugar.equalsIgnoreCase("")) {
							bloodsugar = "0";
						}
						if (bloodpressure_systolic.equalsIgnoreCase("")) {
							bloodpressure_systolic = "0";
						}
						if (bloodpressure_diastolic.equalsIgnoreCase("")) {
							bloodpressure_diastolic = "0";
						}
						if (Total_cholestrol.equalsIgnoreCase("")) {
							Total_cholestrol = "0";
						}
						if (lasteycheckdate.equalsIgnoreCase("")) {
							lasteycheckdate = mMonth + 1 + "-" + mDay + "-"
									+ mYear + " ";
						}

						// When Utils.dateComprisonTodayb rejects lastEyeDate, only the
						// today_date_error toast shows and nothing is posted.
						if (Utils.dateComprisonTodayb(lastEyeDate)) {
							System.out.println("checkbloodsugar"
									+ bloodsugar
									+ "bloodpressure_systolic"
									+ bloodpressure_systolic
									+ "bloodpressure_diastolic"
									+ bloodpressure_diastolic
									+ "Total_cholestrol" + Total_cholestrol
									+ "lasteycheckdate" + lasteycheckdate);
							// bgh is read straight from its field with no "0" default, so it may
							// be sent as an empty string.
							posthealthgraphApiCall(bloodsugar, bgh.getText()
									.toString(), bloodpressure_diastolic,
									bloodpressure_systolic, Total_cholestrol,
									lasteycheckdate);
						} else {
							Utils.showtoast(activity, getResources().getString(
									R.string.today_date_error));
						}
					}

					else if (bloodpressure_systolic.equalsIgnoreCase("")) {
						Utils.setErrorForEditText(
								bps,
								getResources().getString(
										R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(
								bps,
								getResources().getString(
										R.string.FIELD_BLANK));
					}

					else if (bloodpressure_diastolic.equalsIgnoreCase("")) {
						Utils.setErrorForEditText(
								bpd,
								getResources().getString(
										R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(
								bpd,
								getResources().getString(
										R.string.FIELD_BLANK));
					} else {

						try {
							// Both pressures are present here. They are trimmed and parsed as
							// ints, and text that is not a whole number ends the click in the
							// catch below with no message.
							sys = Integer.parseInt(bloodpressure_systolic
									.trim());
							dias = Integer.parseInt(bloodpressure_diastolic
									.trim());

							// Systolic must be strictly above diastolic: 120 over 80 goes on,
							// while 80 over 80 or 70 over 90 shows compare_bp.
							if (!(sys > dias)) {

								Utils.showToast(
										getResources().getString(
												R.string.compare_bp), activity);
							} else {

								// Blood sugar, cholesterol and the date get the same defaults as
								// in the branch above before the date check.
								if (bloodsugar.equalsIgnoreCase("")) {
									bloodsugar = "0";
								}
								if (bloodpressure_systolic.equalsIgnoreCase(""))
									bloodpressure_systolic = "0";
								if (bloodpressure_diastolic
										.equalsIgnoreCase(""))
									bloodpressure_diastolic = "0";
								if (Total_cholestrol.equalsIgnoreCase(""))
									Total_cholestrol = "0";
								if (lasteycheckdate.equalsIgnoreCase(""))
									lasteycheckdate = mMonth + 1 + "-" + mDay
											+ "-" + mYear + " ";

								if (Utils.dateComprisonTodayb(lastEyeDate)) {
									System.out.println("checkbloodsugar"
											+ bloodsugar
											+ "bloodpressure_systolic"
											+ bloodpressure_systolic
											+ "bloodpressure_diastolic"
											+ bloodpressure_diastolic
											+ "Total_cholestrol"
											+ Total_cholestrol
											+ "lasteycheckdate"
											+ lasteycheckdate + "bgh:"
											+ bgh.getText().toString());

									posthealthgraphApiCall(bloodsugar, bgh
											.getText().toString(),
											bloodpressure_diastolic,
											bloodpressure_systolic,
											Total_cholestrol, lasteycheckdate);

								} else {
									Utils.showtoast(
											activity,
											getResources().getString(
													R.string.today_date_error));
								}

							}
						} catch (NumberFormatException nfe) {

						}

					}
				} catch (Exception e) {
				}
			} else if (v == backImg) {
				finish();

			} else if (v == lasteyecheck) {
				showDatePicker();

			}

		}

		/**
		 * Builds a full-screen translucent dialog around the inflated picker and makes it
		 * non-cancelable, so only Set or Cancel closes it.
		 */
		private void showDatePicker() {
			final Dialog alrtDbldr = new Dialog(activity,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

			View view = activity.getLayoutInflater().inflate(
					R.layout.inflate_date_picker, null);

			final DatePicker datePicker = (DatePicker) view
					.findViewById(R.id.datePicker);
			RelativeLayout layout = (RelativeLayout) view
					.findViewById(R.id.datePickerBase);
			Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
			buttonSet.setBackgroundDrawable(SelectorManager
					.getButtonDrawableByScreenCathegory(activity,
							R.drawable.loginbutton, R.drawable.loginbuttonpress));
			buttonSet.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Set writes the field text and lastEyeDate from the same picker values, so
					// the shown date and the checked date stay in step. Cancel changes neither.
					String txtDate = ""
							+ Utils.checkDigit(datePicker.getMonth() + 1) + "-"
							+ datePicker.getDayOfMonth() + "-"
							+ datePicker.getYear();

					lasteyecheck.setText(txtDate);
					lastEyeDate = new Date(datePicker.getYear() - 1900,
							datePicker.getMonth(), datePicker.getDayOfMonth());
					alrtDbldr.cancel();
				}
			});
			Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
			buttonCancel.setBackgroundDrawable(SelectorManager
					.getButtonDrawableByScreenCathegory(activity,
							R.drawable.loginbutton, R.drawable.loginbuttonpress));
			buttonCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					alrtDbldr.cancel();
				}
			});

			alrtDbldr.setContentView(view);
			alrtDbldr.setCancelable(false);
			alrtDbldr.show();
		}

		/**
		 * Sends the seven values as parallel name and value arrays, which must keep the same order
		 * and length. The user id comes from AppPreferenceManager.
		 */
		private void posthealthgraphApiCall(String bgl, String bgh, String bpd,
				String bps, String cholestrol, String lasteyecheck) {

			Utils.checkInternetAndFinish(activity);
			// Turns M-D-YYYY into M/D/YYYY before sending. The trailing space added by dateDisplay
			// or by the default date is left in place.
			lasteyecheck = lasteyecheck.replace("-", "/");
			String[] name = { "user_id", "bgl", "bgh", "bpd", "bps",
					"cholestrol", "lasteyecheck" };
			String[] value = {
					AppPreferenceManager.getUSERID(activity),
					bgl,
					bgh,
					bpd,
					bps,
					cholestrol,
					lasteyecheck};
			ApiClass api = new ApiClass(
					"https://health-records.example/app/api/users/posthg", name,
					value, mProgressDialog, HealthGraph.this);
			// The listener is set before execute so the response gets handled. A reply containing
			// "Success" gives the success toast; any other reply, or null, gives the common error
			// toast.
			api.setDataDownloadListener(new ApiClass.DataDownloadListener() {
				@Override
				public void dataDownloadedSuccessfully(String data) {
					System.out.println("response=" + data);
					if (data != null) {
						if (data.contains("Success")) {

							Utils.showToast(
									getResources().getString(
											R.string.SuccessRequest), activity);
						} else {
							Utils.showToast(
									getResources().getString(
											R.string.common_error_message),
									activity);

						}

					} else {
						Utils.showToast(
								getResources().getString(
										R.string.common_error_message), activity);

					}
					// The activity finishes after any response, whether it succeeded or not.
					finish();
				}
			});
			api.execute();
		}

	}
}
