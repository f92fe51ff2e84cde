/*
 * Runs an appointment request form. onCreate fills the contact fields from stored preferences. It
 * then either prefills department and doctor from the intent extras or downloads the department
 * list, and in both cases it downloads the user's family members. Choosing a department stores its
 * name and id, puts a placeholder at the head of the doctor list and fetches doctors, keeping only
 * those whose department field equals the chosen id. Date and time pickers write formatted text
 * into display views and keep Date objects for comparison, with flag pairs choosing which display
 * a shared callback updates. The Click listener checks the form in a fixed order and posts the
 * request only when every check passes.
 */
package com.nordero.ui.contact;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.model.DepartmentModel;
import com.nordero.model.DoctoresListModel;
import com.nordero.model.FamilyModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing the constant interfaces lets values such as LOGOUT in onActivityResult be used
 * without qualification. The spinner, list and adapter fields are shared between the network
 * listeners, the selection listeners and the submit handler, so each list must stay index-aligned
 * with the spinner adapter built from it.
 */
public class RequestForAppointment extends Activity implements IResultConstants,IAPIConstants,IJSONTagConstants,IResponseConstatant,IIntentPassValues {
	private RelativeLayout header;
	private Activity activity;
	private Headermanager headermanager;
	private ImageView back;
	private Spinner providers, Departments,familyMember;
	/**
	 * Display views for the two preferred dates and times. Submit reads their text directly, so
	 * empty text means nothing was picked.
	 */
	private TextView prefereddatedisplay, nextpreferdtimedisply,
			preferedtimedisplay, nextprefereddatedisplay;
	private EditText name, contactno, email, preferedcontact, etcprno,
			etNextPrefDate, etPrefDate;
	private Button imgSubmit;
	/**
	 * Last picked date and time, shared by both date callbacks; mMonth is zero-based.
	 * dateIntialize seeds the date with today, while mHour and mMinute start at 0.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;
	private RadioButton female, male;
	/**
	 * Department holds the chosen department name; an empty string means none, which submit
	 * rejects.
	 */
	private String gender, Department = "";
	/**
	 * Value sent as familymember; it stays "0" while spinner position 0, the "myself" entry, is
	 * selected.
	 */
	String familyMemberId="0";
	/**
	 * AM_PM is the last text produced by getAmPm; dept_id is the id of the chosen department and
	 * is also used to filter doctors.
	 */
	private String AM_PM, dept_id;
	private Intent intent;
	private CustomProgressDialog mProgressDialog;

