/*
 * Shows a form for sending a question to a doctor in a chosen department, then posts it to the
 * askdoctor API. The department list comes from the launching intent. Picking a department fetches
 * every doctor and keeps only those whose department field matches that department's id, which
 * fills the doctor spinner. The family-member spinner is filled once by its own API call. The
 * chosen department, doctor, doctor id, doctor language and member id are kept in fields that the
 * submit handler checks and sends. Touching the question box checks that a doctor is chosen and
 * warns once when the doctor's language differs from the app language.
 */
package com.nordero.ui.departments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.manager.Apimanager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.model.DepartmentModel;
import com.nordero.model.DoctoresListModel;
import com.nordero.model.FamilyModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskDoctor extends Activity implements View.OnClickListener,
		IIntentPassValues, IAPIConstants, IJSONTagConstants,
		IResponseConstatant, View.OnTouchListener {
	private EditText edtmrrno, edtphno, edtemail, edtname, edtquest;
	Bundle extras;
	private Button btnsubmit, btncancel;
	Spinner spDept, spMemebers;
	String Member;
	String memberid;
	String Department = "";
	String doctor_name = "";
	/**
	 * Holds this activity and is passed wherever a Context or Activity is needed, including inside
	 * the anonymous listeners.
	 */
	Activity context = AskDoctor.this;
	private RelativeLayout header;
	private Headermanager headermanager;
	Spinner spDoctors;
	/**
	 * Departmentslist and departmentlid are parallel, so index i gives the name and the id shown
	 * at department spinner position i.
	 */
	ArrayList<String> Departmentslist;
	ArrayList<DepartmentModel> departmentModelsArrayList;
	ArrayList<DoctoresListModel> docterslist;
	ArrayList<String> departmentl;
	ArrayList<String> departmentlid;
	/**
	 * doctor and doctor_id line up with doctor spinner positions, with the prompt at index 0.
	 * doctorlanguage has no prompt entry, so it is one shorter.
	 */
	ArrayList<String> doctor;
	ImageView splitIcon;
	ArrayList<String> familylist;
	String doctorId;
	private CustomAdapter doctorAdapter;
	String dept_id;
	/**
	 * Department index passed in the intent, used as the spinner's starting selection.
	 */
	int pos;
	ArrayList<String> familymemberidlist;
	String doctor_language;
	ArrayList<String> doctorlanguage;
	ArrayList<String> doctor_lang;
	ArrayList<String> doctor_id;
	/**
	 * count and isAsk together make sure the language-mismatch warning is shown only until its
	 * first dismissal.
	 */
	int count = 0;
	boolean isAsk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_askdoctor);
		// Views and lists must exist before setBackgrounds and setListeners touch the buttons, the
		// header icon and the question box.
		intializeUi();
		setBackgrounds();
		setListeners();
	}

	private void intializeUi() {
		edtmrrno = (EditText) findViewById(R.id.edtMRNO);
		edtmrrno.setText(AppPreferenceManager.getMRNO(AskDoctor.this));

		edtphno = (EditText) findViewById(R.id.edtphno);

		edtemail = (EditText) findViewById(R.id.edtEmail);
		edtemail.setText(AppPreferenceManager.getUsername(AskDoctor.this));

		edtphno.setText(AppPreferenceManager.getphno(AskDoctor.this));
		edtquest = (EditText) findViewById(R.id.edtQuest);
		btnsubmit = (Button) findViewById(R.id.imgSubmit);
		btncancel = (Button) findViewById(R.id.btnCancel);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		spDept = (Spinner) findViewById(R.id.spinDept);

		edtquest.setSingleLine(false);

		edtname = (EditText) findViewById(R.id.edtName);

		edtname.setText(AppPreferenceManager.getFullname(context));
		spMemebers = (Spinner) findViewById(R.id.spinFamily);
		departmentl = new ArrayList<String>();
		departmentlid = new ArrayList<String>();
		doctor = new ArrayList<String>();
		doctorlanguage = new ArrayList<String>();
		doctor_lang = new ArrayList<String>();
		doctor_id = new ArrayList<String>();

		// The header's left button doubles as the back control, and setListeners later registers
		// it as splitIcon.
		headermanager = new Headermanager(AskDoctor.this,
				getResources().getString(R.string.askdoctor));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		spDoctors = (Spinner) findViewById(R.id.spinProviders);
		docterslist = new ArrayList<DoctoresListModel>();
		Departmentslist = new ArrayList<String>();
		extras = getIntent().getExtras();
		// Without extras, no department list is built, no department listener is attached and
		// family members are never fetched.
		if (extras != null) {
			departmentModelsArrayList = (ArrayList<DepartmentModel>) extras
					.getSerializable("PASSING_ARRAY");
			pos = extras.getInt("POSITION");
			// Copies each department's name and id in the same order, so both lists stay aligned
			// with spinner positions.
			for (int i = 0; i < departmentModelsArrayList.size(); i++) {
				Departmentslist.add(departmentModelsArrayList.get(i).getDept());
				departmentlid.add(departmentModelsArrayList.get(i).getId());
			}
			// A hiding index of -1 matches no position, so every department appears in the
			// drop-down.
			CustomAdapter depAdapter = new CustomAdapter(AskDoctor.this,
					android.R.layout.simple_spinner_item, Departmentslist, -1);
			depAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spDept.setAdapter(depAdapter);

			dept_id = "";
			// The spinner reports its current selection after layout, so this preselected
			// department also triggers the first doctor-list request.
			spDept.setSelection(pos);

			spDept.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					SetTheme.setTextColor((TextView) parent.getChildAt(0),
							context);
					Department = spDept.getSelectedItem().toString();

					dept_id = departmentlid.get(position);

					// Each new department resets the doctor lists. The prompt goes into doctor
					// with an empty id to keep doctor and doctor_id aligned, while doctorlanguage
					// stays empty until doctors are added.
					doctor.clear();
					doctor_id.clear();
					doctorlanguage.clear();
					doctor.add(getResources().getString(R.string.select_doc));
					doctor_id.add("");

					getDoctorListApiCall();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			// Family members are fetched only once, here. Without a connection the screen closes
			// and a toast explains why.
			if (Utils.checkInternet(context)) {
				getFamilyMembersApi();
			} else {
				finish();
				Utils.showToast(getResources().getString(R.string.Internet_check),
						AskDoctor.this);
			}
		}
		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, AskDoctor.this);
	}

	private void setBackgrounds() {
		btncancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(context,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		btnsubmit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(context,
						R.drawable.submit, R.drawable.submitpress));
	}

	private void setListeners() {
		btnsubmit.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		splitIcon.setOnClickListener(this);
		edtquest.setOnTouchListener(this);
	}

	private void callApi() {
		// name and value are parallel arrays in which each key pairs with the value at the same
		// index, nine of each. Reordering one array without the other sends fields under the wrong
		// keys.
		String[] name = { "user_id", "department", "email", "name", "contactnumber",
				"question", "familymember", "provider_id", "provider_name", };
		String[] value = { AppPreferenceManager.getUSERID(context), Department,
				edtemail.getText().toString(), edtname.getText().toString(),
				edtphno.getText().toString(), edtquest.getText().toString(),
				memberid, doctorId, doctor_name };
		Apimanager apicall = new Apimanager("https://clinic.example/portal/api/users/askdoctor", name, value,
				AskDoctor.this, true);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				if (data != null) {
					System.out.println("Submit response = " + data);
					try {
						// A missing "response" object throws and lands in the catch, which only
						// prints the trace, so the user sees no message.
						JSONObject jsonObject = new JSONObject(data);
						String requestStatus = jsonObject
								.getJSONObject("response").optString("status");
						if (requestStatus != null) {
							// Only a status of "Success", in any letter case, counts as sent. The
							// activity then closes, and any other status leaves the form open with
							// a failure toast.
							if (requestStatus.equalsIgnoreCase("Success")) {
								Utils.showToast(getResources().getString(
										R.string.sucessfullyquestion),
										AskDoctor.this);
								onBackPressed();
							} else {
								Utils.showToast(getResources().getString(
										R.string.RequestFailed),
										AskDoctor.this);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
	}

	private void getDoctorListApiCall() {
		// The request sends only the app language type, so the server returns doctors from every
		// department and filtering happens on the client.
		String[] name = { "language_type" };
		String[] value = { String.valueOf(AppPreferenceManager
				.getlanguagetype(context)) };
		Apimanager apicall = new Apimanager("https://clinic.example/portal/api/users/doctorslist", name,
				value, AskDoctor.this, true);

		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("Doctor list response=" + data);
				if (data != null) {
					System.out.println("555 APPLANg:"
							+ AppPreferenceManager.getLuanguage(context));
					try {
						JSONArray doctersArray = new JSONObject(data)
								.getJSONObject("response").getJSONArray(
										"doctors");
						// Clearing first keeps repeated department changes from stacking up
						// earlier results.
						docterslist.clear();
						for (int i = 0; i < doctersArray.length(); i++) {
							JSONObject Object = doctersArray.getJSONObject(i);
							docterslist.add(getDoctorObjectValues(Object));
						}
						System.out.println("555 TOP FOR");
						for (int i = 0; i < docterslist.size(); i++) {
							System.out.println("555 Doctor:"
									+ docterslist.get(i).getDoctersname());
							System.out.println("555 doctor_language:"
									+ docterslist.get(i).getPreferedLanguage());
							// Only doctors of the selected department are listed
							if (dept_id.equalsIgnoreCase(docterslist.get(i)
									.getDeptname())) {
								doctor.add(docterslist.get(i).getDoctersname());
								doctorlanguage.add(docterslist.get(i)
										.getPreferedLanguage());
								doctor_id.add(docterslist.get(i).getId());
								System.out.println("555 IN IF doctor_language:"
										+ docterslist.get(i)
												.getPreferedLanguage());
							}
						}

						// Hiding index 0 keeps the "select doctor" prompt out of the drop-down,
						// while it can still show as the closed spinner's text.
						doctorAdapter = new CustomAdapter(AskDoctor.this,
								android.R.layout.simple_spinner_item, doctor, 0);
						doctorAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spDoctors.setAdapter(doctorAdapter);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		});
		// Registered on every department change, and each call replaces the previous listener on
		// the same spinner.
		spDoctors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SetTheme.setTextColor((TextView) parent.getChildAt(0), context);
				doctor_name = spDoctors.getSelectedItem().toString();
				// doctor_id shares positions with the spinner, so position 2 yields the second
				// matching doctor's id.
				doctorId = doctor_id.get(position);

				System.out.println("sizewwwwwwwwwwwww " + position);
				// The doctor list starts with a prompt entry that has no language
				int languageIndex = position == 0 ? 0 : position - 1;
				// With no matching doctors, doctorlanguage is empty and doctor_language keeps its
				// previous value.
				if (doctorlanguage.size() > 0) {
					doctor_language = doctorlanguage.get(languageIndex);
				}

				System.out.println("555 Arg:  OnItemSelectedListener " + position);
				System.out.println("555 doctor_language:  OnItemSelectedListener"
						+ doctor_language);
				System.out.println("555 doctor_name:  OnItemSelectedListener"
						+ doctor_name);
				System.out.println("555 doctorId:  OnItemSelectedListener"
						+ doctorId);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * optString returns an empty string for absent keys, so a doctor with missing fields is still
	 * built rather than throwing.
	 */
	private DoctoresListModel getDoctorObjectValues(JSONObject Object)
			throws JSONException {

		DoctoresListModel doctersModel = new DoctoresListModel();

		doctersModel.setId(Object.optString("id"));
		doctersModel.setDoctersname(Object.optString("name"));
		doctersModel.setDeptname(Object.optString("department"));
		doctersModel.setDescription(Object.optString("description"));
		doctersModel.setProfileImageUrl(Object.optString("profile_image"));
		doctersModel.setPreferedLanguage(Object.optString("prefered_language"));

		return doctersModel;

	}

	@Override
	public void onClick(View v) {
		// Checks run in a fixed order: department, doctor, name, email, phone, then question. The
		// first failing check reports and stops, so only one problem shows per tap.
		if (v == btnsubmit) {
			// Department stays empty until a department selection has fired, and the prompt text
			// also counts as no choice.
			if (Department.equalsIgnoreCase("")
					|| Department
							.equals(getResources().getString(R.string.select_dep))) {

				Utils.showToast(getResources().getString(R.string.FIELD_BLANK),
						AskDoctor.this);
			} else if (doctor_name.equalsIgnoreCase("")
					|| doctor_name
							.equals(getResources().getString(R.string.select_doc))) {
				Utils.showToast(getResources().getString(R.string.FIELD_BLANK),
						AskDoctor.this);
			} else if (edtname.getText().toString().equalsIgnoreCase("")) {
				// Each blank text field is passed to Utils with the shared blank-field message,
				// both for an immediate error and for a text watcher on later edits.
				Utils.setErrorForEditText(
						edtname,
						getResources().getString(
								com.jalmeno.medcare.R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(
						edtname,
						getResources().getString(
								com.jalmeno.medcare.R.string.FIELD_BLANK));
			} else if (edtemail.getText().toString().equalsIgnoreCase("")) {
				Utils.setErrorForEditText(
						edtemail,
						getResources().getString(
								com.jalmeno.medcare.R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(
						edtemail,
						getResources().getString(
								com.jalmeno.medcare.R.string.FIELD_BLANK));
			} else if (edtphno.getText().toString().equalsIgnoreCase("")) {
				Utils.setErrorForEditText(
						edtphno,
						getResources().getString(
								com.jalmeno.medcare.R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(
						edtphno,
						getResources().getString(
								com.jalmeno.medcare.R.string.FIELD_BLANK));
			} else if (edtquest.getText().toString().equalsIgnoreCase("")) {
				Utils.setErrorForEditText(
						edtquest,
						getResources().getString(
								com.jalmeno.medcare.R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(
						edtquest,
						getResources().getString(
								com.jalmeno.medcare.R.string.FIELD_BLANK));

			}

			else {
				// Connectivity is checked only after every field is valid, just before posting.
				if (Utils.checkInternet(context)) {
					callApi();
				} else {
					Utils.showtoast(context, getString(R.string.Internet_check));
				}
			}
		} else if (v == btncancel) {
			// Cancel and the header back icon share the back path, which hides the keyboard and
			// closes the screen.
			onBackPressed();
		} else if (v == splitIcon) {
			onBackPressed();
		}
	}

	private void getFamilyMembersApi() {
		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(context) };
		Apimanager apicall = new Apimanager("https://clinic.example/portal/api/users/listfamilymembers",
				name, value, AskDoctor.this, true);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {
					if (data != null) {
						// Both lists are rebuilt on each response. Index 0 is always "myself" with
						// id "0", followed by the server's members in order, so positions match
						// the spinner.
						familylist = new ArrayList<String>();
						familymemberidlist = new ArrayList<String>();
						familymemberidlist.add("0");
						familylist.add(context.getResources().getString(
								R.string.myself));
						JSONObject jsonObject = new JSONObject(data)
								.getJSONObject("response");
						JSONArray jsonArray = jsonObject
								.getJSONArray("familylist");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject Object = jsonArray.getJSONObject(i);
							familylist.add(Object.optString("name"));
							familymemberidlist.add(Object.optString("id"));
						}
						CustomAdapter familyAdapter = new CustomAdapter(
								AskDoctor.this,
								android.R.layout.simple_spinner_item,
								familylist, -1);
						familyAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spMemebers.setAdapter(familyAdapter);
						spMemebers
								.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

									@Override
									public void onItemSelected(
											AdapterView<?> parent, View view,
											int position, long id) {
										SetTheme.setTextColor(
												(TextView) parent.getChildAt(0),
												context);
										Member = spMemebers.getSelectedItem()
												.toString();
										// The id comes from the parallel id list at the selected
										// position, so "myself" submits "0".
										memberid = familymemberidlist
												.get(spMemebers
														.getSelectedItemPosition());
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> arg0) {
									}
								});

					}
				} catch (Exception e) {
					// Any failure here, including a malformed response, shows the generic error
					// toast. The spinner then keeps whatever adapter it had before.
					Utils.showToast(getResources().getString(R.string.common_error_message),
							AskDoctor.this);
				}
			}
		});

	}

	/**
	 * Maps a family-member JSON object to a FamilyModel. The date of birth is read from the "dofb"
	 * key, and absent keys become empty strings.
	 */
	private FamilyModel getValues(JSONObject object) {
		FamilyModel fmodel = new FamilyModel();
		fmodel.setId(object.optString("id"));
		fmodel.setAge(object.optString("age"));
		fmodel.setDob(object.optString("dofb"));
		fmodel.setGender(object.optString("gender"));
		fmodel.setName(object.optString("name"));
		fmodel.setUser_id(object.optString("user_id"));
		fmodel.setLanguagetype(object.optString("languagetype"));

		return fmodel;
	}

	public class CustomAdapter extends ArrayAdapter<String> {

		/**
		 * Position whose drop-down row is replaced by a gone view. A value of -1 hides nothing.
		 */
		private int hidingItemIndex;

		public CustomAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects, int hidingItemIndex) {
			super(context, textViewResourceId, objects);
			this.hidingItemIndex = hidingItemIndex;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View v = null;

			// The item at hidingItemIndex is replaced by an invisible view in the drop-down
			if (position == hidingItemIndex) {
				TextView tv = new TextView(getContext());
				tv.setVisibility(View.GONE);
				v = tv;
			}
			else {

				// Passing null instead of convertView stops a recycled gone TextView from the
				// hidden row being reused for a visible item.
				v = super.getDropDownView(position, null, parent);
			}

			return v;
		}

	}

	/*#########   BACK PRESS   ###############*/
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Shared by cancel, the header back icon and a successful submit, so the keyboard is
		// hidden whichever way the screen closes.
		Utils.hideKeyBoard(context);
		finish();
	}

	public void showAlert(final Context context, String msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setIcon(R.drawable.appicon);
		alert.setTitle(context.getResources().getString(
				R.string.app_name));
		alert.setMessage(msg);
		alert.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Only alerts raised by the language check set isAsk. Dismissing the
						// "choose a doctor" alert before then does not use up the one-time
						// warning.
						if (isAsk) {
							count++;
						}
						Utils.hideKeyBoard(context);
					}
				});

		alert.show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Acts only when the finger lifts. Returning false lets the question box still take focus
		// and input.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (doctor_name.equalsIgnoreCase("") || doctor_name.equals(getResources().getString(R.string.select_doc))) {
				showAlert(context, getResources().getString(R.string.error_doc));
			} else {

				// Warn once when the doctor's preferred language differs from the app language
				if (count == 0) {
					// A mismatch is English with the app set to "ar", or Arabic with "en". Any
					// other pairing shows nothing and leaves count at 0.
					if (doctor_language.equals("English")) {
						if (AppPreferenceManager.getLuanguage(context).equals(
								"ar")) {
							isAsk = true;
							System.out.println("count" + count);
							showAlert(context, getResources().getString(
									R.string.lang_error_eng));
						}

					} else if (doctor_language.equals("Arabic")) {
						if (AppPreferenceManager.getLuanguage(context).equals(
								"en")) {
							isAsk = true;
							System.out.println("count" + count);
							showAlert(context, getResources().getString(
									R.string.lang_error_arb));

						}

					}
				}
			}

		}
		return false;
	}

}
