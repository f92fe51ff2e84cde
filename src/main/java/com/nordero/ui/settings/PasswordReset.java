/*
 * Change-password screen that validates the old, new and confirm fields before sending a reset
 * request. When submit is pressed, the rules run in order and only the first failing field is
 * marked, with an error and a text watcher. If every rule passes, the old and new passwords go to
 * the server through ApiClass, together with the stored user id. The reply is matched by
 * substring: "Success" shows a toast and closes the screen, "InvalidUser" shows a not-found toast,
 * and null shows a generic error. The back button closes the screen, and a LOGOUT result from a
 * child activity is passed up to the caller.
 */
package com.nordero.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

public class PasswordReset extends Activity implements View.OnClickListener, IAPIConstants, IResponseConstatant, IResultConstants {
	private Headermanager headermanager;
	private Activity activity;
	private Button submit;
	private EditText oldpassword, newpassword, confirmpassword;
	ImageView splitIcon;
	private RelativeLayout header;
	/**
	 * Created once in intializeUI and handed to ApiClass for every reset request.
	 */
	private CustomProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passwordreset);
		activity = this;
		intializeUI();
	}

	private void intializeUI() {

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources()
				.getString(R.string.reset_password));
		headermanager.getHeader(header, 1);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);

		SetTheme.setBaseBG(relativeMain, activity);
		oldpassword = (EditText) findViewById(R.id.edtoldpswd);
		newpassword = (EditText) findViewById(R.id.edtnewpaswrd);
		confirmpassword = (EditText) findViewById(R.id.edtconfirmPassword);


		submit = (Button) findViewById(R.id.submit);
		submit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,
						R.drawable.submitpress));
		
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		splitIcon.setOnClickListener(this);
		submit.setOnClickListener(this);
		
		// The loading label is set through CustomProgressDialog's static loadingTxt field, not
		// through the returned instance.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);

	}

	@Override
	public void onClick(View v) {
		// Matches on view identity, because this single listener serves both the submit button and
		// the header back button.
		if (v == submit) {

			// checkInternetAndFinish can finish the activity, so the isFinishing check stops
			// validation and the request in that case.
			Utils.checkInternetAndFinish(activity);
			if (activity.isFinishing()) {
				return;
			}
			// The first empty field in the order old, new, confirm is the only one marked, and the
			// remaining checks are skipped.
			if (oldpassword.getText().toString().equals("")) {
				Utils.setErrorForEditText(
						oldpassword,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(
						oldpassword,
						getResources().getString(R.string.FIELD_BLANK));

			} else if (newpassword.getText().toString().equals("")) {
				Utils.setErrorForEditText(
						newpassword,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(
						newpassword,
						getResources().getString(R.string.FIELD_BLANK));

			}

			else if (confirmpassword.getText().toString().equals("")) 
			{
				Utils.setErrorForEditText(
						confirmpassword,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(
						confirmpassword,
						getResources().getString(R.string.FIELD_BLANK));

			}
			else if (newpassword.getText().toString().equals("")
					&& oldpassword.getText().toString().equals("")&&confirmpassword.getText().toString().equals("")) 
			{
				Utils.setErrorForEditText(
						newpassword,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(
						newpassword,
						getResources().getString(R.string.FIELD_BLANK));
				

				Utils.setErrorForEditText(
						oldpassword,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(
						oldpassword,
						getResources().getString(R.string.FIELD_BLANK));
				
				Utils.setErrorForEditText(
						confirmpassword,
						getResources().getString(R.string.FIELD_BLANK));
				Utils.textWatcherForEditText(
						confirmpassword,
						getResources().getString(R.string.FIELD_BLANK));

			}
			else if (newpassword.getText().toString().length() < 4) {
				Utils.setErrorForEditText(
						newpassword,
						getResources().getString(R.string.pswordlengthwrong));
				Utils.textWatcherForEditText(
						newpassword,
						getResources().getString(R.string.pswordlengthwrong));

			}
			else if (!newpassword.getText().toString().equals(confirmpassword.getText().toString())) {
				Utils.setErrorForEditText(
						confirmpassword,
						getResources().getString(R.string.pswordconfirmpassword));
				Utils.textWatcherForEditText(
						confirmpassword,
						getResources().getString(R.string.pswordconfirmpassword));

			}
			else {
				
				// The passwords are sent untrimmed, so leading and trailing spaces become part of
				// the password.
				resetpaswdApiCall(oldpassword.getText().toString(), newpassword.getText().toString());
			}
		}

		else if (v == splitIcon) {
			finish();
		}
	}

	// Sends the password change request for the current user
	private void resetpaswdApiCall(String oldpwd, String newpwd) 
	{
		
		// Parallel arrays that pair by index. The user id comes from preferences, not from the
		// form.
		String[] name={"oldpwd","newpwd","user_id"};
		String[] value={oldpwd,newpwd,AppPreferenceManager.getUSERID(activity)};
		
		
		final ApiClass resetPassword = new ApiClass("https://clinic-portal.example/portal/api/users/reset",name,value,
				mProgressDialog, this);	
		
		resetPassword.setDataDownloadListener(new ApiClass.DataDownloadListener() 
		{		
			@Override
			public void dataDownloadedSuccessfully(String data) 
			{
				System.out.println("response=" + data);
				if (data != null) 
				{
					// "Success" is tested before "InvalidUser". A reply containing neither shows
					// no message and leaves the screen open.
					if(data.contains("Success"))
					{
						Utils.showToast(getResources().getString(
								R.string.successfullyreset),
								activity);
						finish();
					}
					else if(data.contains("InvalidUser"))
	                {
	                    Utils.showToast(getResources().getString(R.string.no_user_found), activity);
	                }
					
				} 
				else 
				{
					Utils.showToast(
							getResources().getString(
									R.string.common_error_message), activity);
				}
			
			}
		});
		
		// The listener is attached before execute, so it is in place when the reply arrives.
		resetPassword.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes LOGOUT up and closes this screen, so the activity that opened it receives the
		// same result.
		if (resultCode == LOGOUT) {

			setResult(LOGOUT);
			finish();
		}
	}

	
}
