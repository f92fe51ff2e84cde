/*
 * Displays one question chosen in QuestionsList. The list and a position arrive as intent extras,
 * and setValues copies that entry's date, department, question, answer and provider name into text
 * views. Without extras, the fields keep whatever the layout shows. The header's left button
 * closes the screen.
 */
package com.nordero.ui.departments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.constants.IIntentPassValues;
import com.nordero.manager.Headermanager;
import com.nordero.manager.Utils;
import com.nordero.model.QuestionlistModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class QuestionDetails extends Activity implements View.OnClickListener,IIntentPassValues {
    Context context = QuestionDetails.this;
    RelativeLayout header;
    TextView txtDate, txtQues, txtAnswer, txtDoct, textDept;
    ImageView splitIcon;
    Bundle extras;
    ArrayList<QuestionlistModel> questionlist;
    int pos;
    private Headermanager headermanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_questiondetails);

        initializeUi();
    }

    private void initializeUi() {

        header = (RelativeLayout) findViewById(R.id.relativeHeader);
        txtDate = (TextView) findViewById(R.id.txtDate1);
        textDept = (TextView) findViewById(R.id.txtDept1);
        txtQues = (TextView) findViewById(R.id.txtQuest1);
        txtAnswer = (TextView) findViewById(R.id.txtAnswer1);
        headermanager = new Headermanager((Activity)context,getResources().getString(R.string.askdoctor));
        txtDoct = (TextView) findViewById(R.id.txtDoct1);
        headermanager.getHeader(header, 1);
        splitIcon = headermanager.getLeftButton();

        headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);
        splitIcon.setOnClickListener(this);

        // Extras are read only after the header is built. When there are none, setValues is
        // skipped and no list access happens.
        extras = getIntent().getExtras();
        if (extras != null) {
            // These keys must match the ones QuestionsList puts. pos must be a valid index into
            // this list, because setValues reads questionlist.get(pos) for every field.
            questionlist = (ArrayList<QuestionlistModel>) extras.getSerializable("PASSING_ARRAY");
            pos = extras.getInt("POSITION");

            setValues();
        }
        RelativeLayout baseRelative = (RelativeLayout) findViewById(R.id.relativeMAin);
        SetTheme.setBaseBG(baseRelative, context);
    }

    private void setValues() {
        // The date is set only when it is non-empty and is reformatted through
        // Utils.convertDatesMMDDYYYY. An empty date from optString leaves the layout's text in
        // place.
        if(!questionlist.get(pos).getDate().equalsIgnoreCase("") && questionlist.get(pos).getDate()!=null ){
            txtDate.setText(Utils.convertDatesMMDDYYYY(questionlist.get(pos).getDate()));
        }
        textDept.setText(questionlist.get(pos).getDepartment());
        txtQues.setText(questionlist.get(pos).getQuestion());
        txtAnswer.setText(questionlist.get(pos).getAnswer());
        txtDoct.setText(questionlist.get(pos).getProvidername());

    }

    @Override
    public void onClick(View v) {
        // This screen was started with plain startActivity, so closing it returns no result.
        if(v == splitIcon){
            finish();
        }
    }
}
