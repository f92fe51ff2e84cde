/*
 * Lists the signed-in user's insurance records and leads to the add and detail screens.
 * initialiseUI builds a header with a menu toggle and an add button, creates the sliding menu and
 * progress dialog, and, when online, posts the user id and patient number to the list service. The
 * reply is parsed into models and bound to the ListView through InsuranceAdapter. Tapping a row
 * opens InsuranceDetailView with that record's id. On resume the list reloads only when
 * InsuranceDetailView.cancelSuccess or AddInsurance.isBack is set.
 */
package com.nordero.ui.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.InsuranceAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.InsuranceListModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceHome extends Activity implements AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener,IAPIConstants,IJSONTagConstants {

	ListView list;
	/**
	 * sliding manager
	 */
	SlidingManager slidingManager;

	/**
	 * sliding menu
	 */
	SlidingMenu slidingMenu;

	/**
	 * activity
	 */
	Activity context;

	private ImageView imgAdd;

	private RelativeLayout header;

	private Headermanager headermanager;


	InsuranceAdapter insuranceadapter;
	AppPreferenceManager appPreferenceManager;

	Intent intent;
	private CustomProgressDialog mProgressDialog;

	/**
	 * Replaced on every list reply. onItemClick indexes it by row position, which matches because
	 * the adapter is built from this same list.
	 */
	ArrayList<InsuranceListModel> insuranceList;
	InsuranceListModel insuranceModel;

	ImageView splitIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancehome);
		context = this;
		initialiseUI();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both flags are cleared before the request, so each delete or add triggers exactly one
		// reload, however often the screen resumes.
		if(InsuranceDetailView.cancelSuccess || AddInsurance.isBack){
			InsuranceDetailView.cancelSuccess=false;
			AddInsurance.isBack=false;
			if(Utils.checkInternet(this)) {
				getinsuranceListApi();
			}else {
				Utils.showtoast(this, getString(R.string.Internet_check));
			}
		}



	}

	/**
	 * ACTION ON KEY DOWN
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never leaves this screen directly. It opens the menu if hidden, or asks to
		// exit if the menu is already showing, and the event is consumed either way.
		boolean result;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (slidingMenu.isMenuShowing()) {
					AlertManager.exitAlert(this, getResources().getString(
							R.string.exitMsg));

				} else
					slidingMenu.toggle();

				result = true;
				break;

			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A LOGOUT result from a child screen is passed on to this screen's caller, and this
		// screen finishes, so logout unwinds the whole stack.
		if(resultCode==IResultConstants.LOGOUT){
			setResult(IResultConstants.LOGOUT);
			finish();
		}
	}

	/**
	 * initialise widgets
	 */
	private void initialiseUI() {
		// Clears any flag left from an earlier instance, so the onResume that follows onCreate
		// does not start a second load for a stale delete.
		InsuranceDetailView.cancelSuccess=false;
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(context, getResources().getString(
				R.string.insurance));

		headermanager.getHeader(header, 0);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);
		imgAdd = headermanager.getRightButton();
		headermanager.setButtonRightSelector(R.drawable.adbutton,
				R.drawable.adbuttonpress);

		// The same progress dialog is handed to every list request.
		mProgressDialog=  CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

		slidingManager = new SlidingManager(InsuranceHome.this);
		slidingMenu = slidingManager.initSlidingMenu(splitIcon);

		imgAdd.setOnClickListener(new Click());

		splitIcon.setOnClickListener(new Click());

		list = (ListView) findViewById(R.id.list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		adapter.add(getString(R.string.client1));
		adapter.add(getString(R.string.client2));

		insuranceadapter=new InsuranceAdapter(this);
		list.setOnItemClickListener(this);
		appPreferenceManager=new AppPreferenceManager();

		if(Utils.checkInternet(this)) {
			getinsuranceListApi();
		}else{
			Utils.showtoast(this,getString(R.string.Internet_check));
		}

		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative,context);


	}

	/**
	 * ACTION ON CLICK
	 */
	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v == splitIcon) {
				slidingMenu.toggle();
			}else if (v==imgAdd){
				intent = new Intent(InsuranceHome.this, AddInsurance.class);
				startActivity(intent);
			}
		}

	}

	@Override
	public void onItemSelected(android.widget.AdapterView<?> parent, View view,
							   int position, long id) {


	}

	@Override
	public void onNothingSelected(android.widget.AdapterView<?> parent) {



	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		intent = new Intent(InsuranceHome.this, InsuranceDetailView.class);
		intent.putExtra("insId",insuranceList.get(position).getId());
		startActivity(intent);

	}
	/**
	 * The request is asynchronous, so the returned list is the one from the previous reply, or
	 * null before any reply. onCreate and onResume ignore it.
	 */
	private ArrayList<InsuranceListModel> getinsuranceListApi(){

		String[] name={"user_id","patient_no"};
		String[] value={AppPreferenceManager.getUSERID(context),AppPreferenceManager.getMRNO(context)};


		ApiClass apiClass = new ApiClass("https://clinic.example/app/api/users/getinsurancelist",name,value,mProgressDialog,this);
		apiClass.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String result) {
				System.out.println("response="+result);
				// A fresh list is made on each reply, so records never accumulate across reloads.
				insuranceList= new ArrayList<>();
				if (result != null) {
					JSONObject object = null;
					try {
						object = new JSONObject(result);
						JSONObject response = object.getJSONObject("response");

						JSONArray insuranceListArray = response.getJSONArray("insurancelist");
						System.out.println("size"+insuranceListArray.length());

						for (int i = 0; i < insuranceListArray.length(); i++)
						{
							JSONObject Object = insuranceListArray.getJSONObject(i);
							insuranceList.add(getObjectValues(Object));
							System.out.println("insuranceList  "+insuranceList.toString());
						}
						// Both branches bind a new adapter. Binding even an empty list clears rows
						// from an earlier load, and the empty case also shows a notice.
						if(insuranceList.size()>0){
							insuranceadapter=new InsuranceAdapter(context,insuranceList);
							list.setAdapter(insuranceadapter);
						}else {
							Utils.showtoast(InsuranceHome.this,getString(R.string.noInsurance));
							insuranceadapter=new InsuranceAdapter(context,insuranceList);
							list.setAdapter(insuranceadapter);
						}






					} catch (JSONException e) {
						// Records parsed before the failure stay in insuranceList, but no adapter
						// is bound to them, and a general error is shown.
						e.printStackTrace();
						Utils.showtoast(InsuranceHome.this,getString(R.string.common_error_message));
					}


				}

			}
		});
		apiClass.execute();
		return insuranceList;
	}

	/**
	 * Every key is read with getString, so one missing field throws and abandons the rest of the
	 * reply. Family member and class are not read here; only the detail screen shows them.
	 */
	private InsuranceListModel getObjectValues( JSONObject Object) throws JSONException {
		insuranceModel = new InsuranceListModel();
		insuranceModel.setAprovalValidity(Object.getString("approval_validity"));
		insuranceModel.setCardImageFront(Object.getString("card_frontimage"));
		insuranceModel.setId(Object.getString("id"));
		insuranceModel.setMrNo(Object.getString("mr_no"));
		insuranceModel.setName(Object.getString("name"));
		insuranceModel.setProvidername(Object.getString("provider_name"));
		insuranceModel.setCardNo(Object.getString("membership_number"));
		insuranceModel.setApprovalNo(Object.getString("approval_no"));
		insuranceModel.setLanguageType(Object.getString("language_type"));
		insuranceModel.setPolicy_no(Object.getString("policy_no"));
		insuranceModel.setStatus(Object.getString("status"));
		insuranceModel.setUserId(Object.getString("user_id"));

		return insuranceModel;

	}
}
