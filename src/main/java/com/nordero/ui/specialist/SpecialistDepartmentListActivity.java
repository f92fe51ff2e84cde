/*
 * Shows the hospital's departments as a list. On creation it builds the header, the theme
 * background and the sliding menu. If the device is online, it then posts the stored language type
 * to the department-list endpoint through ApiClass. The download callback turns each entry of the
 * "response" array into a DepartmentModel, fills departmentModelsArrayList and attaches the
 * adapter. Tapping a row hands the whole list and the tapped position to
 * SpecialistDoctorListActivity. The back key moves between the sliding menu and an exit alert, and
 * a LOGOUT result from a child screen is passed upward while this screen closes.
 */
package com.nordero.ui.specialist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.adapter.SpecilaistDepartmentListAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.DepartmentModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity class is used to list department of all doctor working in
 * hospital
 */
public class SpecialistDepartmentListActivity extends Activity implements
		IJSONTagConstants, IAPIConstants, AdapterView.OnItemClickListener, View.OnClickListener,IIntentPassValues {
	/**
	 * Holds this instance so the anonymous download listener can use the activity as a context,
	 * since `this` inside that listener is the listener itself.
	 */
	Activity activity = this;
	// headerViews
	ImageView splitIcon;
	private RelativeLayout header;
	ListView lstdepartments;
	/**
	 * Filled only by the download callback. The same list object backs the adapter and is handed
	 * to the next screen, so its order defines which department each row position means.
	 */
	ArrayList<DepartmentModel> departmentModelsArrayList;
	SpecilaistDepartmentListAdapter deptListAdapter;
	// Sliding class object
	SlidingMenu slidingMenu;

	// Sliding class object
	SlidingManager slidingManager;
	// ProgressBar
	ProgressBar progressBar;
	// variable for Header text in header
	TextView txtHeader;
	// variable for declare baselayout
	RelativeLayout relativeMain;
	// progressdialog for materialdesign
	private CustomProgressDialog mProgressDialog;


	private ArrayList<String> deptList = new ArrayList<String>();
	
	static boolean isBack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialist_department_list);
		setUI(activity);
	}

	/**
	 * This Function is used to initialize the variable and layout
	 * 
	 * @param mContext
	 */
	private void setUI(Activity mContext) {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);

		Headermanager headermanager = new Headermanager(mContext,
				getResources().getString(R.string.department));
		headermanager.getHeader(header,1);
		relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain,mContext);
		 lstdepartments=(ListView)findViewById(R.id.lstdepts);
		 lstdepartments.setOnItemClickListener(this);	

		// Created before the request starts, so the callback and onItemClick always find a
		// non-null list even if the download never succeeds.
		departmentModelsArrayList = new ArrayList<DepartmentModel>();


		splitIcon = headermanager.getLeftButton();
		txtHeader=(TextView)findViewById(R.id.txtHeader);
		txtHeader.setText(getResources().getString(R.string.deptalert));
		headermanager.setButtonLeftSelector(R.drawable.split_icon, R.drawable.split_icon_pressed);
		slidingManager = new SlidingManager(this);
		// Both onClick and onKeyDown dereference slidingMenu without a null check, so it must be
		// set here during onCreate.
		slidingMenu = slidingManager.initSlidingMenu(splitIcon);
		splitIcon.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// mProgressDialog is handed to ApiClass in callApi, so it has to exist before the request
		// is started below.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		 
		// When offline only a toast is shown; there is no retry, and the list stays empty.
		if(Utils.checkInternet(this))
		{
			callApi();
		}
		else
		{
			Utils.showtoast(this, getResources().getString(R.string.Internet_check));
		}
	
	}

	/**
	 * This function is used to call the api
	 */
	private void callApi() {

		// name and value are parallel arrays, where each parameter name pairs with the value at
		// the same index. Here there is one pair: language_type and the stored language type as a
		// string.
		String[] name = { "language_type" };

		String[] value = { String.valueOf(AppPreferenceManager
				.getlanguagetype(this)) };
		
		ApiClass apiClass = new ApiClass("https://clinic.example/clinic/api/users/departmentlist", name, value,
				mProgressDialog, this);
		apiClass.execute();
		// The listener receives the raw response text, and all parsing below runs inside it.
		apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("Doctor list response="+data);
				try {
					// A null response leaves the list empty and no adapter is set.
					if (data != null) {
					JSONObject jsonObject = new JSONObject(data);

                                // Expects a top-level object whose "response" is an array, such as
                                // {"response":[{"id":"3","department":"Cardiology"}]}, which
                                // yields one DepartmentModel with id "3". A missing or non-array
                                // value throws JSONException, so the adapter is never attached.
                                JSONArray departmentArray=jsonObject.getJSONArray("response");
                                for(int i=0;i<departmentArray.length();i++) {

                                    JSONObject Object = departmentArray.getJSONObject(i);
									DepartmentModel departmentModel = getDeptObjectValues(Object);
									departmentModelsArrayList.add(departmentModel);
                                }

                                deptListAdapter = new SpecilaistDepartmentListAdapter(activity, departmentModelsArrayList);
                                View footerview = new View(activity);
                                // The blank footer is added before setAdapter, which older
                                // ListView versions require.
                                lstdepartments.addFooterView(footerview, null,
                                        true);
                                lstdepartments.setAdapter(deptListAdapter);



					}

				} catch (JSONException e) {
					// Parse errors are only logged, and the screen stays without rows.
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * This function is used to traverse inside the department array and stored inside the array
	 * @param Object
	 * @return
	 * @throws JSONException
	 */
	private DepartmentModel getDeptObjectValues(JSONObject Object)
			throws JSONException {
		DepartmentModel deptModel = new DepartmentModel();
		// optString returns an empty string for a missing key, so id and department are never null
		// here.
		deptModel.setId(Object.optString("id"));
		deptModel.setDept(Object.optString("department"));
		return deptModel;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position is the tapped row index. The footer sits after the last row, so indices 0 to
		// n-1 line up with departmentModelsArrayList.
		Intent deptintent = new Intent(activity,SpecialistDoctorListActivity.class);
		// The list travels as a Serializable extra. The next screen reads it back with
		// getSerializable and uses POSITION to pick the chosen department.
		deptintent.putExtra("PASSING_ARRAY",departmentModelsArrayList);
		deptintent.putExtra("POSITION", position);
		
		startActivity(deptintent);
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			slidingMenu.toggle();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes a LOGOUT result on to the parent screen and closes, so a logout started deeper
		// unwinds through this activity.
		if (resultCode == IResultConstants.LOGOUT) {
			setResult(IResultConstants.LOGOUT);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. If the menu is showing, an exit alert appears; if it is
		// hidden, the menu opens instead. This screen is therefore never closed by the default
		// back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (slidingMenu.isMenuShowing()) {
				AlertManager.exitAlert(this,
						getResources().getString(R.string.exitMsg));
				
			} else {
				slidingMenu.toggle();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	

}