	/**
	 * preDate is set by either preferred-date path and compared against today and against nxtDate
	 * on submit.
	 */
	private Date preDate;
	private String provider_name = "";
	private String provider_id;
	private Date nxtDate;
	/**
	 * These four flags tell the shared date and time callbacks which display to update; Click sets
	 * one of each pair true and the other false before opening a picker.
	 */
	private boolean ispreferedate = false;
	private boolean isnextpreferddate = false;
	private boolean ispreferedtime = false;
	private boolean isnextpreferedtime = false;
	/**
	 * docterslist holds every doctor from the last reply, before filtering by department.
	 */
	ArrayList<DoctoresListModel> docterslist = new ArrayList<DoctoresListModel>();
	ArrayList<DepartmentModel> deptList = new ArrayList<DepartmentModel>();
	ArrayList<String> departmentl = new ArrayList<String>();
	/**
	 * departmentl has the placeholder at index 0 and departmentlid does not, so spinner position p
	 * maps to departmentl.get(p) and departmentlid.get(p - 1).
	 */
	ArrayList<String> departmentlid = new ArrayList<String>();
	/**
	 * doctor and doctor_id are index-aligned; in the department flow index 0 is the select_doc
	 * placeholder with an empty id.
	 */
	ArrayList<String> doctor;
	ArrayList<String> doctor_id;
	/**
	 * familyMemberList starts with the "myself" label, while familyMemberid has no entry for it,
	 * so spinner position p maps to id p - 1.
	 */
	ArrayList<String> familyMemberList,familyMemberid;
	ArrayList<FamilyModel> familyMemberModelList;
	Boolean isDepartmentSelected = false;
	String[] stockArr;
	ArrayAdapter<String> docterslistadapter;
	ArrayAdapter<String> deptlistadapter;
	ArrayAdapter<String> familyArrayadapter;
	private CustomAdapter doctorAdapter;
	int pos;
	private int check = 0;
	Bundle extras;
	/**
	 * True when the launch intent carries any extras; the department and doctor listeners then
	 * leave the prefilled values untouched.
	 */
	private boolean isfromSpecialist=false;
	/**
	 * Static flag set true just before finishing after a successful submit, so it outlives this
	 * activity instance.
	 */
	public static boolean isBack=false;
	private Spinner spinTimeofDate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// dateIntialize runs before initialiseUI so the date fields already hold today when any
		// picker is built.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_appointment);
		activity = RequestForAppointment.this;
		dateIntialize();
		initialiseUI();
	}

	/**
	 * Reads today's year, zero-based month and day into the shared fields, which seed the first
	 * DatePickerDialog.
	 */
	private void dateIntialize() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Finds the views, wires the listeners and starts the list downloads. The extras check must
	 * come after the two spinners and the doctor lists exist, because SetValuesSpecialists
	 * replaces those lists and sets adapters on the spinners.
	 */
	private void initialiseUI() {
		RelativeLayout baseRelative=(RelativeLayout)findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.Request_for_Appointment));
		headermanager.getHeader(header, 1);
		back = headermanager.getLeftButton();
		back.setOnClickListener(new Click());
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		imgSubmit=(Button)findViewById(R.id.imgSubmit);
		male = (RadioButton) findViewById(R.id.radioMale);
		female = (RadioButton) findViewById(R.id.radioFemale);
		SetTheme.setTextColor(male, activity);
		SetTheme.setTextColor(female, activity);
		providers = (Spinner) findViewById(R.id.spinProviders);

		Departments = (Spinner) findViewById(R.id.spinDept);
		familyMember = (Spinner) findViewById(R.id.spinFamily);
		familyMemberid=new ArrayList<String>();
		familyMemberList = new ArrayList<String>();
		familyMemberModelList=new ArrayList<FamilyModel>();
		prefereddatedisplay = (TextView) findViewById(R.id.preferddatepick);
		nextprefereddatedisplay = (TextView) findViewById(R.id.nextprefereddatepick);
		preferedtimedisplay = (TextView) findViewById(R.id.preferedtimepick);
		nextpreferdtimedisply = (TextView) findViewById(R.id.nextpreferdtimepick);
		doctor = new ArrayList<String>();
		doctor_id = new ArrayList<String>();
		// The doctor spinner stays unclickable until a department is chosen and the network is
		// reachable.
		providers.setClickable(false);

		extras=getIntent().getExtras();
		// Any extras at all switch to the specialist path, which reads DEPT_NAME, DEPT_ID, name
		// and id from them.
		if(extras!=null){
			isfromSpecialist=true;
			SetValuesSpecialists();
		}else{
			isfromSpecialist=false;

		}

		etcprno = (EditText) findViewById(R.id.etCPRNO);
		name = (EditText) findViewById(R.id.etName);
		contactno = (EditText) findViewById(R.id.etNumber);
		email = (EditText) findViewById(R.id.etEmail);
		// Email and phone are prefilled from stored preferences; the user may edit both before
		// submit.
		email.setText(AppPreferenceManager.getUsername(activity));
		contactno.setText(AppPreferenceManager.getphno(activity));
		// A stored MR number of "0" or an empty string is shown as "0"; any other value is shown
		// as stored.
		if(!AppPreferenceManager.getMRNO(activity).equalsIgnoreCase("0")&& !AppPreferenceManager.getMRNO(activity).equalsIgnoreCase("") ){
			etcprno.setText(AppPreferenceManager.getMRNO(activity) );
		}else{
			etcprno.setText("0");
		}
		imgSubmit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,R.drawable.submit,R.drawable.submitpress));
		imgSubmit.setOnClickListener(new Click());
		prefereddatedisplay.setOnClickListener(new Click());
		nextprefereddatedisplay.setOnClickListener(new Click());
		preferedtimedisplay.setOnClickListener(new Click());
		nextpreferdtimedisply.setOnClickListener(new Click());

		// The same progress dialog is handed to every ApiClass call made by this screen.
		mProgressDialog=CustomProgressDialog.show(activity,true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		// Without a connection no list is requested and only a toast is shown, so the spinners in
		// the department flow stay without adapters.
		if(Utils.checkInternet(activity)){
			// In the specialist path the department list is not downloaded because the department
			// spinner already holds the single prefilled entry.
			if(!isfromSpecialist){
				departmentl.clear();
				departmentlid.clear();
				getdeptlistApiCall();
			}
			getFamilyMemberApiCall();
		}else{
			Utils.showtoast(activity, getResources().getString(R.string.common_error_message));

		}


		// Maps the family spinner position to the id sent with the request.
		familyMember.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				// Child 0 is the view of the selected item in the closed spinner; it is recoloured
				// with the theme on every selection.
				TextView txt = (TextView) parent.getChildAt(0);
				SetTheme.setTextColor(txt, activity);

				if(position==0){
					familyMemberId = "0";
				}else {
					// With ids [a, b], position 2 selects the second member and yields
					// familyMemberid.get(1), which is b.
					familyMemberId = familyMemberid.get(position-1);
				}

				Log.v("LOG", "Test55 " + familyMemberId+"  Position "+ position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});


		Departments
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
											   int position, long id) {
						TextView txt = (TextView) parent.getChildAt(0);
						SetTheme.setTextColor(txt, activity);
						// In the specialist path the prefilled Department and dept_id must survive
						// the spinner's first selection callback, so nothing is updated here.
						if(!isfromSpecialist){
							isDepartmentSelected =true;
							if(position!=0){

								// With departments A (id 5) and B (id 9), departmentl is
								// [placeholder, A, B] and departmentlid is [5, 9]; position 2
								// gives Department B and dept_id 9.
								Department = departmentl.get(position);
								if (Utils.checkInternet(activity)) {
									providers.setClickable(true);
									getdoctorslistApiCall();
								}else{
									Utils.showtoast(activity,getResources().getString(R.string.Internet_check));

								}

								dept_id= departmentlid.get(position - 1);
								System.out.println("deptid" + dept_id);
								// The doctor lists are reset and given the placeholder here; the
								// doctors listener then appends the matching doctors after it.
								doctor.clear();
								doctor_id.clear();
								doctor.add(getResources().getString(R.string.select_doc));
								doctor_id.add("");
							}else{
								// Choosing the placeholder empties the doctor spinner and blanks
								// Department, so submit stops at the department check.
								doctor.clear();
								doctor_id.clear();
								Department = "";
								docterslistadapter = new ArrayAdapter<String>(
										activity, android.R.layout.simple_spinner_dropdown_item, doctor);
								providers.setAdapter(docterslistadapter);
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		providers.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				TextView txt = (TextView) parent.getChildAt(0);
				SetTheme.setTextColor(txt, activity);
				// In the department flow, position 0 yields the select_doc text and an empty id,
				// which the provider check on submit rejects.
				if(!isfromSpecialist){
					System.out.println("spinnersi" + doctor.size());
					provider_name = doctor.get(position);
					System.out.println("provider" + provider_name);
					provider_id = doctor_id.get(position);
					System.out.println("provider" + provider_id);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Shows a toast whenever the doctor spinner reports that nothing is selected.
				Toast.makeText(RequestForAppointment.this, R.string.hello,
						Toast.LENGTH_LONG).show();
			}
		});
	}

