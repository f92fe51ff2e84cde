/*
 * Shows one doctor's profile, meaning name, department, description and photo, taken from a doctor
 * list passed in the intent. onCreate reads the extras first, then initailiseUI builds the header,
 * views and photo loader, and setValues reads the entry at the passed position. The keys match the
 * extras that FinderDocterList puts when a row is tapped.
 */
package com.nordero.ui.finder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.constants.ICacheDirConstants;
import com.nordero.constants.IIntentPassValues;
import com.nordero.manager.Headermanager;
import com.nordero.manager.PhotosManager;
import com.nordero.manager.RoundedImageView;
import com.nordero.model.DoctoresListModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class FinderDetailsPage extends Activity implements IIntentPassValues, ICacheDirConstants {
    private Context context;
    private RelativeLayout header;
    private TextView txtName;
    private TextView txtDeptName;
    private TextView txtDetails;
    private Headermanager headermanager;
    private ArrayList<DoctoresListModel> docterslist;
    private int position;
    private RoundedImageView imgProfile;
    private Bundle extras;
    private PhotosManager photosManager;
    private String deptName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.profile_page);
        docterslist = new ArrayList<DoctoresListModel>();
        extras = getIntent().getExtras();
        // Without extras the list stays empty and position stays 0.
        if (extras != null) {
            position = extras.getInt("POSITION");
            deptName = extras.getString("DEPT_NAME");
            // The list arrives as a Serializable extra under PASSING_ARRAY and is cast back to its
            // list type.
            docterslist = (ArrayList<DoctoresListModel>) extras.getSerializable("PASSING_ARRAY");
            Log.e("", "Position--------------" + position);
            Log.e("", "doctors list----------" + docterslist.size());
        }
        initailiseUI();
        setValues();
    }


    /**
     * init ui
     */
    private void initailiseUI() {
        header = (RelativeLayout) findViewById(R.id.relative_header);
        headermanager = new Headermanager((Activity) context, getBaseContext().getString(
                R.string.details));
        headermanager.getHeader(header, 1);
        imgProfile = (RoundedImageView) findViewById(R.id.img_profile);
        // The border width is 10, and the corner radius comes from a dimension resource that is
        // truncated to int by the cast.
        imgProfile.setBorderWidth(10);
        imgProfile.setCornerRadius((int) (context.getResources().getDimension(R.dimen.round_greeting)));
        txtName = (TextView) findViewById(R.id.txt_name);
        txtDeptName = (TextView) findViewById(R.id.txt_dept);
        txtDetails = (TextView) findViewById(R.id.txt_details);

        // The loader is set up with a cache subpath and a target size taken from the image width
        // and height dimensions.
        photosManager = new PhotosManager(context, "MobicareV6.0/profile/IMAGE/", (int) context
                .getResources().getDimension(R.dimen.image_width), (int) context
                .getResources().getDimension(R.dimen.image_height), 0);
    }

    /**
     * set values
     */
    private void setValues() {
        // position must be a valid index into docterslist; for example, POSITION 2 shows
        // docterslist.get(2).
        txtName.setText(docterslist.get(position).getDoctersname());
        txtDeptName.setText(deptName);
        txtDetails.setText(docterslist.get(position).getDescription());
        // The photo is loaded by the entry's profile image URL straight into imgProfile.
        photosManager.DisplayImage(docterslist.get(position).getProfileImageUrl(), imgProfile);
    }


}
