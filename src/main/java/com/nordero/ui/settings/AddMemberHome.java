/*
 * Shows the logged-in user's family members in a list, loaded from a remote request keyed by the
 * stored user id, and lets the user add a member or open one. onCreate builds the themed header,
 * the sliding menu and the list, then fetches members when a connection is available; the response
 * callback parses each entry into a FamilyModel and swaps in a new adapter. Tapping a row passes
 * that member's id and name to the details screen, and the add button opens the add-member screen.
 * When either of those screens raises its static isBack flag, onResume clears both flags and
 * fetches the list again.
 */
package com.nordero.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nordero.adapter.FamilyMemberAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.Apimanager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.FamilyModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description this file contains all member details of logged in user. New member can also added.
 *              All members of a user can be viewed if existing member clicked
 * 
 */
public class AddMemberHome extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, IAPIConstants, IJSONTagConstants,
		IIntentPassValues {
	private Button btnAdd;
	private Activity activity;
	private Intent intent;
	ListView listMember;
	private RelativeLayout header;
	private Headermanager headermanager;
	FamilyMemberAdapter memberadapter;
	/**
	 * Backs both the adapter and onItemClick, so a row position is also an index into this list;
	 * each successful response replaces it with a new list.
	 */
	ArrayList<FamilyModel> familylist;
	ProgressBar progressBar;
	SlidingMenu slidingMenu;
	SlidingManager slidingManager;
	ImageView splitIcon;
	private ImageView imgAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmemberhome);
		activity = this;
		initialiseUI();
		setListeners();
	}

	private void initialiseUI() {
		RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseRelative, activity);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,
				getResources().getString(R.string.add_members));
		headermanager.getHeader(header, 0);
		listMember = (ListView) findViewById(R.id.list);

		imgAdd = headermanager.getRightButton();
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);
		headermanager.setButtonRightSelector(R.drawable.adbutton,
				R.drawable.adbuttonpress);
		slidingManager = new SlidingManager(this);
		// The sliding menu is bound to the header's left button; onKeyDown and onClick both use
		// this field, so it has to be set here before any input arrives.
		slidingMenu = slidingManager.initSlidingMenu(splitIcon);
		// Without a connection no request is made, so the list stays empty and familylist stays
		// null.
		if (Utils.checkInternet(activity)) {
			callApi();
		} else {
			Utils.showtoast(activity, getString(R.string.Internet_check));
		}
	}

	/*
	 * Back opens the sliding menu; when the menu is already showing, asks to exit.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventConsumed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.isMenuShowing()) {
				AlertManager.exitAlert(this, getResources().getString(
						R.string.exitMsg));
			} else {
				slidingMenu.toggle();
			}
			// Back is always consumed here, so the default behaviour of finishing the activity
			// never runs; leaving goes through the exit alert instead.
			eventConsumed = true;
		} else {
			eventConsumed = super.onKeyDown(keyCode, event);
		}
		return eventConsumed;
	}

	private void setListeners() {
		imgAdd.setOnClickListener(this);
		splitIcon.setOnClickListener(this);
		listMember.setOnItemClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A LOGOUT result from a child is passed up to this screen's own caller before finishing,
		// so the logout unwinds the activity stack one level at a time.
		if (resultCode == IResultConstants.LOGOUT) {
			setResult(IResultConstants.LOGOUT);
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		if (v == imgAdd) {
			intent = new Intent(activity, AddFamilyMember.class);
			startActivity(intent);
		} else if (v == splitIcon) {
			slidingMenu.toggle();
		}
	}

	private void callApi() {
		// The parallel name and value arrays form the request parameters pair by pair, so their
		// order must match.
		String[] name = { "user_id" };
		String[] value = { AppPreferenceManager.getUSERID(activity) };

		Apimanager apicall = new Apimanager("https://health-portal.example/app/api/users/listfamilymembers", name, value,
				activity, true);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {

					if (data != null) {
						// The list is rebuilt from scratch on every response, so a refresh
						// replaces the members instead of appending to them. It stays null until
						// the first successful response arrives; a reply that cannot be read keeps it.
						ArrayList<FamilyModel> members = new ArrayList<FamilyModel>();
						JSONObject job = new JSONObject(data);
						JSONObject jobResponse = job
								.getJSONObject("response");
						JSONArray jsonArray = jobResponse
								.getJSONArray("familylist");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject member = jsonArray.getJSONObject(i);
							members.add(getValues(member));
						}
						familylist = members;

						// A new adapter is created rather than the old one being updated, because
						// the list object itself was replaced.
						memberadapter = new FamilyMemberAdapter(AddMemberHome.this.activity,
								familylist);
						listMember.setAdapter(memberadapter);

					}

				} catch (Exception e) {
				}

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		intent = new Intent(activity, FamilyMemberDetails.class);
		// Both extras come from the same index, and FamilyMemberDetails reads them back under the
		// keys id and name.
		intent.putExtra("id", familylist.get(pos).getId());
		intent.putExtra("name", familylist.get(pos).getName());
		startActivity(intent);
	}

	private FamilyModel getValues(JSONObject object) {
		FamilyModel fmodel = new FamilyModel();
		// optString returns an empty string for a missing key, so every field set here is non-null
		// though possibly empty; the dofb key feeds the date of birth.
		fmodel.setId(object.optString("id"));
		fmodel.setAge(object.optString("age"));
		fmodel.setDob(object.optString("dofb"));
		fmodel.setGender(object.optString("gender"));
		fmodel.setName(object.optString("name"));
		fmodel.setUser_id(object.optString("user_id"));
		fmodel.setLanguagetype(object.optString("languagetype"));
		return fmodel;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flags are static and set by the child screens, for example by FamilyMemberDetails
		// after a successful removal; clearing both before reloading keeps one change from
		// triggering another fetch on later resumes.
		if (AddFamilyMember.isBack || FamilyMemberDetails.isBack) {
			AddFamilyMember.isBack = false;
			FamilyMemberDetails.isBack = false;
			if (Utils.checkInternet(activity)) {
				callApi();
			} else {
				Utils.showtoast(activity, getString(R.string.Internet_check));
			}
		}

	}

}
