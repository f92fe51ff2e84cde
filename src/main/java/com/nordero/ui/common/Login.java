/*
 * Runs the sign-in screen: it checks that both fields are filled, then runs DownloadApiCall, which
 * on a worker thread posts the credentials through logincall and then asks for the unread alert
 * count through alertcountcall. Both calls write their results into shared fields: status,
 * usertype, mrno, cprno, userid, phno, fullname, unreadcount and isexception. onPostExecute reads
 * those fields back on the UI thread. On success it saves the profile, restarts the registration
 * service and opens a screen chosen by the stored click type. A LOGOUT result from any child
 * screen is passed up so the whole stack unwinds. The header's left button and the back key both
 * work the sliding menu.
 */
package com.nordero.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.adapter.CommonAlert;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.GoogleRegisterationService;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.nordero.ui.alerts.Alerts;
import com.nordero.ui.departments.QuestionsList;
import com.nordero.ui.finder.Appoinmentlist;
import com.nordero.ui.insurance.InsuranceHome;
import com.nordero.ui.reminder.ReminderHome;
import com.nordero.ui.settings.AddMemberHome;
import com.jalmeno.medcare.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * REQUESTCODE_NEW_ACTIVITY and LOGOUT are not declared here, so they come from the implemented
 * constant interfaces and are used without a prefix.
 */
