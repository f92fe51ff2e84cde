/*
 * Loads every department and doctor in one request, shows the departments in a filterable list,
 * and opens FinderDocterList with the doctors of the tapped department. onCreate reads the
 * optional search extras, builds the views and the progress dialog, then starts the request. The
 * adapter, the preset filter and the search-box watcher are set up only in the download callback,
 * so nothing can be filtered or tapped before the reply arrives. The callback fills deptList and
 * docterslist once, and onItemClick reads them later. A LOGOUT result from the doctor list is
 * passed back to this screen's caller.
 */
package com.nordero.ui.finder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.FindermainpageAdapter;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.model.DepartmentModel;
import com.nordero.model.DoctoresListModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Find a specialist: lists the departments, filtered by the search text. A tapped department
 * opens FinderDocterList with its doctors.
 */
public class FinderMainpage extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private Activity activity;
	private RelativeLayout header;
	private ImageView back;
	private EditText edittext;
	private ListView listView;
	private CustomProgressDialog mProgressDialog;
	private FindermainpageAdapter adapter;
	/**
	 * Filled once in the download callback, and the adapter is built over this list.
	 */
	ArrayList<DepartmentModel> deptList = new ArrayList<DepartmentModel>();
	/**
	 * Every doctor in the reply; onItemClick picks out the doctors of one department from here.
	 */
	ArrayList<DoctoresListModel> docterslist = new ArrayList<DoctoresListModel>();
	/**
	 * Both come from the extras; when isSearch is true, the list built from the reply is
	 * pre-filtered with searchtext.
	 */
	private String searchtext = "";
	private boolean isSearch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findermainpage);
		activity = this;
		Bundle extras = getIntent().getExtras();
		// Without extras the screen opens unfiltered, with an empty search text.
		if (extras != null) {
			searchtext = extras.getString("searchtext");
			isSearch = extras.getBoolean("isSearch");
		}
		initialiseUI();
		// Runs after initialiseUI because the request uses mProgressDialog and its callback uses
		// listView and edittext.
		getdoctorslistApiCall();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		Headermanager headermanager = new Headermanager(activity,
				getResources().getString(R.string.search_specialists));
		headermanager.getHeader(header, 1);
		back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		back.setOnClickListener(this);
		SetTheme.setBaseBG((RelativeLayout) findViewById(R.id.relativeMain),
				activity);
		edittext = (EditText) findViewById(R.id.editext);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		// Must exist before getdoctorslistApiCall, which hands it to ApiClass.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
	}

	/**
	 * Departments and doctors come in one reply: response.dept[] and response.doctors[].
	 */
	private void getdoctorslistApiCall() {
		String[] name = { "language_type" };
		// The language preference is sent as its decimal string, so 1 becomes "1".
		String[] value = { String.valueOf(AppPreferenceManager
				.getlanguagetype(this)) };
		ApiClass apiCall = new ApiClass(
				"https://clinic.example/clinic/api/users/doctorslist", name,
				value, mProgressDialog, this);
		apiCall.setDataDownloadListener(new ApiClass.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {
					JSONObject response = new JSONObject(data)
							.getJSONObject("response");
					JSONArray deptArray = response.getJSONArray("dept");
					for (int i = 0; i < deptArray.length(); i++) {
						JSONObject object = deptArray.getJSONObject(i);
						DepartmentModel deptModel = new DepartmentModel();
						deptModel.setId(object.optString("id"));
						deptModel.setDept(object.optString("department"));
						deptList.add(deptModel);
					}
					JSONArray doctersArray = response.getJSONArray("doctors");
					for (int i = 0; i < doctersArray.length(); i++) {
						JSONObject object = doctersArray.getJSONObject(i);
						DoctoresListModel doctersModel = new DoctoresListModel();
						doctersModel.setId(object.optString("id"));
						doctersModel.setDoctersname(object.optString("name"));
						doctersModel.setDeptname(object.optString("department"));
						doctersModel.setDescription(object.optString("description"));
						doctersModel.setProfileImageUrl(object.optString("profile_image"));
						docterslist.add(doctersModel);
					}
				} catch (JSONException e) {
					// A malformed reply is only logged. Parsing stops at the failing entry, and
					// whatever was added before it is still shown below.
					e.printStackTrace();
				}
				// Built only here, so adapter stays null until a reply arrives.
				adapter = new FindermainpageAdapter(activity, deptList);
				listView.setAdapter(adapter);
				if (isSearch) {
					edittext.setText(searchtext);
					// The filter is applied directly because setText runs before the watcher below
					// is attached and so does not trigger it.
					adapter.getFilter().filter(searchtext);
				}
				// Attached after the preset text, so each later edit re-filters the adapter's view
				// of deptList.
				edittext.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						adapter.getFilter().filter(s);
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void afterTextChanged(Editable s) {
					}
				});
			}
		});
		apiCall.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's own list is read, because filtering changes the positions.
		DepartmentModel dept = (DepartmentModel) adapter.getItem(position);
		ArrayList<DoctoresListModel> doctors = new ArrayList<DoctoresListModel>();
		for (int i = 0; i < docterslist.size(); i++) {
			// A doctor is kept when its department field equals the department's id, ignoring
			// case; for example, id "4" matches a doctor whose department is "4".
			if (dept.getId().equalsIgnoreCase(docterslist.get(i).getDeptname())) {
				doctors.add(docterslist.get(i));
			}
		}
		Intent intent = new Intent(activity, FinderDocterList.class);
		// This is the position in the possibly filtered list, not the index in deptList.
		intent.putExtra("POSITION", position);
		intent.putExtra("DEPT_NAME", dept.getDept());
		intent.putExtra("PASSING_ARRAY", doctors);
		// Started for a result so that a LOGOUT reply can be handled in onActivityResult.
		startActivityForResult(intent, IResultConstants.REQUESTCODE_NEW_ACTIVITY);
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code is ignored, and this screen stays open.
		if (resultCode == IResultConstants.LOGOUT) {
			setResult(IResultConstants.LOGOUT);
			finish();
		}
	}
}
