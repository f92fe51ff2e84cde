/*
 * Lists the current user's alerts of a single type, and the header and navigation change with that
 * type. onCreate reads the "type" extra and picks the header text and the isslide flag.
 * initialiseUI builds the header, sliding menu and progress dialog and, when online, posts the
 * user id to the alert endpoint. In the response, the "pushalert" and "insurancealert" arrays are
 * filtered to the selected type, turned into AlertsModel entries in Alertlistlist and shown
 * through AlertAdapter. Tapping a row opens a detail screen chosen by that entry's alert type,
 * passing the list and the tapped position.
 */
package com.nordero.ui.alerts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.AlertAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.constants.IStringConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.AdPostModel;
import com.nordero.model.AlertsModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.nordero.ui.adPost.AdWebView;
import com.nordero.ui.video.Audio;
import com.nordero.ui.video.Image;
import com.nordero.ui.video.Textalert;
import com.nordero.ui.video.Video;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************
 * Activity Class - To View the Alerts
 * 
 ***************************************************************/
public class Alerts extends Activity implements View.OnClickListener,
        IAPIConstants, IIntentPassValues, IJSONTagConstants,
        IResponseConstatant, IResultConstants, IStringConstants {

    // Variable Declarations
    private Headermanager headermanager;

    private RelativeLayout header;

    private CustomProgressDialog mProgressDialog;

    private ImageView splitImage;

    private Activity activity;

    SlidingMenu slidingMenu;

    SlidingManager slidingManager;

    private Intent intent;

    ImageView backImg;

    private ListView listViewAlerts;

    /**
     * Holds the filtered alerts in response order, push alerts first and then insurance alerts.
     * The adapter and the item click handler share it, so a list view position indexes straight
     * into it.
     */
    ArrayList<AlertsModel> Alertlistlist = new ArrayList<AlertsModel>();

    ArrayList<AlertsModel> resultlist = new ArrayList<AlertsModel>();

    /**
     * Reused by both builder methods and overwritten on each call; only the returned reference is
     * stored in the list.
     */
    AlertsModel alertsModel;

    private AlertAdapter alertAdapter;

    private Bundle extras;

    RelativeLayout relativeMain;

    /**
     * The alert type to show. It stays "Text" only when the intent has no extras; otherwise the
     * "type" extra replaces it.
     */
    String type = "Text";

    String headerString = "";

    /**
     * Set to 1 when the screen was opened for Video, Audio, Image or PDF. The left header button
     * and the back key then finish the activity instead of working the sliding menu.
     */
    int isslide = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alerts);
        headerString = getResources().getString(R.string.alert_heading);

        extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
        }

        // Only these four values change the header. Any other value, including "Text", keeps the
        // general alert heading and leaves isslide at 0.
        if (type.equals("Video")) {
            headerString = getResources().getString(R.string.video_alerts);
            isslide = 1;
        } else if (type.equals("Audio")) {
            headerString = getResources().getString(R.string.voice_alerts);
            isslide = 1;
        } else if (type.equals("Image")) {
            headerString = getResources().getString(R.string.pictuer_alerts);
            isslide = 1;
        } else if (type.equals("PDF")) {
            headerString = getResources().getString(R.string.pdf_alerts);
            isslide = 1;
        }

        activity = this;
        initialiseUI();

    }

    public void adPost()
    {
       
    }

    /**
     * Checks the connection when the activity resumes
     * */
    @Override
    public void onResume() {
        super.onResume();
        // When offline, only a toast is shown here; the alert list is fetched once, from
        // initialiseUI, and not again on each resume.
        if (Utils.checkInternet(activity)) {
            System.out.println("internet check"
                    + Utils.checkInternet(activity));
            adPost();
        } else {
            AlertManager.toast(getResources().getString(R.string.Internet_check), activity);
        }

    }

    /**
     * Initialise The UI
     */
    private void initialiseUI() {
        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        headermanager = new Headermanager(activity,headerString);
        headermanager.getHeader(header, 1);
        relativeMain = (RelativeLayout) findViewById(R.id.relativeMAin);
        SetTheme.setBaseBG(relativeMain, activity);

        // The left header button comes from the header built just above. The same view is given to
        // the sliding menu and gets this activity as its click listener.
        splitImage = headermanager.getLeftButton();
        slidingManager = new SlidingManager(this);

        // The left button shows a back arrow for media types and the menu icon otherwise, matching
        // what onClick does with it.
        if (isslide == 1) {
            headermanager.setButtonLeftSelector(R.drawable.newback,
                    R.drawable.backpress);
        } else {
            headermanager.setButtonLeftSelector(R.drawable.split_icon,
                    R.drawable.split_icon_pressed);

        }
        slidingMenu = slidingManager.initSlidingMenu(splitImage);

        splitImage.setOnClickListener(this);
        // The dialog is shown before the request starts and is handed to ApiClass along with the
        // request.
        mProgressDialog = CustomProgressDialog.show(activity, true);
        CustomProgressDialog.loadingTxt.setText(R.string.loading);
        listViewAlerts = (ListView) findViewById(R.id.listViewAlerts);
        listViewAlerts.setOnItemClickListener(new ItemClick());

        // Without a connection only a toast appears, no request is made and the list stays empty.
        if (Utils.checkInternet(activity)) {
            getAlertlistApiCall();
        } else {
            Utils.showToast(getResources().getString(R.string.Internet_check),
                    activity);
        }

    }

    /**
     * Posts user_id to the alert endpoint and fills the list in the download callback. execute()
     * runs asynchronously, so the list returned here is whatever it holds at that moment, before
     * the callback has added anything.
     */
    private ArrayList<AlertsModel> getAlertlistApiCall() {
        String keyArray[] = { "user_id" };
        System.out.println("userid"
                + AppPreferenceManager.getUSERID(activity));
        String valueArray[] = { AppPreferenceManager.getUSERID(activity) };

        ApiClass api = new ApiClass(
                "https://alerts.example/portal/api/users/getalert", keyArray,
                valueArray, mProgressDialog, this);
        api.setDataDownloadListener(new ApiClass.DataDownloadListener() {

            @Override
            public void dataDownloadedSuccessfully(String data) {
                System.out.println("response=" + data);
                try {
                    // A null response leaves the list view without an adapter.
                    if (data != null) {

                        JSONObject valueObject = new JSONObject(data);
                        // getJSONArray throws JSONException if the key is missing. The catch below
                        // handles it, so a response without "pushalert" also skips the insurance
                        // alerts and sets no adapter.
                        JSONArray pushArray = valueObject.getJSONArray("pushalert");

                        System.out.println("Sizeeeeeeee 1  : " + pushArray.length());

                        // only alerts of the selected type are listed
                        for (int i = 0; i < pushArray.length(); i++) {
                            JSONObject Object = pushArray.getJSONObject(i);
                            // optString returns "" for a missing key, so entries without
                            // alert_type never match. The comparison is case-sensitive, unlike the
                            // equalsIgnoreCase checks used on item click.
                            if (Object.optString("alert_type").equals(type)) {
                                // The list is never cleared, so every successful callback appends
                                // to what is already there.
                                Alertlistlist.add(getpushalertvalues(Object));
                            }
                        }

                        JSONArray insuranceArray = valueObject.getJSONArray("insurancealert");
                        System.out.println("Sizeeeeeeee  2 :" + insuranceArray.length());
                        for (int i = 0; i < insuranceArray.length(); i++) {
                            JSONObject Object = insuranceArray.getJSONObject(i);
                            if (Object.optString("alert_type").equals(type)) {
                                Alertlistlist.add(getinsurancevalues(Object));
                            }

                        }

                        System.out.println("sizemmmmmmmmmmmmmm  3 : "
                                + Alertlistlist.size());

                        for (int i = 0; i < Alertlistlist.size(); i++) {
                            System.out.println("Title  "
                                    + Alertlistlist.get(i).getdisplayname());
                            System.out.println("Type  "
                                    + Alertlistlist.get(i).getAlerttype());
                        }
                        // The adapter gets the same list instance the click handler reads, plus
                        // the selected type.
                        alertAdapter = new AlertAdapter(activity, Alertlistlist, type);
                        listViewAlerts.setAdapter(alertAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        api.execute();
        return Alertlistlist;

    }

    /**
     * Copies the push alert fields with optString, so a missing key becomes "" and never null.
     * setType(0) marks the entry as a push alert, while insurance entries get 1.
     */
    private AlertsModel getpushalertvalues(JSONObject object)
            throws JSONException {
        alertsModel = new AlertsModel();

        alertsModel.setPushmessage(object.optString("message"));
        alertsModel.setPushmessagedate(object.optString("time_Stamp"));
        alertsModel.setPushmessagetype(object.optString("type"));
        alertsModel.setPushmessage_id(object.optString("id"));
        alertsModel.setStatus(object.optString("read"));
        alertsModel.setAlerttype(object.optString("alert_type"));
        alertsModel.setUrl(object.optString("url"));

        alertsModel.setType(0);
        return alertsModel;
    }

    /**
     * Builds an insurance alert with type 1.
     */
    private AlertsModel getinsurancevalues(JSONObject Object)
            throws JSONException {

        alertsModel = new AlertsModel();

        alertsModel.setApproval_no(Object.optString("approval_no"));
        alertsModel.setPolicy_no(Object.optString("policy_no"));
        alertsModel.setApproval_date(Object.optString("approval_date"));
        alertsModel.setApproval_validity(Object.optString("approval_validity"));
        alertsModel.setInsurance_id(Object.optString("id"));
        alertsModel.setAlerttype(Object.optString("alert_type"));
        // Insurance entries have no message field in the response, so the message type is fixed to
        // "Insurance" and the message text comes from a string resource.
        alertsModel.setPushmessagetype("Insurance");
        alertsModel.setPushmessage(getResources().getString(R.string.Insurance_Alert));
        alertsModel.setType(1);

        return alertsModel;

    }

    /**
     * Returns true for the back key, so the default back handling never runs for it; other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In Text mode the back key opens the exit dialog when the menu is open and otherwise
            // acts on isslide. For any other type it simply finishes.
            if (type.equals("Text")) {

                if (slidingMenu.isMenuShowing()) {
                    AlertManager.exitAlert(this,getResources().getString(R.string.exitMsg));
                } else {
                    if (isslide == 1) {
                        finish();
                    } else {
                        slidingMenu.toggle();
                    }
                }

            } else {
                finish();
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;

    }

    /**
     * Used to destroying the Activity if the condition satisfied through an
     * intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes LOGOUT up to the caller and closes this screen, so a logout started in a detail
        // screen closes each screen in the chain.
        if (resultCode == LOGOUT) {
            setResult(LOGOUT);
            finish();
        }
    }

    /**
     * Click events of UI Components
     */
    @Override
    public void onClick(View v) {
        // Does the same as the back key in media mode. For Text, which keeps isslide at 0, it
        // opens or closes the sliding menu.
        if (v == splitImage) {
            if (isslide == 1) {
                finish();
            } else {
                slidingMenu.toggle();
            }
        }

    }

    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {

            // position comes straight from the list view and indexes Alertlistlist, whose order
            // the adapter shows. Each media branch passes the whole list and the position so the
            // detail screen can page through it. Types matching no branch do nothing.
            if (Alertlistlist.get(position).getAlerttype().equalsIgnoreCase("Text")) {
                intent = new Intent(activity, Textalert.class);
                intent.putExtra("POSITION", position);
                intent.putExtra("PASSING_ARRAY", Alertlistlist);
                startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
            } else if (Alertlistlist.get(position).getAlerttype()
                    .equalsIgnoreCase("Video")) {
                intent = new Intent(activity, Video.class);
                intent.putExtra("POSITION", position);
                intent.putExtra("PASSING_ARRAY", Alertlistlist);
                startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
            } else if (Alertlistlist.get(position).getAlerttype()
                    .equalsIgnoreCase("Audio")) {
                intent = new Intent(activity, Audio.class);
                intent.putExtra("POSITION", position);
                intent.putExtra("PASSING_ARRAY", Alertlistlist);
                startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
            } else if (Alertlistlist.get(position).getAlerttype()
                    .equalsIgnoreCase("Image")) {
                intent = new Intent(activity, Image.class);
                intent.putExtra("POSITION", position);
                intent.putExtra("PASSING_ARRAY", Alertlistlist);
                startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
            }
            else if(Alertlistlist.get(position).getAlerttype().equalsIgnoreCase("PDF")){
                
                intent = new Intent(activity,AdWebView.class);
                
                AdPostModel obj=new AdPostModel(); 
                obj.setClick_url(Alertlistlist.get(position).getUrl());
                
                intent.putExtra("url",obj);
                intent.putExtra("type","pdf");

                startActivity(intent);
                
            }

        }

    }

}