// CALL BACK FOR DATE CHANGE
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			// The chosen values overwrite the shared date fields, so the next DatePickerDialog
			// shows them. Only the next-date path uses this callback in the shown code.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			if (ispreferedate) {
				preferddateDisplay();
				// The deprecated Date constructor takes the year minus 1900 and a zero-based
				// month, which matches what the picker supplies.
				preDate = new Date(mYear - 1900, mMonth, mDay);
			}

			if (isnextpreferddate) {
				nextpreferddateDisplay();
				nxtDate = new Date(mYear - 1900, mMonth, mDay);
			}
		}
	};

	// CALL BACK FOR TIME CHANGE
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Used by the next-time dialog. The hour arrives in 0-23 form and is turned into
			// 12-hour text by getAmPm.
			mHour = hourOfDay;
			mMinute = minute;
			// Only hour, minute and second are set, so the calendar keeps today's date; just the
			// time part is used for formatting.
			Calendar seletedcal = Calendar.getInstance();
			seletedcal.set(Calendar.HOUR_OF_DAY, hourOfDay);
			seletedcal.set(Calendar.MINUTE, minute);
			seletedcal.set(Calendar.SECOND, 0);
			AM_PM = getAmPm(seletedcal);
			if (ispreferedtime) {
				preferedtimeDisplay();
			}

			if (isnextpreferedtime) {
				nextpreferedtimeDisplay();
			}
		}
	};

	private void prefDateDateDisplay() {
		etPrefDate.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mMonth + 1).append("-").append(mDay).append("-")
				.append(mYear).append(" "));

	}

	private void nextPrefDateDateDisplay() {
		etNextPrefDate.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mMonth + 1).append("-").append(mDay).append("-")
				.append(mYear).append(" "));

	}


	// ********************D O C T O R S - L I S T*********************//
	private ArrayList<DoctoresListModel> getdoctorslistApiCall(){
		// Sends the stored language type and reads response.doctors from the reply.
		String name[]={"language_type"};
		String value[]={String.valueOf(AppPreferenceManager.getlanguagetype(activity))};
		ApiClass apiCall=new ApiClass("https://clinic-portal.example/portal/api/users/doctorslist",name,value,mProgressDialog,this);
		apiCall.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response=" + data);
				try {
					if (data != null) {
						JSONObject jObject = new JSONObject(data);
						 JSONObject   response=jObject.getJSONObject("response");
						 JSONArray    doctersArray =response.getJSONArray("doctors");
						System.out.println("sized" + doctersArray.length());
						// Only the unfiltered list is cleared here; doctor and doctor_id were
						// already reset to the placeholder by the department listener.
						docterslist.clear();
						for (int i = 0; i < doctersArray.length(); i++) {
							JSONObject Object = doctersArray.getJSONObject(i);
							docterslist.add(getObjectValues(Object));
						}
						String[] ss = new String[docterslist.size()];
						System.out.println("check size" + docterslist.size());
						for (int i = 0; i < docterslist.size(); i++) {
							System.out.println("deptid" + dept_id + "depname"
									+ docterslist.get(i).getDeptname()
									+ "doc" + docterslist.get(i).getDoctersname());
							// A doctor is kept when its department field equals dept_id ignoring
							// case, so doctors are matched by department id, not by name.
							if (dept_id.equalsIgnoreCase(docterslist.get(i)
									.getDeptname())) {
								doctor.add(docterslist.get(i)
										.getDoctersname());
								doctor_id.add(docterslist.get(i).getId());
							}
						}
						// Index 0 is the placeholder, which CustomAdapter hides from the drop-down
						// while it still shows as the closed spinner's text.
						int	hidingItemIndex = 0;
						 doctorAdapter = new
								 CustomAdapter(RequestForAppointment.this, android.R.layout.simple_spinner_item, doctor,hidingItemIndex);
						doctorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						providers.setAdapter(doctorAdapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		apiCall.execute();

		// The caller ignores the returned list; the spinner is filled from inside the listener.
		return docterslist;
	}

	/**
	 * optString gives an empty string for a missing key, so a doctor without a department field
	 * matches no department.
	 */
	private DoctoresListModel getObjectValues(JSONObject Object)
			throws JSONException {
		DoctoresListModel doctersModel = new DoctoresListModel();
		doctersModel.setId(Object.optString("id"));
		doctersModel.setDoctersname(Object.optString("name"));
		doctersModel.setDeptname(Object.optString("department"));
		return doctersModel;
	}

	// *****************************D E P A R T M E N T- L I S T
	private DepartmentModel getDeptObjectValues(JSONObject Object)
			throws JSONException {
		DepartmentModel deptModel = new DepartmentModel();
		deptModel.setId(Object.optString("id"));
		deptModel.setDept(Object.optString("department"));
		return deptModel;
	}

	/**
	 * Posts the form as parallel name and value arrays, paired by index. The data string is
	 * checked for success by substring.
	 */
	private void apoinmentApiCall(String names,String gender,String contact_no,String email,String prefered_date,
								  String next_prefered_date, String providername,String providerid,String mrno,String user_id,String dept_id){
		String name[]={"name","gender","contact_no","email","prefered_date","next_prefered_date","provider_name","provider_id","cpr_no","mr_no","user_id","dept_id","familymember"};
		// cpr_no is always sent empty; the MR number goes in mr_no and the family member id comes
		// from the familyMemberId field.
		String val[]={names,gender,contact_no,email,prefered_date,next_prefered_date,providername,providerid,"",mrno,user_id,dept_id,familyMemberId};
		ApiClass apiCall=new ApiClass("https://clinic-portal.example/portal/api/users/postappointment",name,val,mProgressDialog,this);
		apiCall.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response=55" + data);
				if (data != null) {
					// Any reply containing the text Success counts as success. It clears the form,
					// hides the keyboard, sets isBack and closes the screen.
					if(data.contains("Success")){
						Utils.showToast(getResources().getString(R.string.SuccessRequest),activity);
						clearData();
						Utils.hideKeyBoard(activity);
						isBack=true;
						finish();
					}else{
						Utils.showToast(getResources().getString(R.string.common_error_message),activity);
					}
				}else{
					// A null reply clears the form, shows the error toast and closes the screen.
					clearData();
					Utils.showToast(getResources().getString(R.string.common_error_message),activity);
					finish();
				}
			}
		});
		apiCall.execute();
	}


	private void preferddateDisplay() {

		// Month index m is shown as m + 1, followed by the day, the year and a trailing space.
		prefereddatedisplay.setText(new StringBuilder().append(mMonth + 1)
				.append("-").append(mDay).append("-").append(mYear).append(" "));
	}

	private void preferedtimeDisplay() {
		// The time displays show the 12-hour text held in AM_PM.
		preferedtimedisplay.setText(AM_PM);
	}

	private void nextpreferddateDisplay() {
		nextprefereddatedisplay.setText(new StringBuilder().append(mMonth + 1)
				.append("-").append(mDay).append("-").append(mYear).append(" "));
	}

	private void nextpreferedtimeDisplay() {
		nextpreferdtimedisply.setText(AM_PM);
	}

	/********************************** D A T E - P I C K E R *************/
	private void showDatePicker(){
		// Custom full-screen dialog for the first preferred date; unlike the next-date path, it
		// writes preDate and the display directly and does not touch mYear, mMonth or mDay.
		final Dialog dialog = new Dialog(
				activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		View view = activity.getLayoutInflater().inflate(
				R.layout.inflate_date_picker, null);
		final DatePicker datePicker=(DatePicker)view.findViewById(R.id.datePicker);
		RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.datePickerBase);
		Button set=(Button)view.findViewById(R.id.buttonSet);
		set.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,R.drawable.loginbutton,R.drawable.loginbuttonpress));
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the month goes through Utils.checkDigit; the day and year are appended as
				// the picker returns them, separated by hyphens.
				String txtDate = new StringBuilder(
						"" + Utils.checkDigit(datePicker.getMonth() + 1))
						.append("-")
						.append((datePicker.getDayOfMonth()))
						.append("-")
						.append(datePicker.getYear())
						.toString();
				prefereddatedisplay.setText(txtDate);
				// preDate is derived from the picker, not from the display text, so the
				// comparisons on submit use this value.
				preDate = new Date(datePicker.getYear() - 1900, datePicker.getMonth(), datePicker.getDayOfMonth());
				System.out.println("preDate" + preDate);
				dialog.cancel();
			}
		});
		Button cancel=(Button)view.findViewById(R.id.buttonCancel);
		cancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,R.drawable.loginbutton,R.drawable.loginbuttonpress));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setContentView(view);
		// Not cancelable, so only the Set or Cancel buttons close the dialog.
		dialog.setCancelable(false);
		dialog.show();
	}
