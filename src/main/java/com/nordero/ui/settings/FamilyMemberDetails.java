/*
 * Shows one family member's details and lets the user remove that member after a confirmation
 * dialog. initializeUi reads the member id and name from the launching intent, titles the header
 * with the name and fetches the member's details; the first parsed entry fills the text views.
 * Removal goes from the remove button through a connection check and a yes/no dialog to the delete
 * request, whose success raises the static isBack flag and closes the screen so the member list
 * reloads on resume. Cancel and the back button only close the screen and leave the flag as it is.
 */
package com.nordero.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.nordero.model.FamilyModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description this file contains detailed view of a member present in a user
 *              within his family
 */
public class FamilyMemberDetails extends Activity implements View.OnClickListener,
		IIntentPassValues, IAPIConstants, IJSONTagConstants,
		IResponseConstatant {

	private TextView txtName, txtAge, txtGender, txtDob, txtRelation;
	private Button btnRemove, btnCancel;
	private RelativeLayout header;
	private Headermanager headermanager;
	Bundle extras;
	Context context = this;
	/**
	 * Static so the list screen can read it in its onResume; only a successful removal sets it to
	 * true here, and the list screen resets it.
	 */
	public static boolean isBack = false;
	ArrayList<FamilyModel> familylist;
	/**
	 * memberid is sent with both the detail and the delete requests; it stays null when the screen
	 * is opened without extras.
	 */
	String name, memberid;
	ImageView splitIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_familydetails);
		initializeUi();
		setButtonResource();
		setListeners();

	}

	private void initializeUi() {
		txtName = (TextView) findViewById(R.id.txtname1);
		txtAge = (TextView) findViewById(R.id.txtAge1);
		txtGender = (TextView) findViewById(R.id.txtGender1);
		txtDob = (TextView) findViewById(R.id.txtDob1);
		txtRelation = (TextView) findViewById(R.id.txtRelation1);
		btnRemove = (Button) findViewById(R.id.imgRemove);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);

		extras = getIntent().getExtras();
		// Without extras nothing is fetched and the header falls back to the generic add-members
		// title, so the text views keep their layout defaults.
		if (extras != null) {
			memberid = extras.getString("id");
			name = extras.getString("name");
			headermanager = new Headermanager((Activity) context, name);

			if (Utils.checkInternet(context)) {
				callApi();
			} else {
				Utils.showtoast(context, getString(R.string.Internet_check));
			}
		} else {
			headermanager = new Headermanager((Activity) context,
					getResources().getString(R.string.add_members));
		}
		// This runs after either branch has created headermanager, and setListeners later needs
		// the left button taken from it here.
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		RelativeLayout baseLayout = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(baseLayout, context);

	}

	private void setButtonResource() {

		btnCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(context,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));

		btnRemove.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(context,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));

	}

	private void setListeners() {
		btnRemove.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		splitIcon.setOnClickListener(this);
	}

	private void callRemoveApi() {

		String[] name = { "user_id", "member_id" };
		// The member is identified to the server by both the owner's user id and the member id.
		String[] value = { AppPreferenceManager.getUSERID(context), memberid };

		Apimanager apicall = new Apimanager("https://health-portal.example/app/api/users/deletefamilymember", name,
				value, context, true);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {
					if (data != null) {
						JSONObject job = new JSONObject(data);
						JSONObject jobResponse = job.getJSONObject("response");
						// optString yields an empty string when status is missing, so that case
						// falls through to the failure toast.
						String status = jobResponse.optString("status");
						if (status != null) {
							if (status.equalsIgnoreCase("Success")) {
								// The flag is raised before finish so it is already set when the
								// list screen resumes.
								isBack=true;
								Utils.showToast(getResources().getString(R.string.Successremove), context);
								// Finishing only on success keeps the screen open after a failed
								// removal so the user can try again.
								finish();
							} else {
								Utils.showToast(getResources().getString(R.string.RequestFailed), context);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		});

	}

	private void callApi() {
		String[] name = { "user_id", "member_id" };
		// Same request as the list screen but with a member_id parameter added; the reply is read
		// from a familydetails array instead of familylist.
		String[] value = { AppPreferenceManager.getUSERID(context), memberid };

		Apimanager apicall = new Apimanager("https://health-portal.example/app/api/users/listfamilymembers", name, value,
				context, true);
		apicall.execute();
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {

			@Override
			public void dataDownloadedSuccessfully(String data) {
				try {

					if (data != null) {

						familylist = new ArrayList<FamilyModel>();
						JSONObject job = new JSONObject(data);
						JSONObject jobResponse = job
								.getJSONObject("response");
						JSONArray jsonArray = jobResponse
								.getJSONArray("familydetails");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject member = jsonArray.getJSONObject(i);
							familylist.add(getValues(member));
						}
						// An empty array leaves the fields blank.
						setData();
					}

				} catch (Exception e) {
				}

			}
		});

	}

	private void setData() {
		// Only the first entry is shown. Every slash in the stored date becomes a dash, so a value
		// shaped a/b/c is displayed as a-b-c.
		String org_date = familylist.get(0).getDob().replace("/", "-");
		txtName.setText(familylist.get(0).getName());
		txtAge.setText(familylist.get(0).getAge());
		txtDob.setText(org_date);
		txtGender.setText(familylist.get(0).getGender());
		txtRelation.setText(familylist.get(0).getRelation());

	}

	private FamilyModel getValues(JSONObject object) {
		FamilyModel fmodel = new FamilyModel();
		fmodel.setId(object.optString("id"));
		fmodel.setAge(object.optString("age"));
		fmodel.setDob(object.optString("dofb"));
		fmodel.setGender(object.optString("gender"));
		fmodel.setName(object.optString("name"));
		fmodel.setUser_id(object.optString("user_id"));
		fmodel.setLanguagetype(object.optString("languagetype"));
		// Unlike the list screen's parser, this one also reads relation, which setData shows.
		fmodel.setRelation(object.optString("relation"));
		return fmodel;

	}

	@Override
	public void onClick(View v) {
		if (v == btnRemove) {
			if (Utils.checkInternet(context)) {
				// The connection is checked before asking, so the dialog only appears when the
				// delete request can be sent.
				deletealert();
			} else {
				Utils.showtoast(context, getString(R.string.Internet_check));
			}
		} else if (v == btnCancel) {
			finish();
		} else if (v == splitIcon) {
			finish();
		}
	}

	private void deletealert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(
				getString(R.string.deleteMsg))
				.setCancelable(false)
				.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// The request is started before the dialog is dismissed; its
								// result arrives later through the listener set in callRemoveApi.
								callRemoveApi();
								dialog.cancel();
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								// if this button is clicked,
								// just close
								// the dialog box and do nothing
								dialog.cancel();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
		
	}

}
