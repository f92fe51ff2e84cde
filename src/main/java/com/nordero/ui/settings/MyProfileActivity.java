/*
 * Shows the signed-in user's profile in an editable form and posts the edited values back to the
 * server. On creation, init sets up the header and views, tracks the gender choice, and starts
 * GetUserDetails. GetUserDetails fetches the profile off the main thread, then parses the first
 * entry of response.profile and fills the form through setUi. setUi also stores username, user_id
 * and gender in activity fields, which submitData later sends back unchanged alongside the edited
 * fields through Apimanager. When the reply's status is "Success", the MR number and full name are
 * cached in preferences and the screen closes.
 */
package com.nordero.ui.settings;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.manager.Apimanager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.manager.Utils;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends Activity implements IJSONTagConstants, IResponseConstatant, IAPIConstants {
	private Headermanager headermanager;
	private Activity activity;
	RelativeLayout header;
	ImageView splitIcon;
	EditText etName, etMobnum, etEmail, etCity, etCountry, etMRNO, etId, etAge;
	TextView txtName,txtEmail,txtMobnum,txtCity,txtCountry,txtMRNO,txtAge,txtGender,txtId;
	RadioGroup relativeGender;
	RadioButton radioMale,radioFemale;
	Button imgSubmit;
	/**
	 * Default sent when no button is picked. setUi replaces it with the server value, and an
	 * unrecognised value such as "Other" is kept as it is, with neither button checked.
	 */
	String gender="Male";
	/**
	 * Set only by setUi, so UserName and userId are still null if submitData runs before the
	 * profile has loaded.
	 */
	String userFirstNAme,userSecondNAme,UserName,userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Kept so that listeners and the inner task can reach this activity as a context.
		activity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myprofile);
		init();
	}

	/**
	 * Initialise UI
	 */
	public void init() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(R.string.profile));
		headermanager.getHeader(header, 1);
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);

		SetTheme.setBaseBG(relativeMain, activity);
		splitIcon = headermanager.getLeftButton();
		splitIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txtName=(TextView)findViewById(R.id.txtName);
		txtMobnum=(TextView)findViewById(R.id.txtMobnum);
		txtEmail=(TextView)findViewById(R.id.txtEmail);
		txtCity=(TextView)findViewById(R.id.txtCity);
		txtCountry=(TextView)findViewById(R.id.txtCountry);
		txtAge=(TextView)findViewById(R.id.txtAge);
		txtGender=(TextView)findViewById(R.id.txtGender);
		txtId=(TextView)findViewById(R.id.txtId);
		
		etName = (EditText) findViewById(R.id.etName);
		etMobnum = (EditText) findViewById(R.id.etMobnum);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etCity = (EditText) findViewById(R.id.etCity);
		etCountry = (EditText) findViewById(R.id.etCountry);
		etMRNO = (EditText) findViewById(R.id.etMRNO);
		etAge = (EditText) findViewById(R.id.etAge);
		etId = (EditText) findViewById(R.id.etId);
		
		relativeGender=(RadioGroup)findViewById(R.id.relativeGender);
		radioMale=(RadioButton)findViewById(R.id.radioMale);
		radioFemale=(RadioButton)findViewById(R.id.radioFemale);
		
		SetTheme.setTextColor(radioMale, activity);
		SetTheme.setTextColor(radioFemale, activity);
		
		// Reads both buttons instead of checkedId. If neither button is checked, gender keeps its
		// previous value.
		relativeGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
            		if(radioMale.isChecked()){
            			gender="Male";
            		}
            		if(radioFemale.isChecked()){
            			gender="Female";
            		}
                    
                }
        });
		
		// The user id comes from preferences and is added as a query parameter. The request runs
		// asynchronously, so the form stays empty until onPostExecute fills it.
		GetUserDetails details=new GetUserDetails("https://clinic-portal.example/portal/api/users/getmyprofile?user_id="
				+AppPreferenceManager.getUSERID(activity));
		Log.v("responce55","User id "+AppPreferenceManager.getUSERID(activity));
		details.execute();
		
		
		
	}
	
	/**
	 * function to update the profile data
	 */
	public void submitData(final View v)
	{
		final String mrnumber=etMRNO.getText().toString();
		final String fullName=etName.getText().toString();
		// Trims the name, then splits it at the first space only. "Anna Maria Lopez" gives "Anna"
		// and "Maria Lopez". "Anna" gives one element, so last_name becomes "". An empty field
		// gives [""], so first_name is "".
		String[] names=fullName.trim().split(" ", 2);
		
		// name and values are parallel arrays that pair by index, so any added field must go at
		// the same position in both.
		String[] name={"age","city","country","email","first_name","gender","last_name","mr_no","phone","username","user_id","iqama"};
		String[] values={etAge.getText().toString(),etCity.getText().toString(),etCountry.getText().toString(),
				etEmail.getText().toString(),names[0],gender,names.length>1?names[1]:"",etMRNO.getText().toString(),
				etMobnum.getText().toString(),UserName,userId,etId.getText().toString()};
		
		final Apimanager apicall = new Apimanager("https://clinic-portal.example/portal/api/users/saveprofile",name,
				values, activity, true);
		apicall.execute();
		
		apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
			
			@Override
			public void dataDownloadedSuccessfully(String data) {
				if (data != null) {
					Log.v("LOG", "555 " + data);
					String result;
					JSONObject dataObj = null;

					try {
						 dataObj = new JSONObject(data);
						 // optString returns "" when status is absent, which leads to the failure
						 // toast. A reply with no response object throws and ends in the catch
						 // block, with no toast.
						 result =dataObj.getJSONObject("response").optString("status");
					
						if (result != null) {

							if (result.equalsIgnoreCase("Success")) {
								
								// Caches the MR number and name as they were when submit ran, not
								// as they are re-read afterwards.
								AppPreferenceManager.saveMRNO(mrnumber, activity);
								AppPreferenceManager.savefullname(fullName, activity);
								Utils.showToast(getResources()
												.getString(R.string.SuccessAdded),
												activity);
								onBackPressed();
							} else {
								Utils.showToast(getResources().getString(
										R.string.RequestFailed), activity);
							}
						}
					} catch (Exception e) {
						
					}
				}
			}
			
		});
	}
	
	
	
	/**
	 * doInBackground performs the GET and keeps the raw text in responce. onPostExecute then
	 * parses that text on the main thread and fills the form.
	 */
	private class GetUserDetails extends AsyncTask<Void, Void, Void>
	{
		String url;
		String responce;
		public GetUserDetails(String url)
		{
			this.url=url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			Log.v("responce55",""+responce);
			JSONObject userDetails=parseUserDetails(responce);
			// a failed request or a reply without a profile leaves the form empty
			if(userDetails!=null)
			{
				setUi(userDetails);
			}
		}
		
		
		@Override
		protected Void doInBackground(Void... params)
		{
			InternetManager im=new InternetManager(url);
			// The raw reply is kept for onPostExecute, where parseUserDetails turns any unparsable
			// reply into null.
			responce=im.URLRequest();
			return null;
		}
		
		/**
		 * function to set the fetched data in the ui
		 */
		public void setUi(JSONObject userDetails) {
			
			userFirstNAme=userDetails.optString("first_name");
			userSecondNAme=userDetails.optString("last_name");
			// The two names are joined with a single space, and submitData splits them again at
			// the first space. For example, first "Ana Maria" with last "Lopez" is saved back as
			// first "Ana" with last "Maria Lopez".
			etName.setText(userFirstNAme+" "+userSecondNAme);
			etMobnum.setText(userDetails.optString("phone"));
			// A null key listener blocks typing, so the phone number is effectively read-only, yet
			// it is still sent back on submit.
			etMobnum.setKeyListener(null);

			etEmail.setText(userDetails.optString("email"));
			etCity.setText(userDetails.optString("city"));
			etCountry.setText(userDetails.optString("country"));
			String mrnumber=userDetails.optString("mr_no");
			etMRNO.setText(mrnumber);
			String age=userDetails.optString("age");
			// An age of "0" is shown as blank, so submitting without editing it sends "" rather
			// than "0".
			if(age.equals("0")){
				etAge.setText("");
			}else{
				etAge.setText(age);
			}
			
			etId.setText(userDetails.optString("iqama"));
			// Stored only so that submitData can send these values back to the server.
			UserName=userDetails.optString("username");
			userId=userDetails.optString("user_id");
			
			

			gender=userDetails.optString("gender");

			if(!gender.equals(""))
			{
				if(gender.equals("Male"))
				{
					radioMale.setChecked(true);
					radioFemale.setChecked(false);

				}else if(gender.equals("Female"))
				{
					radioMale.setChecked(false);
					radioFemale.setChecked(true);
				}

			}else
			{
				// An empty gender falls back to "Male" without checking either button.
				gender="Male";
			}


		}
		
		/**
		 * converts the fetched string into the json object
		 */
		public JSONObject parseUserDetails(String responce)
		{
			// Returns the first element of response.profile. A missing key, an empty array or
			// malformed JSON raises JSONException, which leaves the result null.
			JSONObject returnJsonObject = null;
			
			try 
			{
				JSONObject object = new JSONObject(responce);
				JSONObject response = object.getJSONObject("response");
				
				JSONArray array = response.getJSONArray("profile");
				returnJsonObject = array.getJSONObject(0);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return returnJsonObject;
		}
		
	}
}
