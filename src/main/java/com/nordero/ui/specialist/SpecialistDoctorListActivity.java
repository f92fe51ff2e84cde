/*
 * Lists the doctors of the one department chosen on the previous screen. onCreate reads the
 * department list and the chosen position from the intent and builds the header. When online, it
 * then posts the language type to the doctor-list endpoint. The callback parses response.doctors
 * and keeps every doctor in docterslist. Doctors whose department value matches the chosen
 * department's id are copied into docterListWithDeptId, which backs the ListView. Tapping a doctor
 * opens SpecialistDoctorProfile with that filtered list, the tapped position and the department's
 * name and id. The header's left button closes the screen.
 */
package com.nordero.ui.specialist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.adapter.SpecialistDoctorListAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.DepartmentModel;
import com.nordero.model.DoctoresListModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialistDoctorListActivity extends Activity implements IResultConstants,
        IAPIConstants, IJSONTagConstants, IResponseConstatant,
        AdapterView.OnItemClickListener, IIntentPassValues, View.OnClickListener {
    private Headermanager headermanager;
    private Activity activity;
    private ListView listView;
    private Bundle extras;
    /**
     * Index into deptList of the department chosen on the previous screen. getInt yields 0 when
     * the extra is absent.
     */
    int position;
    private TextView mTxtHeader;
    private RelativeLayout header;
    private CustomProgressDialog mProgressDialog;
    ArrayList<DoctoresListModel> docterslist;
    ArrayList<String> doctor;
    ArrayAdapter<String> docterslistadapter;
    ArrayList<String> doctor_id;
    ArrayAdapter<String> deptlistadapter;
    /**
     * Starts empty and is replaced by the list from the intent; without extras it stays empty.
     */
    ArrayList<DepartmentModel> deptList = new ArrayList<DepartmentModel>();
    ArrayList<String> departmentl = new ArrayList<String>();
    ArrayList<String> departmentlid = new ArrayList<String>();
    private Intent intent;
    private EditText edittext;
    private SpecialistDoctorListAdapter doctorListAdapter;
    // Sliding class object
    SlidingMenu slidingMenu;
    // Sliding class object
    SlidingManager slidingManager;
    ImageView splitIcon;
    ArrayList<DepartmentModel> departmentModelsArrayList;
    /**
     * The only list the adapter and the profile screen use, so row positions in the ListView are
     * indices into this list.
     */
    ArrayList<DoctoresListModel> docterListWithDeptId;

    // variable for declare baselayout
    RelativeLayout relativeMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist_doctor_list);
        extras = getIntent().getExtras();
        activity = this;
        departmentModelsArrayList = new ArrayList<DepartmentModel>();
        docterslist = new ArrayList<DoctoresListModel>();

        // Created before the request because the download callback appends to it.
        docterListWithDeptId = new ArrayList<DoctoresListModel>();
        if (extras != null) {
            position = extras.getInt("POSITION");
            // Casts the Serializable extra back to the ArrayList the department screen put under
            // "PASSING_ARRAY".
            deptList = (ArrayList<DepartmentModel>) extras.getSerializable("PASSING_ARRAY");

        }
        initialiseUI();
        if (Utils.checkInternet(this)) {
            getdoctorslistApiCall();
        } else {
            Utils.showtoast(this, getResources().getString(R.string.Internet_check));
        }

    }

    /**
     * This function is used to initialize the variable and layout
     */
    private void initialiseUI() {
        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        Headermanager headermanager = new Headermanager(activity,
                getResources().getString(R.string.docterlist));
        headermanager.getHeader(header, 1);
        relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(relativeMain, activity);
        listView = (ListView) SpecialistDoctorListActivity.this
                .findViewById(R.id.list);
        listView.setOnItemClickListener(this);


        // The dialog is built in initialiseUI, which onCreate calls before getdoctorslistApiCall,
        // because ApiClass needs it at construction.
        mProgressDialog = CustomProgressDialog.show(activity, true);
        CustomProgressDialog.loadingTxt.setText(R.string.loading);
        // Header back button
        splitIcon = headermanager.getLeftButton();
        mTxtHeader = (TextView) findViewById(R.id.txtHeader);
        mTxtHeader.setText(getResources().getString(R.string.deptalert));
        // The left header button shows back drawables here, and onClick finishes the activity
        // instead of toggling a menu.
        headermanager.setButtonLeftSelector(
                R.drawable.newback, R.drawable.backpress);
        slidingManager = new SlidingManager(this);

        splitIcon.setOnClickListener(this);
    }

    /**
     * This function is used to call the doctor api to get the list of doctor who registerd under  specific department
     */
    private ArrayList<DoctoresListModel> getdoctorslistApiCall() {
        String[] name = {"language_type"};

        String[] value = {String.valueOf(AppPreferenceManager
                .getlanguagetype(this))};
        ApiClass apiCall = new ApiClass("https://clinic.example/clinic/api/users/doctorslist", name, value,
                mProgressDialog, this);

        apiCall.execute();
        apiCall.setDataDownloadListener(new ApiClass.DataDownloadListener() {

            @Override
            public void dataDownloadedSuccessfully(String data) {

                System.out.println("Doctor list response="+data);
                if (data != null) {
                    try {
                        JSONObject jobject = new JSONObject(data);
                        // Expects a nested shape, {"response":{"doctors":[...]}}, unlike the flat
                        // array of the department list.
                        JSONObject response = jobject
                                .getJSONObject("response");

                        JSONArray doctersArray = response
                                .getJSONArray("doctors");
                        // Clearing docterslist first keeps its index i equal to the loop index,
                        // which the department check below relies on via docterslist.get(i).
                        docterslist.clear();
                        String id = deptList.get(position).getId();
                        for (int i = 0; i < doctersArray.length(); i++) {

                            JSONObject Object = doctersArray.getJSONObject(i);
                            DoctoresListModel doctersModel = getDoctorObjectValues(Object);

                            docterslist.add(doctersModel);

                            // Compares the chosen department's id with the doctor's "department"
                            // value (stored through setDeptname), ignoring case. For example, if
                            // the chosen department has id "4", a doctor with department "4" is
                            // kept and one with "7" is skipped. A matching doctor gets a second
                            // model parsed from the same JSON object.
                            if ((deptList.get(position).getId()).equalsIgnoreCase((docterslist.get(i).getDeptname()))) {
                                DoctoresListModel deptDoctorModel = getDoctorObjectValues(Object);
                                docterListWithDeptId.add(deptDoctorModel);
                            }
                        }
                        doctorListAdapter = new SpecialistDoctorListAdapter(activity, docterListWithDeptId);
                        View footerview = new View(activity);
                        // The footer is added before setAdapter, as older ListView versions
                        // require.
                        listView.addFooterView(footerview, null, true);
                        listView.setAdapter(doctorListAdapter);


                    } catch (JSONException e) {
                        // On a parse error the loop stops, and the doctors matched before the
                        // failing entry remain in the filtered list.
                        e.printStackTrace();

                    }
                }

                // Runs on every callback, including null data, and binds whatever adapter exists
                // at that point.
                listView.setAdapter(doctorListAdapter);
            }
        });
        return docterListWithDeptId;
    }

    /**
     * This function is used to traverse inside the doctor array and stored inside the array
     * @param Object
     * @return
     * @throws JSONException
     */
    private DoctoresListModel getDoctorObjectValues(JSONObject Object)
            throws JSONException {

        DoctoresListModel doctersModel = new DoctoresListModel();

        // optString gives an empty string for missing keys, so the model fields are never null.
        doctersModel.setId(Object.optString("id"));
        doctersModel.setDoctersname(Object.optString("name"));
        doctersModel.setDeptname(Object.optString("department"));
        doctersModel.setDescription(Object.optString("description"));
        doctersModel.setProfileImageUrl(Object.optString("profile_image"));


        return doctersModel;
    }

    /**
     * This function is used to navigate to Doctor profile details screen with selected Doctor
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The parameter position is the row in the filtered doctor list, while this.position is
        // still the department index; each is used separately below.
        Intent headIntent = new Intent(SpecialistDoctorListActivity.this, SpecialistDoctorProfile.class);
        headIntent.putExtra("POSITION", position);
        headIntent.putExtra("PASSING_ARRAY", docterListWithDeptId);
        // The department name and id come from deptList at the department index, not from the
        // doctor's own fields.
        headIntent.putExtra("DEPT_NAME", deptList.get((this.position)).getDept());
        headIntent.putExtra("id", deptList.get((this.position)).getId());
        startActivity(headIntent);

    }
    @Override
    public void onClick(View v) {
        if (v == splitIcon) {
            finish();

        }
    }

}
