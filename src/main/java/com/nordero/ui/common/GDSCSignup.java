/*
 * Registers a user by phone number and hands off to ConfirmationPage for the verification step.
 * initialiseUI fills the name and city from stored preferences, wires the sliding menu to the
 * header button and loads the country spinner. Choosing a country writes that country's dialing
 * code into the phone field and records the country. Submit asks the user to confirm the number
 * and then calls signupApiCall. On a "Success" status, alert stores the entered details in
 * preferences and opens ConfirmationPage for a result. A LOGOUT result is relayed upward, and the
 * back key toggles or exits through the sliding menu.
 */
package com.nordero.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.CountrycodeModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*********************************
 * Activity for user signup
 * 
 */

public class GDSCSignup extends Activity implements IAPIConstants,
        IResultConstants, IResponseConstatant, IJSONTagConstants, AdapterView.OnItemSelectedListener {

    private Activity activity;
    private Headermanager headermanager;
    private ImageView back;
    private Button Submit;
    private RelativeLayout header, relativeMAin;
    private Button imgSignup;
    private Intent intent;
    private EditText firstName;
    private String status;
    private String usertype;
    private String vcode;
    private EditText phoneno;
    /**
     * Starts empty and is replaced in initialiseUI by the stored registration id when one exists;
     * it is sent as device_id either way.
     */
    private String deviceid = "";
    private String validation_code;
    private EditText edt_city;
    SlidingManager slidingManager;
    SlidingMenu slidingMenu;
    private ArrayAdapter<String> countryadapter;
    private CustomProgressDialog mProgressDialog;
    /**
     * Marks a JSON parse failure for the current response; it is reset at the start of each call
     * so an earlier failure does not affect a later one.
     */
    private boolean isexception = false;
    private RadioButton male;
    private RadioButton female;
    private Spinner spinPhCode;
    private TextView phCodeText;
    private ArrayAdapter<CharSequence> adapter;
    private ImageView splitImage;
    ArrayList<CountrycodeModel> countrylist = new ArrayList<CountrycodeModel>();

    /**
     * These values are captured when Submit passes validation, then saved to preferences and put
     * into the confirmation intent by alert.
     */
    String phone = "";
    String first_name = "";
    String gender = "";
    String city = "";
    /**
     * Filled only by onItemSelected with the selected country_codes entry.
     */
    String country = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup);
        // Must be assigned before initialiseUI, which passes it to every helper.
        activity = this;
        initialiseUI();
    }

    private void initialiseUI() {

        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        headermanager = new Headermanager(activity, getResources().getString(R.string.registration));
        headermanager.getHeader(header, 1);
        back = headermanager.getLeftButton();
        headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
        relativeMAin = (RelativeLayout) findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(relativeMAin, activity);

        // The listener uses slidingMenu before it is assigned below; this works because a click
        // can only arrive after initialiseUI has finished.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Utils.hideKeyBoard(activity);
                slidingMenu.toggle();
            }
        });
        slidingManager = new SlidingManager(activity);
        slidingMenu = slidingManager.initSlidingMenu(back);
        // Replaces the back-arrow selector set earlier with the menu icon, since the left button
        // now toggles the sliding menu.
        headermanager.setButtonLeftSelector(R.drawable.split_icon, R.drawable.split_icon_pressed);
        imgSignup = (Button) findViewById(R.id.imgSignup);
        firstName = (EditText) findViewById(R.id.etfirstName);
        edt_city = (EditText) findViewById(R.id.etCity);
        // Pre-fills city and full name from preferences so a returning user sees earlier entries.
        edt_city.setText(AppPreferenceManager.getcity(activity));
        phoneno = (EditText) findViewById(R.id.etPHNno);
        firstName.setText(AppPreferenceManager.getFullname(activity));
        Submit = (Button) findViewById(R.id.submit);

        imgSignup.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.submit, R.drawable.submitpress));
        imgSignup.setOnClickListener(new Click());
        Submit.setOnClickListener(new Click());
        spinPhCode = (Spinner) findViewById(R.id.spnrcountry);
        male = (RadioButton) findViewById(R.id.radioMale);
        female = (RadioButton) findViewById(R.id.radioFemale);
        SetTheme.setTextColor(male, activity);
        SetTheme.setTextColor(female, activity);
        // Created once and shared by every signup request.
        mProgressDialog = CustomProgressDialog.show(activity, true);
        CustomProgressDialog.loadingTxt.setText(R.string.loading);
        if (!AppPreferenceManager.getRegid(activity).equals("")) {
            deviceid = AppPreferenceManager.getRegid(activity);
        }
        phCodeText = (TextView) findViewById(R.id.phCodeText);
        // Tapping the label opens the spinner, so the label acts as the visible trigger for
        // choosing a country.
        phCodeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spinPhCode.performClick();

            }
        });
        activity.getResources().getStringArray(R.array.country_codes);
        // Spinner positions follow country_codes; onItemSelected relies on country_phone_codes
        // having the same order and length.
        adapter = ArrayAdapter.createFromResource(this, R.array.country_codes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinPhCode.setAdapter(adapter);
        // Android reports the initial selection to this listener once the spinner lays out, so the
        // phone field receives the first country's code at startup.
        spinPhCode.setOnItemSelectedListener(this);
    }

    private void signupApiCall(String phone) {
        isexception = false;
        // Parallel key and value arrays; devicetype is always sent as "2", and user_id comes from
        // the stored user id.
        String[] name = {"phone", "device_id", "devicetype", "user_id"};
        String[] value = {phone, deviceid, "2", AppPreferenceManager.getUSERID(activity)};
        Log.v("LOG", "GDSE555 phone " + phone);
        Log.v("LOG", "GDSE555 deviceid " + deviceid);
        Log.v("LOG", "GDSE555 DEVICE_TYPE 2");
        Log.v("LOG", "GDSE555 getUSERID " + AppPreferenceManager.getUSERID(activity));
        ApiClass signup = new ApiClass("https://clinic.example/portal/api/users/signupwithphone", name, value, mProgressDialog, this);
        signup.setDataDownloadListener(new ApiClass.DataDownloadListener() {

            @Override
            public void dataDownloadedSuccessfully(String result) {

                System.out.println("response=" + result);
                // Reads status, userType and vcode from the "response" object; a parse error sets
                // isexception, which leads to the generic error toast.
                if (result != null) {
                    try {
                        JSONObject jsonObjectData = new JSONObject(result);
                        JSONObject value1Object = jsonObjectData.getJSONObject("response");
                        status = value1Object.optString("status");
                        usertype = value1Object.optString("userType");
                        vcode = value1Object.optString("vcode");
                        System.out.println("result" + value1Object.optString("status"));
                        System.out.println("result2" + value1Object.optString("userType"));
                        System.out.println("result3" + value1Object.optString("vcode"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isexception = true;
                    }

                    if (isexception == false) {

                        // On a status containing "Success" the message joins cnfrmation,
                        // vrfctn_code and the code, e.g. vcode "1234" appears at the end of the
                        // text; the registration status is saved as 1 right after the dialog is
                        // shown.
                        if (status.contains("Success")) {
                            alert(getResources().getString(R.string.cnfrmation) + getResources().getString(R.string.vrfctn_code) + vcode);
                            AppPreferenceManager.saveRegistrationStatus(1, activity);
                        } else {
                            Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                        }
                    } else {
                        Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                    }

                } else {
                    Utils.showToast(getResources().getString(R.string.common_error_message), activity);
                }
            }

        });
        signup.execute();
    }

    class Click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both submit buttons share the same handling.
            if (v == imgSignup || v == Submit) {
                Utils.checkInternetAndFinish(activity);
                // Only the phone field is required; name, city and gender are sent onward as they
                // stand.
                if (phoneno.getText().toString().equals("")) {
                    Utils.setErrorForEditText(phoneno, getResources().getString(R.string.ph_error));
                    Utils.textWatcherForEditText(phoneno, getResources().getString(R.string.ph_error));
                } else {
                    phone = phoneno.getText().toString();
                    city = edt_city.getText().toString();
                    first_name = firstName.getText().toString();

                    // If neither radio button is checked, gender keeps its previous value, which
                    // is "" on first use.
                    if (male.isChecked()) {
                        gender = getString(R.string.male);
                    } else if (female.isChecked()) {
                        gender = getString(R.string.female);
                    }
                    // Ask the user to confirm the phone number before calling the api
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    // The number is shown back to the user so a wrong code or typo can be caught
                    // before the request is sent.
                    alert.setTitle(R.string.signupalert_Title);
                    alert.setMessage(getResources().getString(R.string.signupalert_msg1) + "\n" + " " + "\n"
                            + phoneno.getText().toString());
                    // Not cancelable, so the user must choose either to send the number or to edit
                    // it.
                    alert.setCancelable(false);
                    alert.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    // Uses the phone value captured when Submit was tapped, not a
                                    // fresh read of the field.
                                    signupApiCall(phone);
                                }
                            })
                            .setNegativeButton(R.string.edt,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // Edit closes the dialog and puts the cursor back in
                                            // the phone field for correction.
                                            phoneno.requestFocus();
                                        }
                                    }
                            );
                    alert.show();

                }
            }
        }
    }
    /**
     * Saves the captured fields to preferences before the dialog appears, so they are stored even
     * if the confirmation page is never opened.
     */
    private void alert(String msg) {
        AppPreferenceManager.savecity(city, activity);
        AppPreferenceManager.savevcode(vcode, activity);
        AppPreferenceManager.savefullname(first_name, activity);

        AppPreferenceManager.saveGender(gender, activity);
        AppPreferenceManager.savecountry(country, activity);
        AppPreferenceManager.savephno(phone, activity);
        intent = new Intent(activity, ConfirmationPage.class);
        // The extras repeat the saved values and mark the flow as "signup" with an empty key.
        intent.putExtra("type", "signup");
        intent.putExtra("key", "");
        intent.putExtra("vcode", vcode);
        intent.putExtra("phone", phone);
        intent.putExtra("gender", gender);
        intent.putExtra("first_name", first_name);
        intent.putExtra("city", city);
        intent.putExtra("country", country);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Started for a result so that a LOGOUT from the confirmation flow reaches
                // onActivityResult here.
                startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A LOGOUT result from the confirmation page is passed to this screen's caller, and this
        // screen closes.
        if (resultCode == LOGOUT) {
            setResult(LOGOUT);
            finish();
        }
    }

    /**
     * Looks up both arrays by the same position; for example, position 0 writes phoneCodes[0] into
     * the phone field and replaces any typed number, and it sets country to countryCodes[0].
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Child 0 of the spinner is its currently displayed item view, which gets the theme's text
        // color.
        TextView txt = (TextView) parent.getChildAt(0);

        SetTheme.setTextColor(txt, activity);
        String[] phoneCodes = activity.getResources().getStringArray(R.array.country_phone_codes);
        String[] countryCodes = activity.getResources().getStringArray(R.array.country_codes);

        phoneno.setText(phoneCodes[position]);
        country = countryCodes[position];

        // The "Others" entry has no fixed dialing code, so the phone field shows the ph_error
        // prompt for the user to enter a full number.
        if (countryCodes[position].equalsIgnoreCase("Others")) {
            txt.setText("Others");
            Utils.setErrorForEditText(phoneno, getResources().getString(R.string.ph_error));
            Utils.textWatcherForSpinnerEditText(phoneno, getResources().getString(R.string.ph_error), 1);
        }
    }

    public static String substringBetween(String str, String open, String close) {
        if (str == null || open == null || close == null) {
            return null;
        }
        int start = str.indexOf(open);
        if (start != -1) {
            int end = str.indexOf(close, start + open.length());
            if (end != -1) {
                return str.substring(start + open.length(), end);
            }
        }
        return null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void addcountrylist() {

        countrylist.get(0).setCountry("Egypt");
        countrylist.get(1).setCountry("Morocco");
        countrylist.get(2).setCountry("Algeria");
        countrylist.get(3).setCountry("Tunisia");
        countrylist.get(4).setCountry("Libya");
        countrylist.get(5).setCountry("Mauritania");
        countrylist.get(6).setCountry("Sudan");
        countrylist.get(7).setCountry("Somalia");
        countrylist.get(8).setCountry("Djibouti");
        countrylist.get(9).setCountry("Comoros");
        countrylist.get(10).setCountry("Lebanon");
        countrylist.get(11).setCountry("Jordan");
        countrylist.get(12).setCountry("Syria");
        countrylist.get(13).setCountry("Iraq");
        countrylist.get(14).setCountry("Kuwait");
        countrylist.get(15).setCountry("Saudi Arabia");
        countrylist.get(16).setCountry("Yemen");
        countrylist.get(17).setCountry("Oman");
        countrylist.get(18).setCountry("Palestine");
        countrylist.get(19).setCountry("United Arab Emirates");
        countrylist.get(20).setCountry("Bahrain");
        countrylist.get(22).setCountry("Qatar");
        countrylist.get(23).setCountry("Others");

    }
    /**
     * Back is always consumed: with the menu open it asks whether to exit, and with the menu
     * closed it opens the menu.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (slidingMenu.isMenuShowing()) {
                AlertManager.exitAlert(this, getResources().getString(R.string.exitMsg));
            } else {
                slidingMenu.toggle();
            }

            return true;
        }


        return super.onKeyDown(keyCode, event);
    }
}
