/*
 * Lists the signed-in user's ask-a-doctor questions and leads to the detail and new-question
 * screens. onCreate builds the header, sliding menu and listeners. getQuestionList then sends the
 * user id and parses the response's askdoctorlist into QuestionlistModel objects for the adapter.
 * Tapping a row passes the list and position to QuestionDetails, and the right header button opens
 * HospitalDepartments for a result. The list reloads in onResume when HospitalDepartments.isBack
 * is set, and a LOGOUT result is passed upward by finishing with the same code.
 */
package com.nordero.ui.departments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.adapter.QuestionlistAdaper;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.Apimanager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.QuestionlistModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionsList extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, IAPIConstants, IJSONTagConstants,IResponseConstatant,IIntentPassValues{
        Activity context = QuestionsList.this;
        Headermanager headermanager;
        RelativeLayout relativeHeader;
        TextView txtHeader;
        ImageView splitIcon,splitQuest;
        SlidingMenu slidingMenu;
        SlidingManager slidingManager;
        ListView listQuestions;
        ArrayList<QuestionlistModel> questionlist;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reuses the department layout, so the list and header-text ids are the same ones
            // HospitalDepartments looks up.
            setContentView(R.layout.layout_deptlist);
            initializeUi();
            setListeners();
            setBackgrounds();
            // With no connection only a toast appears, and questionlist stays null until a
            // download callback runs.
            if (Utils.checkInternet(context)) {
                getQuestionList();
            } else {

                Utils.showToast(getResources().getString(R.string.Internet_check), context);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A child result equal to LOGOUT becomes this activity's own result before it closes,
            // so the code travels on to whoever started this screen for a result.
            if(resultCode == IResultConstants.LOGOUT){
                setResult(IResultConstants.LOGOUT);
                finish();
            }
        }

        private void initializeUi() {
            relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
            headermanager = new Headermanager(context,getResources().getString(R.string.askdoctor));
            // Mode 0 here, where the left button toggles the sliding menu instead of going back.
            headermanager.getHeader(relativeHeader, 0);

            txtHeader = (TextView)findViewById(R.id.txtHeader);
            txtHeader.setText(getResources().getString(R.string.tut_askdoctor));

            listQuestions = (ListView) findViewById(R.id.lstdepts);
            splitIcon = headermanager.getLeftButton();
            splitQuest = headermanager.getRightButton();
            slidingManager = new SlidingManager(this);
            // The sliding menu is wired to the left header button, and onClick and onKeyDown later
            // toggle it through slidingMenu.
            slidingMenu = slidingManager.initSlidingMenu(splitIcon);


            RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
            SetTheme.setBaseBG(baseRelative, context);
        }

        private void setListeners() {
            listQuestions.setOnItemClickListener(this);
            splitIcon.setOnClickListener(this);
            splitQuest.setOnClickListener(this);
        }

        private void setBackgrounds() {

            headermanager.setButtonLeftSelector(R.drawable.split_icon,R.drawable.split_icon_pressed);
            headermanager.setButtonRightSelector(R.drawable.ask,R.drawable.askpress);



        }

        @Override
        public void onClick(View v) {
            if (v == splitIcon) {

                slidingMenu.toggle();

            }
            else if (v == splitQuest) {

                Intent intent = new Intent(context,HospitalDepartments.class);
                // Started for a result, so onActivityResult receives whatever code
                // HospitalDepartments finishes with.
                startActivityForResult(intent,IResultConstants.REQUESTCODE_NEW_ACTIVITY);
            }

        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(context, QuestionDetails.class);
            // These keys must match the ones QuestionDetails reads. The position indexes into this
            // same list.
            intent.putExtra("PASSING_ARRAY", questionlist);
            intent.putExtra("POSITION", position);
            startActivity(intent);

        }

        private void getQuestionList() {
            String[] name = {"user_id", "question_id"};
            // question_id is sent as an empty string next to the stored user id. The two arrays
            // pair by index.
            String[] value = {AppPreferenceManager.getUSERID(context), ""};
            Apimanager api = new Apimanager("https://clinic.example/portal/api/users/listaskdoctor", name, value, context, true);
            api.execute();
            api.setDataDownloadListener(new Apimanager.DataDownloadListener() {

                @Override
                public void dataDownloadedSuccessfully(String data) {
                    // A new list is made on every callback, so a reload replaces the rows instead
                    // of appending. Every path below ends with an adapter over this list, possibly
                    // empty.
                    questionlist =  new ArrayList<>();
                    if (data != null) {

                        try {
                            JSONObject mapObject = new JSONObject(data);
                            // Here response is an object holding status and askdoctorlist, unlike
                            // the plain array the department call expects.
                            JSONObject outerSubobject = mapObject.getJSONObject("response");
                           String status = outerSubobject.optString("status");
                            // optString never returns null, so this branch always runs once the
                            // response object parses.
                            if(status!=null){
                                // The comparison ignores case. Any other status leaves the list
                                // empty, but an adapter is still set.
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONArray questionArray = outerSubobject.getJSONArray("askdoctorlist");
                                    for (int i = 0; i < questionArray.length(); i++) {
                                        JSONObject object = questionArray.getJSONObject(i);
                                        questionlist.add(getValues(object));
                                    }
                                }
                                // Reloads from onResume run this callback again, and the count
                                // check keeps footers from piling up.
                                if (listQuestions.getFooterViewsCount() == 0)
                                listQuestions.addFooterView(new View(context), null, true);
                                listQuestions.setAdapter(new QuestionlistAdaper(context,questionlist));
                            }


                        } catch (Exception e) {
                            // On a parse failure the rows added so far are still shown. For
                            // example, if the third array element is not an object, the first two
                            // rows appear.
                            listQuestions.setAdapter(new QuestionlistAdaper(context,questionlist));
                        }
                    } else {
                        listQuestions.setAdapter(new QuestionlistAdaper(context,questionlist));
                    }
                }
            });
        }

        /**
         * Missing keys become empty strings through optString. The date key is read as capital-D
         * Date, and QuestionDetails skips empty dates.
         */
        private QuestionlistModel getValues(JSONObject object) {
            QuestionlistModel qmodel = new QuestionlistModel();
            qmodel.setId(object.optString("id"));
            qmodel.setAnswer(object.optString("answer"));
            qmodel.setAnswerstatus(object.optString("answered_status"));
            qmodel.setDate(object.optString("Date"));
            qmodel.setQuestion(object.optString("question"));
            qmodel.setEmail(object.optString("email"));
            qmodel.setPhonenum(object.optString("contactnumber"));
            qmodel.setFamilymemberid(object.optString("familymember"));
            qmodel.setUserid(object.optString("user_id"));
            qmodel.setDepartment(object.optString("department"));
            qmodel.setProvidername(object.optString("provider_name"));

            return qmodel;
        }


    @Override
    protected void onResume() {
        super.onResume();
        // Reload after returning from the department list.
        if(HospitalDepartments.isBack){
            // The flag is static and shared with HospitalDepartments. Clearing it first means one
            // return triggers exactly one fetch.
            HospitalDepartments.isBack = false;
            if (Utils.checkInternet(context)) {
                getQuestionList();
            } else {

                Utils.showToast(getResources().getString(R.string.Internet_check), context);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        // Back never reaches super, so it never finishes this screen directly. The first press
        // opens the menu, and a press while the menu shows brings up the exit alert.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (slidingMenu.isMenuShowing()) {
                AlertManager.exitAlert(QuestionsList.this,getResources().getString(R.string.exitMsg));
            } else {
                slidingMenu.toggle();

            }
            consumed = true;
        } else {
            // Keys other than back keep their default handling, and their return value is passed
            // through.
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