/********************************** T I M E - P I C K E R *************/
	private void showTimePicker() {
		// Custom dialog for the first preferred time; Set always writes preferedtimedisplay and
		// does not change mHour or mMinute.
		final Dialog dialog = new Dialog(
				activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		View view = activity.getLayoutInflater().inflate(
				R.layout.inflate_timepicker, null);
		RelativeLayout layout=(RelativeLayout)view.findViewById(R.id.datePickerBase);
		final TimePicker timePicker=(TimePicker)view.findViewById(R.id.timePicker);
		Button set=(Button)view.findViewById(R.id.buttonSet);
		set.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,R.drawable.loginbutton,R.drawable.loginbuttonpress));
		set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Calendar seletedcal=Calendar.getInstance();
				// getCurrentHour returns 0-23, so HOUR_OF_DAY takes it as is and getAmPm converts
				// it to 12-hour text.
				seletedcal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
				seletedcal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
				seletedcal.set(Calendar.SECOND, 0);
				AM_PM= getAmPm(seletedcal);

				// The H:M string is built only for the log line and is not shown or sent.
				String time=new StringBuilder(timePicker.getCurrentHour()+":"+timePicker.getCurrentMinute()).toString();
				System.out.println("TIMEPICKER:"+time);
				preferedtimedisplay.setText(AM_PM);
				dialog.cancel();
			}
		});
		Button cancel=(Button)view.findViewById(R.id.buttonCancel);
		cancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,R.drawable.loginbutton,R.drawable.loginbuttonpress));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});

		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}

	// **************P I C K E R - S P I N N E R********************//
	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity creates each managed dialog once per id and reuses it, so the initial values
		// come from the fields at first creation.
		switch (id) {
			case DATE_DIALOG_ID:
				return new DatePickerDialog(this, mDateSetListener, mYear,
						mMonth, mDay);
			case TIME_DIALOG_ID:
				// The final true makes this a 24-hour picker; because mHour and mMinute start at
				// 0, it first opens at 00:00.
				return new TimePickerDialog(this, mTimeSetListener, mHour,
						mMinute, true);
		}
		return null;
	}
	/******************************* AM/PM SET *********************/
	private String getAmPm(Calendar mCalendar) {
		// Formats as hh:mm a, so hour 14 and minute 5 give "02:05 PM"; the marker text follows the
		// default locale.
		SimpleDateFormat mSDF = new SimpleDateFormat("hh:mm a");
		return mSDF.format(mCalendar.getTime());
	}
	// *********D E P A R T M E N T- L I S T********//
	private ArrayList<DepartmentModel> getdeptlistApiCall(){
		// Uses the same request as the doctors list and reads response.dept instead.
		String name[]={"language_type"};
		String value[]={String.valueOf(AppPreferenceManager.getlanguagetype(activity))};
		ApiClass apiCall=new ApiClass("https://clinic-portal.example/portal/api/users/doctorslist",name,value,mProgressDialog,this);
		apiCall.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("response=" + data);
				 // Fresh list instances replace the old ones on each reply; the department
				 // listener reads the fields, so it sees the new lists.
				 deptList = new ArrayList<DepartmentModel>();
				departmentl = new ArrayList<String>();
				departmentlid = new ArrayList<String>();
				try {

					if (data != null) {
						JSONObject jObject = new JSONObject(data);
						JSONObject    response=jObject.getJSONObject("response");
						JSONArray   deptArray =response.getJSONArray("dept");
						System.out.println("sized" + deptArray.length());
						for (int i = 0; i < deptArray.length(); i++) {
							JSONObject Object = deptArray.getJSONObject(i);
							deptList.add(getDeptObjectValues(Object));
						}
						// The select_dep placeholder goes first, giving departmentl the extra
						// leading entry that the position - 1 id lookup relies on.
						departmentl.add(getResources().getString(R.string.select_dep));
						System.out.println("check size" + deptList.size());
						for (int i = 0; i < deptList.size(); i++) {
							departmentl.add(deptList.get(i).getDept());
							departmentlid.add(deptList.get(i).getId());
						}

						int hidingItemIndex = 0;
								// Index 0 hides the placeholder from the drop-down list.
								CustomAdapter dataAdapter = new CustomAdapter(RequestForAppointment.this, android.R.layout.simple_spinner_item, departmentl,hidingItemIndex);
						dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						Departments.setAdapter(dataAdapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			});
			apiCall.execute();
	return deptList;

	}

	// *********FAMILY- M E M B E R   L I S T********//
	private ArrayList<FamilyModel> getFamilyMemberApiCall(){
		// Requests the family list for the stored user id.
		String name[]={"user_id"};
		String value[]={AppPreferenceManager.getUSERID(activity)};
		ApiClass apiClass=new ApiClass("https://clinic-portal.example/portal/api/users/listfamilymembers",name,value,mProgressDialog,this);
		apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				if (data != null) {
					System.out.println("add family member response " + data);
					try {
						JSONObject jObject = new JSONObject(data);
						 JSONObject    response=jObject.getJSONObject("response");
						 JSONArray  familyArray =response.getJSONArray("familylist");
						System.out.println("sized" + familyArray.length());
						// The family lists are appended to and never cleared, so each reply adds
						// its entries after any existing ones.
						for (int i = 0; i < familyArray.length(); i++) {
							JSONObject Object = familyArray.getJSONObject(i);
							familyMemberModelList.add(getFamilyObjectValues(Object));

						}
						// "myself" is added at position 0 with no id, matching the position - 1
						// lookup in the family listener.
						familyMemberList.add(getResources().getString(R.string.myself));
						for (int i = 0; i < familyMemberModelList.size(); i++) {
							System.out.println("familyMemberModelList  " + familyMemberModelList.get(i).getName());
							familyMemberList.add(familyMemberModelList.get(i).getName());
							familyMemberid.add(familyMemberModelList.get(i).getId());
						}
						// A hiding index of -1 matches no position, so every entry, including
						// "myself", appears in the drop-down.
						CustomAdapter familyAdapter = new CustomAdapter(RequestForAppointment.this, android.R.layout.simple_spinner_item, familyMemberList,-1);
						familyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						familyMember.setAdapter(familyAdapter);


					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				}
		});
		apiClass.execute();
		return familyMemberModelList;
	}

	private FamilyModel getFamilyObjectValues(JSONObject Object)
			throws JSONException {
		// Every field uses optString, so a missing key becomes an empty string instead of an
		// exception.
		FamilyModel familyModel = new FamilyModel();
		familyModel.setId(Object.optString("id"));
		familyModel.setUser_id(Object.optString("user_id"));
		familyModel.setName(Object.optString("name"));
		familyModel.setGender(Object.optString("gender"));
		familyModel.setAge(Object.optString("age"));
		familyModel.setDob(Object.optString("dofb"));
		familyModel.setLanguagetype(Object.optString("languagetype"));
		familyModel.setRelation(Object.optString("relation"));
		return familyModel;
	}