public class Login extends Activity implements IResultConstants, IAPIConstants,IResponseConstatant,IJSONTagConstants, View.OnTouchListener
{
	Bundle extras;
	// Declaration
	private EditText username, password;
	private Button txtLogin;
	private Headermanager headermanager;
	private CustomProgressDialog mProgressDialog;
	private Activity activity;
	private RelativeLayout txtHeader, header, relativeMAin;
	private Intent intent;
	private TextView tvForgotPasssword, tvSignup;
	/**
	 * These are filled by logincall and alertcountcall on the worker thread and read in
	 * onPostExecute and alertcountcall. status stays null until the first parsed reply.
	 */
	private String login_response, unreadcount, status, usertype, mrno,cprno, phno, alert_response, userid, fullname;
	/**
	 * This is reset to false at the start of every attempt in onPreExecute. It is set by a parse
	 * or network failure in logincall, or by a malformed count reply in alertcountcall.
	 */
	private boolean isexception = false;
	private ImageView splitImage;
	/**
	 * This is assigned late, in initialiseUI. The header button's listener only reads it when
	 * clicked, so it is already set by then.
	 */
	SlidingMenu slidingMenu;
	SlidingManager slidingManager;
	private Intent googleregserviceintent;
	InternetManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		activity = this;
		initialiseUI();
		
	}

	private void initialiseUI()
	{
		tvForgotPasssword = (TextView) findViewById(R.id.tvForgotPassword);
		tvSignup = (TextView) findViewById(R.id.tvSignup);
		username = (EditText) findViewById(R.id.edtPatientId);
		password = (EditText) findViewById(R.id.edtPassword);
		txtLogin = (Button) findViewById(R.id.txtLogin);
		txtHeader = (RelativeLayout) findViewById(R.id.relativeHeaders);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		
		// The header must be built by getHeader before getLeftButton can return its left image.
		// That image is passed to initSlidingMenu further down.
		headermanager = new Headermanager(activity, getResources().getString(R.string.signin));
		headermanager.getHeader(header, 1);
		splitImage = headermanager.getLeftButton();
		
		relativeMAin = (RelativeLayout) findViewById(R.id.relativeMAin);
		SetTheme.setBaseBG(relativeMAin, activity);
		splitImage.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// This reads slidingMenu at click time, so assigning it a few lines later in
				// initialiseUI is fine.
				slidingMenu.toggle();
			}
		});
		tvForgotPasssword.setPaintFlags(tvForgotPasssword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tvSignup.setPaintFlags(tvSignup.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		txtLogin.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,
				R.drawable.loginbuttonpress));

		extras = getIntent().getExtras();
		txtHeader.setVisibility(View.VISIBLE);

		slidingManager = new SlidingManager(this);
		// This needs splitImage from the header built above, so it cannot move ahead of getHeader.
		slidingMenu = slidingManager.initSlidingMenu(splitImage);
		headermanager.setButtonLeftSelector(R.drawable.split_icon, R.drawable.split_icon_pressed);
		// Each view gets its own Click instance. Click tells the views apart by reference, not by
		// id.
		txtLogin.setOnClickListener(new Click());
		tvSignup.setOnClickListener(new Click());
		tvForgotPasssword.setOnClickListener(new Click());

		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back with the menu open asks whether to exit, and back with it closed opens it.
			// Returning true consumes the key either way, so back never closes this screen
			// directly.
			if (slidingMenu.isMenuShowing())
			{
				AlertManager.exitAlert(Login.this, getResources().getString(R.string.exitMsg));
			}
			else
			{
				slidingMenu.toggle();
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void signinApiCall(String email, String password)
	{
		String[] name =
		{"email", "password", "device_id", "devicetype"};
		String[] value =
		{email, password, Utils.getDeviceID(activity), "2"};
		ApiClass signin = new ApiClass("https://portal.example/clinic/api/users/signin", name, value, mProgressDialog, Login.this);
		signin.setDataDownloadListener(new ApiClass.DataDownloadListener()
		{
			@Override
			public void dataDownloadedSuccessfully(String data)
			{
				System.out.println("response=" + data);
				if (data != null)
				{

					JSONObject json;
					try
					{
						json = new JSONObject(data);
						JSONObject response = json.getJSONObject("response");
						status = response.optString("status");
						usertype = response.optString("userType");
						mrno = response.optString("mrno");
						cprno = response.optString("cprno");
						fullname = response.optString("fullname");
						AppPreferenceManager.savefullname(fullname, Login.this);
						AppPreferenceManager.saveMRNO(mrno, Login.this);
						AppPreferenceManager.saveCPRNO(cprno, Login.this);
						AppPreferenceManager.saveUSERID(response.optString("user_id"),Login.this);
						System.out.println("result" + response.optString("status"));
						System.out.println("result2" + response.optString("userType"));
						System.out.println("result3" + response.optString("vcode"));

					}
					catch (JSONException e)
					{
						e.printStackTrace();
						status = "";
					}

					if (status.contains("Success"))
					{
						if (usertype.contains("GENERAL"))
						{
							intent = new Intent(activity, DashBoardNew.class);
							startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
						}
						
						else if (usertype.contains("REG"))
						{
							intent = new Intent(activity, DashBoardNew.class);
							startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
						}

					}
					else if (status.contains("validationPending"))
					{
						intent = new Intent(activity, ConfirmationPage.class);
						intent.putExtra("key", username.getText().toString().trim());
						startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
					}
					else if (status.contains("InvalidUser"))
					{
						Utils.showToast(getResources().getString(R.string.invalid_user), activity);

					}
					else
					{
						Utils.showToast(getResources().getString(R.string.common_error_message), activity);
					}

				}
				else
				{
					Utils.showToast(getResources().getString(R.string.common_error_message), activity);
				}

			}

		});
		signin.execute();
	}

	/**
	 * Runs on the worker thread from doInBackground, and commonPostData blocks until the server
	 * answers. The name and value arrays are matched by index. device_user_id sends whatever user
	 * id was saved by an earlier sign-in.
	 */
	private void logincall(String url, String userId, String passWord)
	{
		String[] name =
		{"email", "password", "device_id", "devicetype","device_user_id"};
		String[] value =
		{userId, passWord, Utils.getDeviceID(activity), "2",AppPreferenceManager.getUSERID(activity)};
		manager=new InternetManager(url);

		try
		{
			login_response=manager.commonPostData(url, name, value);
			System.out.println("Api Class Response" + login_response);
			{
				if (login_response != null)
				{

					JSONObject json;
					try
					{
						json = new JSONObject(login_response);
						// optJSONObject gives null when "response" is missing. The optString call
						// below then throws, and the outer catch turns that into isexception =
						// true.
						JSONObject response = json.optJSONObject("response");
						// Missing keys become empty strings through optString, not null. So a
						// reply like {"response":{}} leaves status empty, and onPostExecute shows
						// the common error.
						status = response.optString("status");
						usertype = response.optString("userType");
						mrno = response.optString("mrno");
						cprno = response.optString("cprno");
						userid = response.optString("user_id");
						phno=response.optString("phone");
						fullname= response.optString("fullname");
						
						System.out.println("result" + response.optString("status"));
						System.out.println("result2" + response.optString("userType"));
						System.out.println("result3" + response.optString("vcode"));

					}
					catch (JSONException e)
					{
						e.printStackTrace();
						isexception = true;
					}

				}
				else
				{
					Utils.showToast(getResources().getString(R.string.common_error_message), activity);
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			isexception = true;
		}
	}

	/**
	 * This is the second call in doInBackground and always runs after logincall, so it can use the
	 * userid that logincall just parsed.
	 */
	private void alertcountcall(String alerturl)
	{
		String[] name =
		{"user_id"};
		// after a successful sign-in the count is that user's: onPostExecute saves the new id only later
		String[] value =
		{!isexception && status != null && status.contains("Success") ? userid : AppPreferenceManager.getUSERID(this)};
		manager=new InternetManager(alerturl);
		try
		{
			alert_response=manager.commonPostData(alerturl, name, value);
			System.out.println("Api Class Response" + alert_response);
			{
				if (alert_response != null)
				{

					JSONObject json;
					try
					{
						json = new JSONObject(alert_response);
						// For a reply {"response":{"count":"3"}}, unreadcount becomes "3" and is
						// saved by saveCount below.
						JSONObject response = json.optJSONObject("response");
						unreadcount = response.optString("count");
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						// A malformed count reply marks the whole attempt as failed, so
						// onPostExecute shows the error even when sign-in succeeded.
						isexception = true;
					}

					// This tests the raw text, not the parsed JSON, so any reply containing the
					// word count reaches saveCount.
					if (alert_response.contains("count"))
					{

						AppPreferenceManager.saveCount(unreadcount, activity);

					}

				}
				else
				{
					Utils.showToast(getResources().getString(R.string.common_error_message), activity);
				}

			}
		}
		catch (Exception e)
		{
			// Unlike logincall, a network exception here leaves isexception untouched, so a failed
			// count request does not undo a good sign-in.
			e.printStackTrace();
		}
	}

	/**
	 * Handles the login button, the forgot-password link and the sign-up link. The view is matched
	 * by reference against the fields set in initialiseUI.
	 */
	class Click implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			if (v == txtLogin)
			{

				// Fields are checked in order, so when both are blank only the username gets the
				// error. The text watcher can then update the error while the user types.
				if (username.getText().toString().equals(""))
				{

					Utils.setErrorForEditText(username, getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(username, getResources().getString(R.string.FIELD_BLANK));

				}
				else if (password.getText().toString().equals(""))
				{
					Utils.setErrorForEditText(password, getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(password, getResources().getString(R.string.FIELD_BLANK));

				}
				else if (username.getText().toString().equals("") && password.getText().toString().equals(""))
				{
					Utils.setErrorForEditText(username, getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(username, getResources().getString(R.string.FIELD_BLANK));
					Utils.setErrorForEditText(password, getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForEditText(password, getResources().getString(R.string.FIELD_BLANK));

				}

				else if (Utils.checkInternet(activity))
				{
					// A new task is created for each tap, because an AsyncTask instance can be
					// executed only once.
					new DownloadApiCall().execute();

				}
				else
				{
					AlertManager.toast(activity.getResources().getString(R.string.Internet_check), activity);
				}

			}
			else if (v == tvForgotPasssword)
			{
				intent = new Intent(activity, ForgotPasssword.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
			else if (v == tvSignup)
			{
				// Sign-up needs a stored registration id; without one only the error toast is
				// shown.
				if (!AppPreferenceManager.getRegid(activity).equals(""))
				{
				// A stored username that is neither empty nor the fixed account compared here
				// leads to the confirmation dialog. Any other username opens CommonAlert directly.
				if(!AppPreferenceManager.getUsername(activity).equals("")&&!AppPreferenceManager.getUsername(activity).equals("normal@clinic.example")){
				alert();
				}
				else
				{
					
				
					Intent i = new Intent(Login.this,CommonAlert.class);
			        startActivity(i);
				}
				}
				else
				{
					AlertManager.toast(activity.getResources().getString(R.string.gcm_error_message), activity);

				}
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// A child screen that ends with LOGOUT makes this screen finish with LOGOUT too, so each
		// screen opened for result passes it back to its own caller.
		if (resultCode == LOGOUT)
		{
			setResult(LOGOUT);
			finish();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                        System.out.println("Action Down");
                        if(view==tvForgotPasssword)
                        {
                        	tvForgotPasssword.setTextColor(getResources().getColor(R.color.txtSelectionColor)); 
                        	intent = new Intent(activity, ForgotPasssword.class);
            				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
            				tvForgotPasssword.setTextColor(getResources().getColor(R.color.white)); 
            				
            				
                        }
                        else
                        {
                        tvSignup.setTextColor(getResources().getColor(R.color.txtSelectionColor)); 
                        Intent i = new Intent(Login.this,
                      			  CommonAlert.class);
              					startActivity(i);
              					tvSignup.setTextColor(getResources().getColor(R.color.white)); 
                        }
                       
                      
                        break;

                
        }
        return false;
}
	private void callintent()
	{
		// The stored click type picks the destination, one to six. For example, 4 opens
		// InsuranceHome, and any other value, such as 0, opens WelcomeScreen.
		if (AppPreferenceManager.getclicktype(activity) == 1)
		{
			intent = new Intent(activity, Appoinmentlist.class);
		}
		else if(AppPreferenceManager.getclicktype(activity) == 2)
		{
			intent = new Intent(activity, QuestionsList.class);	
		}	
		else if(AppPreferenceManager.getclicktype(activity) == 3)
		{
			intent = new Intent(activity, ReminderHome.class);	
		}	
		else if(AppPreferenceManager.getclicktype(activity) == 4)
		{
			intent = new Intent(activity, InsuranceHome.class);			
		}
		else if(AppPreferenceManager.getclicktype(activity) == 5)
		{
			intent = new Intent(activity, AddMemberHome.class);	
		}
		else if(AppPreferenceManager.getclicktype(activity) == 6)
		{
			intent = new Intent(activity, Alerts.class);	
		}
		else
		{
			intent = new Intent(activity, WelcomeScreen.class);
		}
		startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		// The already-logged-in flag is saved only after the destination screen has been started.
		AppPreferenceManager.saveIsalreadylogin(true, activity);	
	}
	
	/**
	 * Asks whether the user wants to go on to GDSCSignup. Because the dialog cannot be cancelled,
	 * the user must pick an answer, and No closes this screen.
	 */
	private void alert()
	{

		AlertDialog.Builder alert;
		alert = new AlertDialog.Builder(activity);
		alert.setMessage(getResources().getString(R.string.already_haave_mail));
		alert.setCancelable(false);
		alert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener()
		{
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				intent = new Intent(activity, GDSCSignup.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			}
		});

		alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
				// cancel is called first, so the dialog is gone before the activity finishes.
				finish();

			}
		});
		alert.show();
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	
	/**
	 * The two network calls happen in doInBackground; onPreExecute and onPostExecute run on the UI
	 * thread around them.
	 */
	private class DownloadApiCall extends AsyncTask<Void, Integer, Void>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// A fresh dialog is made for each attempt, replacing the one created in initialiseUI.
			mProgressDialog = CustomProgressDialog.show(activity, true);
			mProgressDialog.show();

			// Clearing the flag here keeps a failure from an earlier attempt from blocking this
			// one.
			isexception = false;

		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// The dialog is dismissed before any screen is opened or toast is shown.
			mProgressDialog.dismiss();

			// status stays null when the server gave no usable response
			if (!isexception && status != null)
			{
				// contains matches substrings, and Success is tested first. A status containing
				// both Success and another keyword therefore takes the success branch.
				if (status.contains("Success"))
				{
					
					AppPreferenceManager.savefullname(fullname, activity);
					AppPreferenceManager.saveMRNO(mrno,Login.this);
					AppPreferenceManager.saveCPRNO(cprno,Login.this);
					AppPreferenceManager.saveUSERID(userid,Login.this);
					AppPreferenceManager.savephno(phno,Login.this);
					AppPreferenceManager.setPreference(activity,username.getText().toString(),password.getText().toString());
					AppPreferenceManager.saveRegistrationStatus(2, activity);
					googleregserviceintent = new Intent(Login.this,GoogleRegisterationService.class);
					// Stopping the service before starting it makes it run again with the newly
					// saved user data.
					activity.stopService(googleregserviceintent);
					activity.startService(googleregserviceintent);

					callintent();
				}
				else if (status.contains("validationPending"))
				{
					intent = new Intent(activity, ConfirmationPage.class);
					// Unlike the forgot-password path, this opens ConfirmationPage with no extras.
					startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
				}
				else if (status.contains("InvalidUser"))
				{
					Utils.showToast(getResources().getString(R.string.invalid_user), activity);

				}
				else
				{
					Utils.showToast(getResources().getString(R.string.common_error_message), activity);
				}
			}
			else
			{
				Utils.showToast(getResources().getString(R.string.common_error_message), activity);
			}

		}

		@Override
		protected Void doInBackground(Void... params)
		{

			// The field texts are read here on the worker thread. logincall has to come first
			// because alertcountcall uses the userid it sets.
			logincall("https://portal.example/clinic/api/users/signin", username.getText().toString(), password.getText().toString());
			
			alertcountcall("https://portal.example/clinic/api/users/alertunread");
			
			return null;
		}
	}
	

}
