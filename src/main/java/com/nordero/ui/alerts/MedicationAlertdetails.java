/*
 * onCreate takes the ReminderModel at "POSITION" from the "PASSING_ARRAY" list and fills five
 * labelled text views. It also styles the add button and routes both buttons to onClick. onClick
 * either closes the screen or hands the medicine's name, a brand-dosage-frequency description and
 * the converted start and end dates to CalendarManager.addCalendarEvent.
 */
package com.nordero.ui.alerts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.manager.CalendarManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.model.ReminderModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

/**
 * One medicine of the medication reminder list ("POSITION" in "PASSING_ARRAY"); it can be added
 * to the calendar from its start to its end date (given to the editor as "yyyy-MM-dd HH:mm:ss").
 */
public class MedicationAlertdetails extends Activity implements View.OnClickListener {
	private Activity activity;
	private Headermanager headermanager;
	private ImageView back;
	private Button addto_calender;
	/**
	 * Held as a field because onClick needs the same medicine after onCreate has returned.
	 */
	private ReminderModel medicine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.medication_alert_indetail);
		Bundle extras = getIntent().getExtras();
		// Unchecked cast; the extras must hold an ArrayList of ReminderModel. A missing POSITION
		// reads as 0, and a position past the end makes get throw.
		ArrayList<ReminderModel> list = (ArrayList<ReminderModel>) extras.getSerializable("PASSING_ARRAY");
		medicine = list.get(extras.getInt("POSITION"));

		headermanager = new Headermanager(activity, getResources().getString(R.string.Medication_Alert));
		headermanager.getHeader((RelativeLayout) findViewById(R.id.relativeHeader), 1);
		back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		// The activity listens for both buttons itself; onClick tells them apart by reference.
		back.setOnClickListener(this);

		((TextView) findViewById(R.id.textmedicineame)).setText(getString(R.string.medicinename) + ": " + medicine.getName());
		((TextView) findViewById(R.id.tname)).setText(getString(R.string.brandname) + ": " + medicine.getBrand());
		((TextView) findViewById(R.id.tgender)).setText(getString(R.string.dosage) + ": " + medicine.getDosage());
		((TextView) findViewById(R.id.tcontact)).setText(getString(R.string.frequency) + ": " + medicine.getFrequency());
		((TextView) findViewById(R.id.temail)).setText(getString(R.string.duration) + ": " + medicine.getStart_on() + " - " + medicine.getEnd_on());
		addto_calender = (Button) findViewById(R.id.addtocalnder);
		addto_calender.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity,
				R.drawable.loginbutton, R.drawable.loginbuttonpress));
		addto_calender.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Compares view references, so only the exact header button and add button react.
		if (v == back) {
			finish();
		} else if (v == addto_calender) {
			// For example, brand "X", dosage "5mg" and frequency "daily" give the description "X
			// 5mg daily"; a null field shows as the text "null". Both dates go through
			// Utils.addDate with an offset of 0.
			CalendarManager.addCalendarEvent(activity, medicine.getName(), medicine.getBrand() + " "
					+ medicine.getDosage() + " " + medicine.getFrequency(), Utils.addDate(medicine.getStart_on(), 0),
					Utils.addDate(medicine.getEnd_on(), 0));
		}
	}
}
