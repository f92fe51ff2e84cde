/*
 * Startup activity that prepares the local database and then loads a theme. A stored theme status
 * of "0" loads the theme at once; any other value first asks a status service whether the app is
 * active. When SetTheme reports it has finished, its listener starts DownloadApiCall, which
 * registers the device and fetches the unread alert count on a background thread, writing shared
 * fields such as status. The UI-thread completion then reads status to open the welcome,
 * confirmation or login screen, or to show an error. A missing connection or an inactive app ends
 * in a dialog whose OK button closes this activity.
 */
package com.nordero.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.nordero.SQLiteServices.DatabaseHelper;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IAppAccountConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.constants.IStringConstants;
import com.nordero.manager.Apimanager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.InternetManager;
import com.nordero.manager.Utils;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends Activity implements IResultConstants,IAPIConstants,IResponseConstatant,IJSONTagConstants,IAppAccountConstants, IStringConstants{
	/**
	 * While true, the loop in secondsplash keeps adding to its waited time; once false, that loop
	 * ends early and the dashboard opens.
	 */
	protected boolean _active = true;
	protected int _splashTime = 2000; // time to display the splash screen in ms
	private Intent intent;
	private CustomProgressDialog mProgressDialog;
	/**
	 * Set by deviceRegisteration or logincall on the background thread and read by
	 * DownloadApiCall.onPostExecute on the UI thread. It stays null until a response object has
	 * been parsed, and onPostExecute treats null as a failure.
	 */
	private String status;
	private String usertype;
	private String mrno;
	private String cprno;
	private String password;
	private String username;
	private String login_response;
	private Activity activity;
	private String alert_response;
	private String unreadcount;
	InternetManager manager;
	private String deviceId="";
	private int isValidDevice=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		deviceId=Utils.getDeviceID(SplashScreen.this);
		activity=this;
		// Runs before any network work. A failed create throws an Error and a failed open rethrows
		// the SQLException, so onCreate goes no further in either case.
		checkDatabase();
		// Registered before any theme request, so the listener is already in place when SetTheme
		// finishes. That finish is the only point in this class where device registration starts.
		SetTheme.setonFinishListener(new SetTheme.OnFinishListener() {
			@Override
			public void onFinish() {
				DownloadApiCall downloadHomeIcons = new DownloadApiCall();
				downloadHomeIcons.execute();
			}
		});
		// Status "0" skips the app status check and goes straight to the default theme; any other
		// value goes through apicall.
		if(AppPreferenceManager.getThemeStatus(activity).equalsIgnoreCase("0")){
			if(Utils.checkInternet(activity)){
				SetTheme setTheme=new SetTheme(this,"splash");
				if(AppPreferenceManager.getThemeStatus(activity).equalsIgnoreCase("0")){
					setTheme.getDefaultTheme();
				}else{
					setTheme.getThemeApi();

				}

			}else{
				// Without a connection the closing alert is shown and nothing else starts.
				alert(getResources().getString(R.string.Internet_check));
			}
		}else{
			apicall();
		}

	
		
	}
	
	/**
	 * Asks DatabaseHelper to create the database, then opens it and closes it at once, only to
	 * confirm that it opens.
	 */
	protected void checkDatabase() {
		
		// Do Database creation here
		DatabaseHelper myDbHelper = new DatabaseHelper(getApplicationContext());
		try {
			myDbHelper.createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			myDbHelper.openDataBase();
			myDbHelper.close();
		} catch (SQLException sqle) {
			Log.v("", "Exception in thread");
			throw sqle;
		}
		
	
}
	
	/**
	 * Titled dialog with the app icon for a given activity. It cannot be cancelled, so OK is the
	 * only way out, and OK dismisses it and finishes this activity.
	 */
	public void alert(Activity context, String msg)//alert
	{
	  AlertDialog.Builder alert=new AlertDialog.Builder(context);
	  alert.setIcon(R.drawable.appicon);
	  alert.setCancelable(false);
	  alert.setTitle(context.getResources().getString(R.string.app_name));	
	  alert.setMessage(msg);
	   alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() 
	  {
	     public void onClick(DialogInterface dialog, int id) 
	     {
	       dialog.dismiss();
	       finish();
	     }
	  });
	    alert.show();
	}
	
	/**
	 * Runs the two network calls one after the other off the UI thread, then routes on status on
	 * the UI thread.
	 */
	private class DownloadApiCall extends AsyncTask<Void, Integer, Void>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Matching uses contains, so a status such as "LoginSuccess" also takes the Success
			// branch.
			if (status != null) {
				// This activity is finished, the language setting is applied, and then
				// WelcomeScreen is started with REQUESTCODE_NEW_ACTIVITY.
				if (status.contains("Success")) {
					finish();
					Utils.languageChange(activity);
					intent = new Intent(activity, WelcomeScreen.class);
					startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
				} else if (status.contains("validationPending")) {	
					intent = new Intent(activity,ConfirmationPage.class);	
					startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);			
				}else if (status.contains("InvalidUser")) 
					{
					Utils.showToast(
							getResources().getString(R.string.invalid_user),
							activity);
					Intent i = new Intent(SplashScreen.this,
							Login.class);
					AppPreferenceManager.setPreference(activity, ""
							, "");
					
					startActivity(i);
					finish();
				} 
				else {
					Utils.showToast(
							getResources().getString(R.string.common_error_message),
							activity);
					finish();
				}
			} else {
				// A null status means no registration response was parsed.
				alert(getResources().getString(R.string.common_error_message));
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Registration must run first: it saves the user id that alertcountcall then reads
			// from preferences.
			deviceRegisteration("https://clinic-api.example/app/api/users/devicereg");
			alertcountcall("https://clinic-api.example/app/api/users/alertunread");
			
			return null;
		}
	}

	class GetTheme extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Posts email, password, the stored registration id and device type "2". It then sets status
	 * and usertype and stores mrno, cprno and user_id from the "response" object. A null response,
	 * or an exception other than a JSON parse error, shows the closing error dialog; a JSON error
	 * is only printed. If "response" is absent, optJSONObject returns null, and the field reads
	 * that follow throw into the outer catch.
	 */
	private void logincall(String url, String email, String password) {

		String[] name = { "email", "password", "device_id", "devicetype" };
		String[] value = { email, password,
				AppPreferenceManager.getRegid(activity), "2" };

		manager = new InternetManager(url);
		try {
			login_response = manager.commonPostData(url, name, value);
			System.out.println("Api Class Response" + login_response);
			if (login_response != null) {
				try {
					JSONObject jObject = new JSONObject(login_response);
					JSONObject value1Object = jObject
							.optJSONObject("response");
					status = value1Object.optString("status");
					usertype = value1Object.optString("userType");
					mrno = value1Object.optString("mrno");
					cprno = value1Object.optString("cprno");

					AppPreferenceManager.saveMRNO(mrno, this);
					AppPreferenceManager.saveCPRNO(cprno, this);
					AppPreferenceManager.saveUSERID(
							value1Object.optString("user_id"), this);

					System.out
							.println("result" + value1Object.optString("status"));
					System.out.println("result2"
							+ value1Object.optString("userType"));
					System.out.println("result3"
							+ value1Object.optString("vcode"));

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				alert(getResources().getString(R.string.common_error_message));
			}
		} catch (Exception e) {
			e.printStackTrace();
			alert(getResources().getString(R.string.common_error_message));
		}
	}

    /**
     * Posts the stored user id and saves the response's count as the unread count. A JSON error
     * returns before anything is saved. The save also needs the raw text to contain "count", so a
     * reply without it leaves the stored count unchanged. Other exceptions, including a missing
     * response object, are only printed.
     */
    private void alertcountcall(String url) {
    	   
   		
        String[] name = { "user_id" };
        String[] value = { AppPreferenceManager.getUSERID(SplashScreen.this) };

        manager = new InternetManager(url);
        try {
            alert_response = manager.commonPostData(url, name, value);
            System.out.println("Api Class Response" + alert_response);
            if (alert_response != null) {
                try {
                    JSONObject jObject = new JSONObject(alert_response);
                    JSONObject value1Object = jObject.optJSONObject("response");
                    unreadcount = value1Object.optString("count");

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (alert_response.contains("count")) {

    			AppPreferenceManager.saveCount(unreadcount,activity);
    		}
            } else {
                Utils.showToast(getResources().getString(R.string.common_error_message),
                        activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
           

        }

    }
    


	/**
	 * A LOGOUT result from a child screen is passed up to whatever started this activity, and this
	 * screen closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();
		}
	}

	/**
	 * A plain thread sleeps in 100 ms steps until _splashTime passes or _active turns false; with
	 * 2000 ms that is 20 steps. The finally block means an interruption also leads straight to
	 * DashBoardNew.
	 */
	private void secondsplash() {
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					Intent i = new Intent(SplashScreen.this, DashBoardNew.class);
					finish();
					startActivity(i);

				}
			}
		};
		splashTread.start();
	}
	/**
	 * Asks the status service whether this app is active before loading the theme. With no
	 * connection, only the closing alert is shown.
	 */
	public void apicall() {
		if(Utils.checkInternet(activity))
		{
			System.out.println("internet check"+Utils.checkInternet(activity));
			String[] name={"app_id"};
			String[] value={"YOUR_APP_ID"};
			Apimanager apicalls=new Apimanager("http://appstatus.example/admin/api/home/getappstatus", name, value, activity, false);
			apicalls.execute();
			apicalls.setDataDownloadListener(new Apimanager.DataDownloadListener() {

				@Override
				public void dataDownloadedSuccessfully(String data) {
					
					if(data!=null)
					{
						System.out.println("Response status"+data);
						JSONObject job;
						try {
							// Expects a JSON array whose first object holds app_status and
							// publishedon. Any parse failure, including an empty array, where
							// getJSONObject(0) throws, reaches the catch and shows the closing
							// error dialog.
							job = new JSONArray(data).getJSONObject(0);
							String ap=job.optString("app_status");
							String appDate=job.optString("publishedon");
							// Only app_status "1" goes on to theme loading; any other value shows
							// the renew-subscription dialog, whose OK button closes this screen.
							if(ap.equalsIgnoreCase("1"))
							{
								System.out.println("Appst:"+appDate+"fssf"+AppPreferenceManager.getAppDate(activity));

								// a new publish date resets the stored one
								if(!appDate.equalsIgnoreCase(AppPreferenceManager.getAppDate(activity)))
								{
									// The stored date is cleared and the new date kept in the temp
									// value rather than stored directly.
									AppPreferenceManager.setAppDate(activity, "");
									AppPreferenceManager.setAppDateTemp(activity, appDate);
								}

								SetTheme setTheme=new SetTheme(SplashScreen.this,"splash");
								if(AppPreferenceManager.getThemeStatus(activity).equalsIgnoreCase("0")){
									setTheme.getDefaultTheme();
								}else{
									setTheme.getThemeApi();

								}
							}
							else{
								alert(getResources().getString(R.string.renewSubscription));

							}
						} catch (Exception e) {
							System.out.println("Exception..."+e);
							alert(getResources().getString(R.string.common_error_message));
						}
						

					}
				}
			});

			System.out.println("internet check"+Utils.checkInternet(activity));

		}
		else
		{	System.out.println("internet check no");
		alert(getResources().getString(R.string.Internet_check));
		}
	}
	/**
	 * Registers this device by id with device type "2" and fills status, usertype, mrno and cprno.
	 * It saves the returned email as the preference, with an empty second value. It stores user_id
	 * both as the user id and as the walk-in user id. A null response or a parse failure leaves
	 * status as it was, which on a first run is null and leads to the error dialog in
	 * onPostExecute.
	 */
	private void deviceRegisteration(String url) {

		String[] name = { "device_id", "devicetype" };
		String[] value = {
				Utils.getDeviceID(activity), "2" };

		manager = new InternetManager(url);
		try {
			login_response = manager.commonPostData(url, name, value);
			System.out.println("RESSSSS="+login_response);
			if (login_response != null) {
				try {
					JSONObject jObject = new JSONObject(login_response);
					JSONObject value1Object = jObject
							.optJSONObject("response");
					String email = value1Object.optString("email");
					status = value1Object.optString("status");
					usertype = value1Object.optString("userType");
					mrno = value1Object.optString("mrno");
					cprno = value1Object.optString("cprno");
					AppPreferenceManager.saveMRNO(mrno, this);
					AppPreferenceManager.setPreference(activity, email, "");
					AppPreferenceManager.saveCPRNO(cprno, this);
					AppPreferenceManager.saveUSERID(
							value1Object.optString("user_id"), this);
                    AppPreferenceManager.saveWalkinUSERID(value1Object.optString("user_id"), this);
					System.out
							.println("result" + value1Object.optString("status"));
					System.out.println("result2"
							+ value1Object.optString("userType"));
					System.out.println("result3"
							+ value1Object.optString("vcode"));
					

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Utils.showToast(getResources().getString(R.string.common_error_message),
						activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Untitled version of the closing dialog, built on activity. OK dismisses it and finishes this
	 * screen.
	 */
	private void alert(String messages) {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							activity);
					alert.setMessage(messages);
					alert.setCancelable(false);

					alert.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
									finish();
								}
							});
					alert.show();
	}
}
