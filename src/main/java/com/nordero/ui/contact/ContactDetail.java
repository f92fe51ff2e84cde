/*
 * onCreate styles the page and calls getDoctorListApiCall. That method parses doctors and
 * departments into three parallel lists and fills the spinner with the doctor names. On send, the
 * selected position indexes the same lists to build the ask-doctor request, together with the
 * user's id, email, name and phone from AppPreferenceManager. A response containing "Success"
 * closes the screen.
 */
package com.nordero.ui.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contact a doctor: pick a doctor and send a message. The message goes to the ask-doctor
 * service with the user's name, email and number from the preferences.
 */
public class ContactDetail extends Activity implements View.OnClickListener {
	private Activity activity;
	private ImageView back;
	private Spinner spinProviders;
	private EditText etMessage;
	private Button btnSend;
	private CustomProgressDialog mProgressDialog;
	/**
	 * doctor, doctor_id and department are parallel lists: index i in each describes the same
	 * doctor. The spinner shows doctor, so its selected position indexes all three.
	 */
	ArrayList<String> doctor = new ArrayList<String>();
	ArrayList<String> doctor_id = new ArrayList<String>();
	ArrayList<String> department = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactdetail);
		activity = this;
		RelativeLayout header = (RelativeLayout) findViewById(R.id.relativeHeader);
		Headermanager headermanager = new Headermanager(activity,
				getResources().getString(R.string.contact_doctor));
		headermanager.getHeader(header, 1);
		back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		SetTheme.setBaseBG((RelativeLayout) findViewById(R.id.relativeMain),
				activity);
		spinProviders = (Spinner) findViewById(R.id.spinProviders);
		etMessage = (EditText) findViewById(R.id.etMessage);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnSend.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.submit, R.drawable.submitpress));
		back.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		// One dialog object is handed to both the doctor-list and the send request.
		mProgressDialog = CustomProgressDialog.show(activity, false);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		getDoctorListApiCall();
	}

	private void getDoctorListApiCall() {
		String[] name = { "language_type" };
		String[] value = { String.valueOf(AppPreferenceManager
				.getlanguagetype(activity)) };
		ApiClass apiCall = new ApiClass(
				"https://clinic.example/portal/api/users/doctorslist", name,
				value, mProgressDialog, activity);
		apiCall.setDataDownloadListener(new ApiClass.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {
					// getJSONObject and getJSONArray throw when "response", "dept" or "doctors" is
					// missing; the catch below then ends parsing.
					JSONObject response = new JSONObject(data)
							.getJSONObject("response");
					JSONArray deptArray = response.getJSONArray("dept");
					JSONArray doctersArray = response.getJSONArray("doctors");
					for (int i = 0; i < doctersArray.length(); i++) {
						JSONObject object = doctersArray.getJSONObject(i);
						doctor.add(object.optString("name"));
						doctor_id.add(object.optString("id"));
						// The ask-doctor service takes the department by name.
						String deptName = "";
						for (int j = 0; j < deptArray.length(); j++) {
							// Case-insensitive id match. If several dept entries match, the last
							// one wins; with no match, the name keeps its starting value.
							if (deptArray.getJSONObject(j).optString("id")
									.equalsIgnoreCase(object.optString("department"))) {
								deptName = deptArray.getJSONObject(j).optString("department");
							}
						}
						// Added for every doctor, matched or not, so department grows at the same
						// rate as doctor and doctor_id.
						department.add(deptName);
					}
				} catch (Exception e) {
					// A parse error stops the loop but keeps the doctors already read.
					e.printStackTrace();
				}
				// Built after the try, so the spinner is set up even after a bad response, holding
				// whatever was read.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
						android.R.layout.simple_spinner_item, doctor);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinProviders.setAdapter(adapter);
			}
		});
		apiCall.execute();
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		} else if (v == btnSend) {
			// With no items the Spinner reports -1, which the check below treats as nothing
			// chosen.
			int pos = spinProviders.getSelectedItemPosition();
			// trim means a message of only spaces counts as blank.
			if (pos < 0 || etMessage.getText().toString().trim().equals("")) {
				Utils.showToast(getResources().getString(R.string.FIELD_BLANK),
						activity);
				return;
			}
			String[] name = { "user_id", "department", "email", "name",
					"contactnumber", "question", "familymember", "provider_id",
					"provider_name" };
			// Each value lines up by index with name; department, provider_id and provider_name
			// all come from position pos of the parallel lists, and "familymember" is always sent
			// as "0".
			String[] value = { AppPreferenceManager.getUSERID(activity),
					department.get(pos), AppPreferenceManager.getUsername(activity),
					AppPreferenceManager.getFullname(activity),
					AppPreferenceManager.getphno(activity),
					etMessage.getText().toString(), "0", doctor_id.get(pos),
					doctor.get(pos) };
			ApiClass apiCall = new ApiClass(
					"https://clinic.example/portal/api/users/askdoctor", name,
					value, mProgressDialog, activity);
			apiCall.setDataDownloadListener(new ApiClass.DataDownloadListener() {

				@Override
				public void dataDownloadedSuccessfully(String data) {
					// A plain substring test on the raw reply: any body containing "Success"
					// anywhere counts as sent.
					if (data.contains("Success")) {
						Utils.showToast(getResources().getString(
								R.string.sucessfullyquestion), activity);
						// Only a successful send closes the screen; on failure the typed message
						// stays for another try.
						finish();
					} else {
						Utils.showToast(getResources().getString(
								R.string.RequestFailed), activity);
					}
				}
			});
			apiCall.execute();
		}
	}
}