/**
 * One listener class serves the back button, submit and the four picker displays, telling them
 * apart by view identity.
 */
class Click implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		// Checks run in order and stop at the first failure: email, department, doctor, name,
		// contact number, preferred date, preferred time, preferred date against today, then the
		// optional next date.
		if (v == imgSubmit) {
			System.out.println("DATE:"
					+ prefereddatedisplay.getText().toString());
			// If neither button is checked, gender keeps its previous value.
			if (male.isChecked() == true) {
				gender = getString(R.string.male);
			} else if (female.isChecked() == true) {
				gender = getString(R.string.female);
			}
			System.out.println("Dept name" + Department + "Doct"
					+ provider_name);
			// An empty email passes this check; only a non-empty, invalid address is rejected.
			if (!Utils.isValidEmail(email.getText().toString())
					&& email.getText().toString().length() != 0) {
				Utils.setErrorForTextView(
						email,
						getResources().getString(
								R.string.invalid_email));
				Utils.textWatcherForTextView(
						email,
						getResources().getString(
								R.string.invalid_email));

				Toast.makeText(activity, R.string.invalid_email,
						Toast.LENGTH_LONG).show();

			} else if (Department.equalsIgnoreCase("")
					|| Department
					.equalsIgnoreCase(getResources().getString(
							R.string.select_dep))) {
							// Department is blank until a real department is chosen, or holds the
							// placeholder text; both stop the submit here.
							Utils.showToast(getResources().getString(
								R.string.FIELD_BLANK), activity);

				} else if (provider_name.equalsIgnoreCase("")
					|| provider_name
					.equalsIgnoreCase(getResources().getString(
							R.string.select_doc))) {
							// Stops on a blank provider name or the select_doc placeholder.
							Utils.showToast(getResources().getString(
								R.string.FIELD_BLANK), activity);
				} else if (name.getText().toString().equals("")) {
						// The error is shown on the field, and the text watcher is attached with
						// the same message.
						Utils.setErrorForEditText(
								name,getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(name,getResources().getString(R.string.FIELD_BLANK));
				} else if (contactno.getText().toString().equals("")) {
					Utils.setErrorForEditText(contactno,
							getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(contactno,
							getResources().getString(R.string.FIELD_BLANK));
				} else if (prefereddatedisplay.getText().toString()
						.equals("")) {
					Utils.setErrorForTextView(prefereddatedisplay,
							getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(
							prefereddatedisplay,
							getResources().getString(
									R.string.FIELD_BLANK));
				} else if (preferedtimedisplay.getText().toString()
						.equals("")) {
					Utils.setErrorForTextView(preferedtimedisplay,
							getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(
							preferedtimedisplay,
							getResources().getString(R.string.FIELD_BLANK));
				} else if (name.getText().toString().equals("")
						|| contactno.getText().toString().equals("")
						|| prefereddatedisplay.getText().toString()
						.equals("")
						|| preferedtimedisplay.getText().toString()
						.equals("")
						) {
					Utils.showToast(getResources()
									.getString(R.string.error_mandatory),
							activity);
				}

					else if (name.getText().toString().equals("")
						&& contactno.getText().toString().equals("")
						&& prefereddatedisplay.getText().toString()
						.equals("")
						&& preferedtimedisplay.getText().toString()
						.equals("")) {
						Utils.setErrorForEditText(name,getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(name,getResources().getString(R.string.FIELD_BLANK));

						Utils.setErrorForEditText(contactno,getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForEditText(contactno,getResources().getString(R.string.FIELD_BLANK));

						Utils.setErrorForTextView(prefereddatedisplay,getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForTextView(prefereddatedisplay,getResources().getString(R.string.FIELD_BLANK));

						Utils.setErrorForTextView(preferedtimedisplay,getResources().getString(R.string.FIELD_BLANK));
						Utils.textWatcherForTextView(preferedtimedisplay,getResources().getString(R.string.FIELD_BLANK));

				} else if (!Utils.dateComprisonToday(preDate)) {


					// preDate is checked with Utils.dateComprisonToday; a false result stops the
					// submit with today_date_errors.
					Utils.showToast(getResources().getString(
							R.string.today_date_errors), activity);

				 } else if (!nextprefereddatedisplay.getText()
							.toString().trim()
							.equalsIgnoreCase("")) {
						// Once a next date is entered, a next time is required as well; without it
						// the time display gets the blank-field error.
						if (!nextpreferdtimedisply.getText().toString()
								.trim().equalsIgnoreCase("")) {
							if (!nextprefereddatedisplay.getText()
									.toString().trim().equalsIgnoreCase("")
									&& !nextpreferdtimedisply.getText()
									.toString().trim()
									.equalsIgnoreCase("")) {
								// Utils.dateComprison(preDate, nxtDate) returning false stops the
								// submit with preferred_date_error.
								if (!Utils.dateComprison(preDate,
										nxtDate)) {
									Utils.showToast(
											getResources()
													.getString(
															R.string.preferred_date_error),
											activity);
								} else {
									String preferddateformat = prefereddatedisplay
											.getText().toString();
									System.out.println("Date....111"
											+ preferddateformat);
									// Hyphens become slashes, so the displayed M-D-YYYY text is
									// sent as M/D/YYYY.
									preferddateformat = preferddateformat
											.replace("-", "/");
									System.out.println("DATE API"
											+ preferddateformat);
									// The sent value is the date text, a space and the 12-hour
									// time, in the form M/D/YYYY hh:mm AM.
									String org_preferddateformat = preferddateformat
											.toString()
											+ " "
											+ preferedtimedisplay.getText()
											.toString();
									String nextpreferddateformat = nextprefereddatedisplay
											.getText().toString();
									nextpreferddateformat = nextpreferddateformat.replace("-", "/");
									String org_nextpreferddateformat = nextpreferddateformat
											.toString()
											+ " "
											+ nextpreferdtimedisply.getText()
											.toString();
									// The argument order must match apoinmentApiCall's parameters,
									// which in turn line up with its name array.
									apoinmentApiCall(
											name.getText()
													.toString(),
											gender,
											contactno.getText()
													.toString(),
											email.getText()
													.toString(),
											org_preferddateformat,
											org_nextpreferddateformat,
											provider_name,
											provider_id,
											AppPreferenceManager.getMRNO(activity),
											AppPreferenceManager.getUSERID(activity),
											dept_id);

								}

							}
						} else {
							Utils.setErrorForTextView(
									nextpreferdtimedisply,
									getResources().getString(
											R.string.FIELD_BLANK));
							Utils.textWatcherForTextView(
									nextpreferdtimedisply,
									getResources().getString(
											R.string.FIELD_BLANK));
						}

					} else {
						// Taken when no next date is entered; the next date and time are still
						// built from the display texts and sent.
						String preferddateformat = prefereddatedisplay
								.getText().toString();
						System.out.println("Date....1" + preferddateformat);
						preferddateformat = preferddateformat.replace("-", "/");
						System.out.println("DATE API" + preferddateformat);
						String org_preferddateformat = preferddateformat
								.toString()
								+ " "
								+ preferedtimedisplay.getText()
								.toString();

						String nextpreferddateformat = nextprefereddatedisplay
								.getText().toString();
						nextpreferddateformat = nextpreferddateformat.replace("-", "/");
						// With both next displays empty, this is just the single separating space.
						String org_nextpreferddateformat = nextpreferddateformat.toString()
								+ " "
								+ nextpreferdtimedisply.getText()
								.toString();
						apoinmentApiCall(
								name.getText()
										.toString(),
								gender,
								contactno.getText()
										.toString(),
								email.getText()
										.toString(),
								org_preferddateformat,
								org_nextpreferddateformat, provider_name,
								provider_id, AppPreferenceManager.getMRNO(activity),
								AppPreferenceManager.getUSERID(activity),
								dept_id);

					}




		} else if (v == prefereddatedisplay) {
			// The first preferred date uses the custom dialog, which writes preDate directly, so
			// these flags matter only to the shared callback.
			ispreferedate = true;
			isnextpreferddate = false;
			showDatePicker();

		} else if (v== nextprefereddatedisplay) {
			ispreferedate = false;
			isnextpreferddate = true;
			// The next date goes through the managed DatePickerDialog, whose callback fills the
			// next-date display and nxtDate because of the flags set above.
			showDialog(DATE_DIALOG_ID);


		} else if (v == preferedtimedisplay) {
			ispreferedtime = true;
			isnextpreferedtime = false;
			// The first preferred time uses the custom dialog, which always writes
			// preferedtimedisplay.
			showTimePicker();

		} else if (v== nextpreferdtimedisply) {
			ispreferedtime = false;
			isnextpreferedtime = true;
			// The next time goes through the managed 24-hour dialog, whose callback fills the
			// next-time display.
			showDialog(TIME_DIALOG_ID);


		} else if (v == back) {
			finish();

		}

	}
}
	private void clearData(){
		// Resets the fields, the gender choice and the department selection, then gives the doctor
		// spinner an empty list and makes it unclickable again. Email and the next date and time
		// are left as they are.
		name.setText("");
		contactno.setText("");
		etcprno.setText("");
		prefereddatedisplay.setText("");
		preferedtimedisplay.setText("");
		male.setChecked(true);
		// Selecting position 0 fires the department listener in the department flow, which also
		// blanks Department.
		Departments.setSelection(0);
		isDepartmentSelected =false;
		doctor.clear();
		doctor_id.clear();
		docterslistadapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_dropdown_item,
				doctor);
		providers.setAdapter(docterslistadapter);
		providers.setClickable(false);
	}
/****************************onActivity Result*****************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A LOGOUT result from a child activity is passed on to this activity's caller before
		// closing.
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();
		}
	}

	/**
	 * Fills both spinners with one fixed entry each from the extras and makes both unclickable.
	 * The selection listeners skip updates in this mode, so these values are what submit uses.
	 */
	private void SetValuesSpecialists(){
		Department =extras.getString("DEPT_NAME");
		dept_id=extras.getString("DEPT_ID");
		provider_name=extras.getString("name");
		provider_id=extras.getString("id");
		departmentl = new ArrayList<String>();
		doctor = new ArrayList<String>();
		departmentl.add(Department);
		doctor.add(provider_name);
		// A hiding index of -1 keeps the single entry visible in the drop-down.
		CustomAdapter deptadtapter = new CustomAdapter(RequestForAppointment.this, android.R.layout.simple_spinner_item, departmentl,-1);
		deptadtapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		CustomAdapter doctadtapter = new CustomAdapter(RequestForAppointment.this, android.R.layout.simple_spinner_item, doctor,-1);
		doctadtapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Departments.setAdapter(deptadtapter);
		providers.setAdapter(doctadtapter);
		providers.setClickable(false);
		Departments.setClickable(false);
	}

	/****************************custom adapter*****************/

	// Hides the drop-down row at hidingItemIndex (the placeholder entry)
	public class CustomAdapter extends ArrayAdapter<String>{
		/**
		 * Position whose drop-down row is replaced with a hidden view; -1 hides nothing.
		 */
		private int hidingItemIndex;
		public CustomAdapter(Context context, int textViewResourceId, ArrayList<String> departmentl, int hidingItemIndex) {
			super(context, textViewResourceId, departmentl);
			this.hidingItemIndex=hidingItemIndex;

		}
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View v;
			if (position == hidingItemIndex) {
				// A new TextView set to GONE takes up no space, so the placeholder row does not
				// appear in the list.
				TextView tv = new TextView(getContext());
				tv.setVisibility(View.GONE);
				v = tv;
			} else {
				// Passing null instead of convertView makes the base adapter inflate a new row, so
				// a recycled hidden TextView is never reused for a visible item.
				v = super.getDropDownView(position, null, parent);
			}
			return v;
		}
	}

	/****************************MY ADAPTER*****************/
	public class MyAdapter extends ArrayAdapter<String>{
		   /**
		    * defaultposition is the row to hide; textViewResourceId is the layout inflated for new
		    * rows.
		    */
		   private int defaultposition=0;
		    private int textViewResourceId;
		public MyAdapter(Context context, int resource, ArrayList<String> objects) {
				super(context, resource, objects);
			textViewResourceId = resource;
		}
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {


			View row = convertView;
			// A new row is inflated only when there is no recycled view to reuse.
			if (row == null) {
			row = getLayoutInflater().inflate(textViewResourceId, parent, false);
			}
			// Visibility is set on every call because a recycled row may still carry the GONE
			// state from the hidden position.
			if (position == defaultposition) {
			row.setVisibility(View.GONE);
			} else {
			row.setVisibility(View.VISIBLE);
			}
			return row;
			}
		}
}
