/*
 * Lists visit records from HealthRecordAdapter under a header whose back button finishes the
 * activity. Tapping any row starts DetailedList with no extras, so every row opens the same
 * screen. setDate formats the date a given number of days before now.
 */
package com.nordero.ui.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.HealthRecordAdapter;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.slidinglib.SlidingMenu;
import com.jalmeno.medcare.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ListOfDateOfVisits extends Activity {
	ListView list;
	HealthRecordAdapter healthrecordadapter;
	Activity context;
	private RelativeLayout header;
	private Headermanager headermanager;
	ImageView backImg;
	SlidingMenu slidingMenu;
	SlidingManager slidingManager;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancehome);
		context = this;
		list = (ListView) findViewById(R.id.list);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(this, getResources().getString(R.string.visits));
		headermanager.getHeader(header, 1);
		backImg = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		backImg.setOnClickListener(new Click());
		healthrecordadapter = new HealthRecordAdapter(this);
		list.setAdapter(healthrecordadapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("Selected:" + list.getItemAtPosition(position));
				intent = new Intent(context, DetailedList.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Builds a Calendar from the current time, subtracts days with Calendar.add, which carries
	 * across month and year ends, and formats the result as yyyy-MM-dd in the default time zone.
	 * days = 30 gives the date thirty days back, 0 gives today, and a negative value gives a
	 * future date.
	 */
	public String setDate(int days) {
		Date now = new java.util.Date();

		new SimpleDateFormat("yyyy-MM-dd").format(now);
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		cal.add(Calendar.DATE, -days);
		Date dateBefore30Days = cal.getTime();
		return new SimpleDateFormat("yyyy-MM-dd")
				.format(dateBefore30Days);

	}

	/**
	 * Reacts only to the header's left button; clicks from other views do nothing.
	 */
	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v == backImg) {
				finish();
			}
		}

	}

}
