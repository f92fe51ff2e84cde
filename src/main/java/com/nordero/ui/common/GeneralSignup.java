/*
 * onCreate builds the header, themes the background and wires the submit button. submit checks the
 * four fields and calls signupApiCall only when all are filled, the email is valid and the
 * passwords match. On a "Success" response the vcode, phone and registration status are saved, and
 * a dialog shows the code. Its OK button opens ConfirmationPage for a result, and a LOGOUT result
 * closes this screen with the same code.
 */
package com.nordero.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nordero.constants.IResultConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import org.json.JSONObject;

/*********************************
 * Sign-up of a general patient: email, phone and password; the phone is then verified on
 * ConfirmationPage as in GDSCSignup.
 */
public class GeneralSignup extends Activity {

    private Activity activity;
    private EditText email, phoneno, password, cpassword;
    private Button imgSignup;
    private CustomProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generalsignup);
        activity = this;
        Headermanager headermanager = new Headermanager(activity, getResources().getString(R.string.signup));
        headermanager.getHeader((RelativeLayout) findViewById(R.id.relativeHeader), 1);
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
        headermanager.getLeftButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        SetTheme.setBaseBG((RelativeLayout) findViewById(R.id.relativeMain), activity);
        email = (EditText) findViewById(R.id.etEmail);
        phoneno = (EditText) findViewById(R.id.etPHNno);
        password = (EditText) findViewById(R.id.etPassword);
        cpassword = (EditText) findViewById(R.id.etCconfirmPassword);
        imgSignup = (Button) findViewById(R.id.imgSignup);
        imgSignup.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.submit, R.drawable.submitpress));
        imgSignup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
        // This one dialog object is the one later handed to ApiClass in signupApiCall.
        mProgressDialog = CustomProgressDialog.show(activity, true);
        CustomProgressDialog.loadingTxt.setText(R.string.loading);
    }

    private void submit() {
        // Fields are checked in screen order, and the method returns at the first blank one, so
        // only one blank error shows at a time.
        EditText[] fields = {email, phoneno, password, cpassword};
        for (EditText field : fields) {
            // Only an exactly empty field counts as blank; a field of spaces passes this check.
            if (field.getText().toString().equals("")) {
                Utils.setErrorForEditText(field, getResources().getString(R.string.FIELD_BLANK));
                Utils.textWatcherForEditText(field, getResources().getString(R.string.FIELD_BLANK));
                return;
            }
        }
        // An else-if chain: a bad email is reported before any password mismatch, and the request
        // starts only when both checks pass.
        if (!Utils.isValidEmail(email.getText().toString())) {
            Utils.setErrorForEditText(email, getResources().getString(R.string.invalid_email));
        } else if (!password.getText().toString().equals(cpassword.getText().toString())) {
            Utils.setErrorForEditText(cpassword, getResources().getString(R.string.pswordconfirmpassword));
        } else {
            signupApiCall();
        }
    }

    private void signupApiCall() {
        // final so the listener can save the same number once the response arrives.
        final String phone = phoneno.getText().toString();
        // name and value are parallel arrays: value i pairs with name i, so both must keep the
        // same order and length.
        String[] name = {"phone", "device_id", "devicetype", "user_id", "email", "password"};
        String[] value = {phone, AppPreferenceManager.getRegid(activity), "2", AppPreferenceManager.getUSERID(activity),
                email.getText().toString(), password.getText().toString()};
        ApiClass signup = new ApiClass("https://clinic.example/portal/api/users/signupwithphone", name, value, mProgressDialog, this);
        signup.setDataDownloadListener(new ApiClass.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(String result) {
                // Stays null if the body is not JSON or has no "response" object, which sends
                // control to the error toast below.
                JSONObject response = null;
                try {
                    response = new JSONObject(result).optJSONObject("response");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Uses contains, not equals, so any status text that includes "Success" counts as
                // success.
                if (response != null && response.optString("status").contains("Success")) {
                    // All three values are saved before the dialog opens, so they are stored
                    // whatever happens to the dialog afterwards.
                    AppPreferenceManager.savevcode(response.optString("vcode"), activity);
                    AppPreferenceManager.savephno(phone, activity);
                    AppPreferenceManager.saveRegistrationStatus(1, activity);
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setMessage(getString(R.string.cnfrmation) + getString(R.string.vrfctn_code) + response.optString("vcode"));
                    // Not cancelable, so OK is the only way out, and OK always opens
                    // ConfirmationPage.
                    alert.setCancelable(false);
                    alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(activity, ConfirmationPage.class);
                            intent.putExtra("type", "signup");
                            // Started for a result so that onActivityResult can pass a LOGOUT
                            // further up.
                            startActivityForResult(intent, IResultConstants.REQUESTCODE_NEW_ACTIVITY);
                        }
                    });
                    alert.show();
                } else {
                    Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                }
            }
        });
        signup.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open.
        if (resultCode == IResultConstants.LOGOUT) {
            // Setting the same code before finishing passes LOGOUT on to the screen that started
            // this one.
            setResult(IResultConstants.LOGOUT);
            finish();
        }
    }
}
