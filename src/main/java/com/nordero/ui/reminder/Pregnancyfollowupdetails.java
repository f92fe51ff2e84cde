/*
 * Shows one pregnancy follow-up entry chosen from a list passed in the launching intent, and lets
 * the user add it to the device calendar. initializeUi reads the serialized list under "arrays"
 * and the index under "pos", fills the week, description and title views from that entry, then
 * builds the header with a back button. The list and position stay in fields, so onClick reads the
 * same entry again when the calendar icon is tapped. The event date comes from the saved pregnancy
 * due date, moved back by the weeks left until week 40.
 */
package com.nordero.ui.reminder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CalendarManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.Utils;
import com.nordero.model.ReminderListModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class Pregnancyfollowupdetails extends Activity implements View.OnClickListener{
	private RelativeLayout header;
	private Headermanager headermanager;
	Bundle extras;
	TextView txtcontent, txtweek, txtQuestion;
	Activity activity = this;
	String type;
	ArrayList<ReminderListModel> arratListreminderListModels;
	int position;
	ImageView imgcal;
	ImageView backImg;
	RelativeLayout relativeMain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_pregnancyfollowupdetails);
		initializeUi();
	}

	private void initializeUi() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		txtweek = (TextView)findViewById(R.id.txt_week);
		txtcontent = (TextView)findViewById(R.id.content);
		txtQuestion = (TextView) findViewById(R.id.txtQuestions);
		imgcal = (ImageView)findViewById(R.id.imgcalendar);
		relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		imgcal.setOnClickListener(this);
		extras = getIntent().getExtras();
		// Without extras, or without a list under "arrays", the text views keep their layout
		// defaults and position stays 0.
		if(extras != null){
			arratListreminderListModels = (ArrayList<ReminderListModel>)extras.getSerializable("arrays");
			if(arratListreminderListModels != null){
				// Besides picking the entry, position is reused by calcualteDuedate as the week
				// number minus one.
				position= extras.getInt("pos");
				if(AppPreferenceManager.getlanguagetype(activity)==1){
					String week = getResources().getString(R.string.week)+" "+arratListreminderListModels.get(position).getWeek().replace("Week", " ").trim();
					// The view shows the model's week string exactly as stored.
					txtweek.setText(arratListreminderListModels.get(position).getWeek());
				}else{
					String week = getResources().getString(R.string.week)+" "+arratListreminderListModels.get(position).getWeek().replace("Week", " ").trim();
					txtweek.setText(arratListreminderListModels.get(position).getWeek());
				}
				txtcontent.setText(arratListreminderListModels.get(position).getDescription());
				txtQuestion.setText(arratListreminderListModels.get(position).getTitle());
			}
		}
		headermanager = new Headermanager(activity, getResources().getString(R.string.pregnancy_followup));
		headermanager.getHeader(header, 1);
		backImg = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		backImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields set in initializeUi.
		if(v==backImg)
		{
			Pregnancyfollowupdetails.this.finish();
		}else if(v==imgcal){
			// The same date string is passed as both start and end, with the week string as title
			// and the description as body.
			String StartDate = calcualteDuedate();

			CalendarManager
			.addCalendarEvent(activity, arratListreminderListModels.get(position).getWeek(), arratListreminderListModels
					.get(position).getDescription(), StartDate, StartDate);
		}
		
	}
	// Date of the selected week: the due date moved back by the weeks left until week 40
	private String calcualteDuedate() {
		String pregnacydate=AppPreferenceManager.getPregnancyDueDate(activity);
		// A position beyond 39 gives a positive amount, for example position 40 gives week 41 and
		// +7 days.
		int dueWeek=position+1;
		int totalweeks=40;
		// Example: position 0 gives week 1 and -(40-1)*7 = -273 days. Position 39 gives week 40
		// and 0 days, which is the due date itself.
		int amount=-((totalweeks-dueWeek)*7);
		// Debug output to standard out only; it has no effect on the result.
		System.out.println("pregnacydate"+pregnacydate+"dueWeek"+dueWeek+"amount"+amount);
		return Utils.addDate(pregnacydate, amount);
	}
	

}
