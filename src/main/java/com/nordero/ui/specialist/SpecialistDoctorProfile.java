/*
 * Shows one doctor's profile: name, department, description and photo, taken from the doctor list
 * and position passed in the intent. onCreate reads the extras and then calls initailiseUI,
 * setListeners and setValues in that order, because the later two use views and buttons assigned
 * in initailiseUI. The header depends on AppPreferenceManager.isalreadylaunched. When it is true,
 * the header gets a right add button that opens RequestForAppointment with the doctor's and
 * department's data. Otherwise a different header mode is used and relativeHealth is hidden. The
 * left button closes the screen.
 */
package com.nordero.ui.specialist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.constants.ICacheDirConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.PhotosManager;
import com.nordero.manager.RoundedImageView;
import com.nordero.manager.SlidingManager;
import com.nordero.model.DoctoresListModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.nordero.ui.contact.RequestForAppointment;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class SpecialistDoctorProfile extends Activity implements IIntentPassValues, ICacheDirConstants, View.OnClickListener {

    // variable for declare baselayout
    RelativeLayout relativeMain;
    private RelativeLayout header;
    private Bundle extras;
    /**
     * Index into docterslist, taken from the row tapped on the doctor list screen.
     */
    private int position;
    private ArrayList<DoctoresListModel> docterslist;
    private Headermanager headermanager;
    private TextView txtName, txtDeptName, txtDetails, txtAbout;
    private RoundedImageView imgProfile;
    private PhotosManager photosManager;
    private String deptName;
    private Context context;
    ImageView btnAdd,splitIcon;
    /**
     * Department id received under the "id" key and forwarded to the appointment screen as
     * "DEPT_ID".
     */
    String dep_id;
    RelativeLayout relativeHealth;
    // Sliding class object
    SlidingMenu slidingMenu;
    // Sliding class object
    SlidingManager slidingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_doctor_profile);
        docterslist=new ArrayList<DoctoresListModel>();
        extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getInt("POSITION");
            dep_id = extras.getString("id");
            deptName = extras.getString("DEPT_NAME");
            docterslist = (ArrayList<DoctoresListModel>) extras
                    .getSerializable("PASSING_ARRAY");

        }
        initailiseUI();
        setListeners();
        setValues();

    }
    private void initailiseUI() {
        header = (RelativeLayout) findViewById(R.id.relative_header);
        Headermanager headermanager = new Headermanager(this,
                getResources().getString(R.string.doc_profile));
        relativeHealth=(RelativeLayout)findViewById(R.id.relativeHeaders);
        // The same flag is checked again when btnAdd is assigned and when its listener is set.
        // These checks must agree, because btnAdd is only assigned when the flag is true.
        if(AppPreferenceManager.isalreadylaunched(context))
        {
      headermanager.getHeader(header, 0);
        }
        else
        {   headermanager.getHeader(header, 1);
            relativeHealth.setVisibility(View.GONE);
        }

        relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(relativeMain, this);
        splitIcon = headermanager.getLeftButton();
        headermanager.setButtonLeftSelector(
                R.drawable.newback, R.drawable.backpress);
        if(AppPreferenceManager.isalreadylaunched(context))
        {
        btnAdd=headermanager.getRightButton();
            headermanager.setButtonRightSelector(R.drawable.adbutton,R.drawable.adbuttonpress);

        }
        slidingManager = new SlidingManager(this);

        imgProfile = (RoundedImageView) findViewById(R.id.img_profile);
        // The corner radius comes from a dimension resource truncated to an int.
        imgProfile.setBorderWidth(10);
        imgProfile
                .setCornerRadius((int) context
                        .getResources().getDimension(R.dimen.round_greeting));

        txtName = (TextView) findViewById(R.id.txt_name);
        txtDeptName = (TextView) findViewById(R.id.txt_dept);
        txtDetails = (TextView) findViewById(R.id.txt_details);
        txtAbout = (TextView) findViewById(R.id.txt_details_txt);
        // PhotosManager is given a cache subfolder path and a target size from the image width and
        // height dimensions.
        photosManager = new PhotosManager(context,
                "MobicareV6.0/profile/IMAGE/",
                (int) context.getResources().getDimension(R.dimen.image_width),
                (int) context.getResources()
                        .getDimension(R.dimen.image_height), 0);

    }

    /**
     * This function is used to set listeners
     */
    private void setListeners() {
        splitIcon.setOnClickListener(this);
        if(AppPreferenceManager.isalreadylaunched(context)) {
            btnAdd.setOnClickListener(this);
        }

    }

    /**
     * This function is used to set values
     */
    private void setValues() {
        // position must be a valid index into docterslist, which is the filtered list passed by
        // the previous screen.
        txtName.setText(docterslist.get(position).getDoctersname());
        txtDeptName.setText(deptName);
        txtDetails.setText(docterslist.get(position).getDescription());
        txtAbout.setText(getResources().getString(R.string.about)+" "+docterslist.get(position).getDoctersname());
        System.out.println("imageurl "+(docterslist.get(position)
                .getProfileImageUrl()));
        // PhotosManager loads the image from the model's profile URL into imgProfile.
        photosManager
                .DisplayImage(
                        (docterslist.get(position).getProfileImageUrl()),
                        imgProfile);

    }
    @Override
    public void onClick(View v) {
        if (v == splitIcon) {
            finish();
        }
        else if (v == btnAdd) {
            // This branch is reached only when btnAdd was assigned. Otherwise btnAdd stays null
            // and no clicked view equals it.
            Intent intent = new Intent(context,
                    RequestForAppointment.class);

            // The doctor's id is sent under "id", while the department id moves to "DEPT_ID". On
            // the way into this screen, the "id" key held the department id.
            intent.putExtra("id", docterslist.get(position).getId());
            intent.putExtra("DEPT_NAME", deptName);
            intent.putExtra("POSITION", position);
            intent.putExtra("DEPT_ID", dep_id);
            intent.putExtra("name", docterslist.get(position).getDoctersname());

            startActivity(intent);

        }
    }
}
