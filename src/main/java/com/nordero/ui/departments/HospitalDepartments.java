/*
 * Shows a tappable list of departments fetched from the server and passes the chosen one to the
 * AskDoctor screen. setUI builds the header and list views, then callApi sends the stored language
 * type. When the download listener fires, it parses the response array into DepartmentModel
 * objects through getDeptObjectValues and attaches the adapter. A tap forwards the whole list plus
 * the tapped position, so the next screen indexes into the same list. Leaving through the header
 * back button or the system back key sets the static isBack flag that QuestionsList checks when it
 * resumes.
 */
package com.nordero.ui.departments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.adapter.DepartmentAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.manager.Apimanager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.model.DepartmentModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalDepartments extends Activity implements IJSONTagConstants, IAPIConstants, AdapterView.OnItemClickListener,View.OnClickListener, IIntentPassValues {

    ListView lstdepartments;
    /**
     * Filled only by the download callback, in server order. It stays empty if the response is
     * null or parsing throws, and it is handed whole to AskDoctor on a tap.
     */
    ArrayList<DepartmentModel> departmentModelsArrayList;
    ImageView splitIcon;
    Activity activity = HospitalDepartments.this;
    // Set when this screen closes so the question list reloads on resume.
    static boolean isBack = false;
    ProgressBar progressBar;
    TextView txtHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_deptlist);

        setUI(HospitalDepartments.this);
    }

    private void setUI(Activity activity) {

        RelativeLayout header = (RelativeLayout)findViewById(R.id.relativeHeader);
        // The header uses mode 1 here, as in QuestionDetails, while QuestionsList uses mode 0.
        Headermanager headermanager = new Headermanager(activity,getResources().getString(R.string.department));
        headermanager.getHeader(header, 1);

        lstdepartments = (ListView)findViewById(R.id.lstdepts);
        lstdepartments.setOnItemClickListener(this);

        departmentModelsArrayList = new ArrayList<DepartmentModel>();
        splitIcon = headermanager.getLeftButton();
        txtHeader = (TextView)findViewById(R.id.txtHeader);
        txtHeader.setText(getResources().getString(R.string.deptalert));


        headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);

        splitIcon.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        // The request starts before the background is themed, and the list stays blank until the
        // listener fires.
        callApi();

        RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
        SetTheme.setBaseBG(baseRelative, activity);


    }

    private void callApi() {
        String[] name = {"language_type"};
        // The name and value arrays pair by index, so the only parameter sent is language_type,
        // taken from preferences as a string.
        String[] value = {String.valueOf(AppPreferenceManager.getlanguagetype(activity))};
        Apimanager apicall = new Apimanager("https://clinic.example/portal/api/users/departmentlist", name, value, activity, true);
        apicall.execute();
        apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(String data) {
                try {
                    if (data != null) {

                        JSONArray deptArray = null;

                        JSONObject innerobj = new JSONObject(data);

                        // Expects a top-level object whose response key holds an array. A missing
                        // key or a non-array value throws, the empty catch swallows it, and the
                        // list stays blank.
                        deptArray = innerobj.getJSONArray("response");

                        for (int j = 0; j < deptArray.length(); j++) {
                            JSONObject Object = deptArray.getJSONObject(j);

                            departmentModelsArrayList.add(getDeptObjectValues(Object));
                        }

                        // The blank footer is added before setAdapter, because older ListView
                        // versions reject footers added after an adapter is set.
                        lstdepartments.addFooterView(new View(activity), null, true);
                        lstdepartments.setAdapter(new DepartmentAdapter(activity,departmentModelsArrayList));



                    }
                } catch (Exception e) {

                }
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The whole list and an index are sent rather than one model, so the receiver must read
        // both extras under these exact keys.
        Intent intent = new Intent(activity,AskDoctor.class);
        intent.putExtra("PASSING_ARRAY",departmentModelsArrayList);
        intent.putExtra("POSITION",position);
        startActivity(intent);
    }

    /**
     * optString returns an empty string for a missing key, so an entry without id or department
     * still yields a model instead of throwing.
     */
    private DepartmentModel getDeptObjectValues(JSONObject Object) throws JSONException {
        DepartmentModel deptModel = new DepartmentModel();
        deptModel.setId(Object.optString("id"));
        deptModel.setDept(Object.optString("department"));
        return deptModel;
    }

    @Override
    public void onClick(View v) {
        // Only the header's left button is handled. Setting isBack here makes QuestionsList reload
        // its questions when it resumes.
        if(v == splitIcon){
            isBack = true;
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the same flag as the header button, so both ways out of this screen trigger the
        // reload.
        isBack = true;
        finish();
    }
}
