/*
 * Shows one appointment reminder, picked by position from a list passed in the intent, and marks
 * it read on the server. The views are filled from the entry, and a background task then posts a
 * read mark for the alert and asks for the unread alert count. When the count response arrives,
 * the count is saved to preferences. The add-to-calendar button creates a calendar event from the
 * provider name and the appointment timestamp.
 */
package com.nordero.ui.alerts;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CalendarManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.model.ReminderAppointment;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************
 * Activity Class - To View the Appointment Alerts
 * 
 ***************************************************************/
public class AppoinmentAlertDetails extends Activity implements
        IAPIConstants, IIntentPassValues, IJSONTagConstants,
        IResponseConstatant, IResultConstants, View.OnClickListener {

    // Variable Declarations
    private TextView drname, name, gender, contat, email, preferedcontact,
            nextprerfrdate, preferddate;

    private ImageView back;

    private Activity activity;

    private Bundle extras;

    private int position;

    private CustomProgressDialog mProgressDialog;

    /**
     * Replaced by the intent's "PASSING_ARRAY" list, and position selects the entry that every
     * method in this class reads.
     */
    private ArrayList<ReminderAppointment> listalert;

    private Headermanager headermanager;

    private RelativeLayout header;

    private Intent intent;

    InternetManager manager;

    private String alert_response, read_api_response;

    /**
     * Filled on the background thread by alertcountcall and read in onPostExecute after
     * doInBackground returns.
     */
    private String unreadcount;

    private Button addto_calender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.appoinment_alert_detals);
        extras = getIntent().getExtras();
        listalert = new ArrayList<ReminderAppointment>();
        if (extras != null) {
            // getInt returns 0 when "POSITION" is missing, so the first entry is shown by default.
            position = extras.getInt("POSITION");
            // Precondition: the extras must hold this list, because getSerializable returns null
            // for a missing key and initialiseUI reads it right away.
            listalert = (ArrayList<ReminderAppointment>) extras
                    .getSerializable("PASSING_ARRAY");

        }
        initialiseUI();
    }

    /**
     * Initialise The UI
     */
    private void initialiseUI() {
        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        headermanager = new Headermanager(activity,getResources().getString(R.string.apntmntDetails));
        headermanager.getHeader(header, 1);

        back = headermanager.getLeftButton();
        headermanager.setButtonLeftSelector(R.drawable.newback,
                R.drawable.backpress);

        drname = (TextView) findViewById(R.id.doctername);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppoinmentAlertDetails.this.finish();

            }
        });

        name = (TextView) findViewById(R.id.tname);
        contat = (TextView) findViewById(R.id.tcontact);
        gender = (TextView) findViewById(R.id.tgender);
        email = (TextView) findViewById(R.id.temail);
        preferedcontact = (TextView) findViewById(R.id.tprefrdcontct);
        addto_calender = (Button) findViewById(R.id.addtocalnder);
        addto_calender.setBackgroundDrawable(SelectorManager
                .getButtonDrawableByScreenCathegory(activity,
                        R.drawable.loginbutton, R.drawable.loginbuttonpress));

        addto_calender.setOnClickListener(this);

        // date part and time part of the appointment timestamp
        drname.setText(listalert.get(position).getName());
        name.setText(listalert.get(position).getMrnum());
        // For a timestamp shaped yyyy-MM-dd HH:mm:ss, substring(0, 11) gives the date plus its
        // trailing space, and substring(11, 19) on the time line gives HH:mm:ss. A string shorter
        // than 19 characters throws StringIndexOutOfBoundsException. The date goes into the
        // contact view, the provider name into the gender view and the time into the email view.
        contat.setText(listalert.get(position).getAppdate().substring(0, 11));
        System.out.println("appdate1"
                + listalert.get(position).getAppdate());
        gender.setText(listalert.get(position).getProvidersname());
        email.setText(listalert.get(position).getAppdate().substring(11, 19));
        // Starts the read mark and count requests only after all views have been filled.
        new DownloadApiCall().execute();

    }

    private void appoinmentReadApiCall() {

        Utils.checkInternetAndFinish(activity);
        String keys[] = { "user_id", "alert_read_id", "type" };

    }

    @Override
    public void onClick(View v) {
        if (v == addto_calender) {
            String Timestamp = "";
            // An appointment date of a single space or the literal text "null" counts as no time.
            // The event is then added with an empty start and end.
            if (!listalert.get(position).getAppdate().equalsIgnoreCase(" ")
                    && !listalert.get(position).getAppdate()
                            .equalsIgnoreCase("null")) {
                try {
                    Timestamp = listalert.get(position).getAppdate();
                    // The same timestamp serves as both start and end, so the event has no length.
                    CalendarManager.addCalendarEvent(activity, listalert.get(
                            position).getProvidersname(), "Appoinment",
                            Timestamp, Timestamp);
                } catch (Exception e) {
                    CalendarManager.addCalendarEvent(activity, listalert.get(
                            position).getProvidersname(), "Appoinment",
                            Timestamp, Timestamp);
                }

            } else {
                Timestamp = "";
                CalendarManager.addCalendarEvent(activity, listalert.get(
                        position).getProvidersname(), "Appoinment",
                        Timestamp, Timestamp);
            }

        }

    }

    /**
     * Runs on the background thread from doInBackground. It posts the user id, this entry's id and
     * the fixed type "appointment", and checks the response only for null.
     */
    private void readapicall(String url) {
        Utils.checkInternetAndFinish(activity);
        String keyyy[] = { "user_id", "alert_read_id", "type" };
        String valuee[] = { AppPreferenceManager.getUSERID(this),
                listalert.get(position).getId(), "appointment" };
        manager = new InternetManager(url);
        try {
            read_api_response = manager.commonPostData(url, keyyy, valuee);
            System.out.println("Api Class Response" + read_api_response);
            if (read_api_response != null) {

            } else {
                Utils.showToast( getResources().getString(R.string.common_error_message),
                        activity);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Expects a response shaped like {"response":{"count":...}}. If "response" is missing, obj is
     * null and the NullPointerException is caught by the outer handler, leaving unreadcount
     * unchanged.
     */
    private void alertcountcall(String url) {
        String keyyy[] = { "user_id" };
        String valuee[] = { AppPreferenceManager.getUSERID(this) };
        manager = new InternetManager(url);
        try {
            alert_response = manager.commonPostData(url, keyyy, valuee);
            System.out.println("Api Class Response" + alert_response);
            if (alert_response != null) {

                try {
                    JSONObject obj = new JSONObject(alert_response)
                            .optJSONObject("response");
                    unreadcount = obj.optString("count");

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            } else {
                Utils.showToast( getResources().getString(R.string.common_error_message),
                        activity);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Used to destroying the Activity if the condition satisfied through an
     * intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes LOGOUT to the screen that started this one and closes this one.
        if (resultCode == LOGOUT) {
            setResult(LOGOUT);
            finish();
        }
    }

    /**
     * Sends the read mark first and then asks for the unread count, one after the other on one
     * background thread, so the count request is sent only after the read request returns.
     */
    private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created and shown on the UI thread before doInBackground starts, and
            // dismissed in onPostExecute.
            mProgressDialog = CustomProgressDialog.show(activity, true);
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();

            // Success is judged only by the raw response containing the text "count". If JSON
            // parsing failed, unreadcount may still be unset when it is saved.
            if (alert_response != null && alert_response.contains("count")) {

                AppPreferenceManager.saveCount(unreadcount, activity);
            } else {
                Utils.showToast( getResources().getString(R.string.common_error_message),
                        activity);
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            readapicall("https://alerts.example/portal/api/users/readalert");
            alertcountcall("https://alerts.example/portal/api/users/alertunread");
            return null;
        }

    }

}
