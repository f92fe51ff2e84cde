/*
 * Lists the signed-in user's appointments fetched from a remote endpoint. A sliding side menu
 * opens from the header's left icon, and the right icon opens RequestForAppointment. initialiseUI
 * wires the header, menu and list, shows a loading dialog and calls callApi. callApi posts the
 * stored user id through Apimanager and, on success, parses the response's appointments array into
 * AppointmentListModel objects shown by a new CancelfinderAdapter. The parsed list stays in a
 * field so a tap can look up the appointment id by position. On resume, static isBack flags on
 * cancellation and RequestForAppointment trigger a refetch, and a LOGOUT result is passed up
 * before finishing.
 */
package com.nordero.ui.finder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.CancelfinderAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.Apimanager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.AppointmentListModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.nordero.ui.contact.RequestForAppointment;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Activity for displaying list of Appoinmentlist
 */

public class Appoinmentlist extends Activity implements AdapterView.OnItemSelectedListener,View.OnClickListener,IResultConstants,IAPIConstants,IJSONTagConstants {

	Activity context;
	private Activity activity;
	private Headermanager headermanager;
	private RelativeLayout header;
	ImageView splitIcon, addAppointment;
	SlidingManager slidingManager;
	SlidingMenu slidingMenu;
	ListView list;
	Intent intent;
	/**
	 * Null until the first successful fetch, then replaced whole by each one; list positions index
	 * straight into it.
	 */
	ArrayList<AppointmentListModel> appoinmentlist;
	private CustomProgressDialog mProgressDialog;
	FrameLayout frameLayout;
	/**
	 * Set to true when the latest fetch returned no appointments.
	 */
	private boolean ispopup = false;
	CancelfinderAdapter cancelfinderAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancelhome);
		context = this;
		activity = this;
		initialiseUI();

	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		// Tapping the frame layout toggles the side menu, the same as the split icon.
		frameLayout.setOnClickListener(new Click());
		headermanager = new Headermanager(context,getResources().getString(R.string.appoinments));
		headermanager.getHeader(header, 0);
		splitIcon = headermanager.getLeftButton();
		addAppointment = headermanager.getRightButton();
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);
		headermanager.setButtonRightSelector(R.drawable.adbutton, R.drawable.adbuttonpress);
		slidingManager = new SlidingManager(Appoinmentlist.this);
		slidingMenu = slidingManager.initSlidingMenu(splitIcon);
		splitIcon.setOnClickListener(new Click());
		
		// The loading dialog is shown before the fetch starts, with its static text view set to
		// the loading string.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("Selected:"+list.getItemAtPosition(position));
				intent = new Intent(context,AppointmentDetailView.class);
				intent.putExtra("getSubmit", "true");
				// The position matches appoinmentlist because the adapter was built from that same
				// list; "getSubmit" is passed as the string "true".
				intent.putExtra("appointment_id", appoinmentlist.get(position).getId());
				startActivity(intent);
			}
		});
		
		addAppointment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(context,RequestForAppointment.class);
				startActivity(intent);
				
			}
		});
		RelativeLayout baseRelative=(RelativeLayout)findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, context);
		// The fetch is started last, so list and frameLayout are already assigned when the
		// response handler uses them.
		callApi();

	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Both the split icon and the frame layout toggle the sliding menu.
	 */
	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == splitIcon) {
				slidingMenu.toggle();
			}
			if(v==frameLayout)
			{
				slidingMenu.toggle();
			}
		}

		

	}
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Sends one parameter, user_id, holding the stored user id; the name and value arrays pair up
	 * by index.
	 */
	private void callApi() {
		String[] name={"user_id"};
		String[] value={AppPreferenceManager.getUSERID(activity)};
		Log.v("LOG", "response555 USerid" + AppPreferenceManager.getUSERID(activity));
		Apimanager apicall=new Apimanager("https://medcare.example/medcare/api/users/getappointmentlist",name,value,activity,true);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				// A null response is ignored and the current list stays as it is.
				if (data != null) {
					System.out.println("response555"+data);
					try {
						// Entries are parsed into a local list first, so appoinmentlist and the
						// adapter change only when every entry parses; a JSONException part-way
						// leaves the previous list in place.
						ArrayList<AppointmentListModel> parsed = new ArrayList<AppointmentListModel>();
						JSONObject js = new JSONObject(data);
						JSONObject resObj = js.getJSONObject("response");
						// Expects a body shaped like {"response":{"appointments":[...]}}.
						JSONArray jarray = resObj.getJSONArray("appointments");
						for (int i = 0; i < jarray.length(); i++) {
							JSONObject Object = jarray.getJSONObject(i);
							parsed.add(getValues(Object));
						}
						appoinmentlist = parsed;
						cancelfinderAdapter = new CancelfinderAdapter(context,
								appoinmentlist,activity);
						list.setAdapter(cancelfinderAdapter);
						// With zero appointments, ispopup becomes true and the frame layout is
						// hidden; with one or more, the visibility is left unchanged.
						if(appoinmentlist.size()== 0){
							ispopup = true;
							
						}
						else{
							ispopup = false;
						}
						if(ispopup){
							frameLayout.setVisibility(View.GONE);
						}
					
					} catch (Exception e) {
						
					}
				}
			
			}
		});
		
	}
	/**
	 * id, name, prefered_date and department use getString and throw JSONException if missing,
	 * which aborts the whole parse; status uses optString, which gives an empty string when
	 * absent.
	 */
	private AppointmentListModel getValues(JSONObject object) throws JSONException {
		AppointmentListModel appointmentListModel=new AppointmentListModel();
		System.out.println("object1"+object.getString("id"));
		System.out.println("name"+object.getString("name"));
		appointmentListModel.setId(object.getString("id"));
		appointmentListModel.setName(object.getString("name"));
		appointmentListModel.setPrefered_date(object.getString("prefered_date"));
		appointmentListModel.setDepartment(object.getString("department"));
		appointmentListModel.setStatus(object.optString("status"));
		
		return appointmentListModel;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both flags are static and are cleared here, so each return causes at most one refetch;
		// the frame layout is hidden and the flags cleared even when there is no connection and no
		// refetch happens.
		if((cancellation.isBack) || RequestForAppointment.isBack){
			frameLayout.setVisibility(View.GONE);
			cancellation.isBack = false;
			RequestForAppointment.isBack = false;
			if (Utils.checkInternet(context)) {

				callApi();
			}
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks to confirm exit when the menu is showing and opens the menu otherwise;
		// returning true stops the default back handling from closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.isMenuShowing()) {
				AlertManager.exitAlert(Appoinmentlist.this,
						getResources().getString(R.string.exitMsg));
			} else {
				slidingMenu.toggle();

			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A LOGOUT result from a child screen is passed on to this screen's caller before it
		// finishes.
		if(resultCode == LOGOUT){
			setResult(LOGOUT);
			finish();
		}
		
	}

}
