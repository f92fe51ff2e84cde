/*
 * Shows one quote per day from the local "quotes" table and lets the user pick a daily
 * notification time. On create, getTipsoftheDay opens the database and reads the saved display
 * time and quote id from AppPreferenceManager. From these it decides whether to show the first
 * quote, repeat the saved one or step to the next id. getQuoteWithID and setQuoteData share the
 * cursor field, and setQuoteData writes the shown id and the current time back to preferences,
 * which steers the next launch. The header's right button opens a time picker whose result is
 * saved as the notification time; the left button and the back key drive the sliding menu.
 */
package com.nordero.ui.TipsOftheDay;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nordero.SQLiteServices.SQLiteAdapter;
import com.nordero.constants.IAppAccountConstants;
import com.nordero.constants.IResultConstants;
import com.nordero.constants.IdbConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TipsOftheDay extends Activity implements IdbConstants,
		IAppAccountConstants {

	ImageView splitIcon;
	Activity context;
	SlidingMenu slidingMenu;
	/**
	 * Shared by getTipsoftheDay, getQuoteWithID and setQuoteData; each query replaces it, so
	 * setQuoteData must run while it is open and positioned on a row.
	 */
	private Cursor cursor;
	SlidingManager slidingManager;
	private ImageView imgAdd;
	private RelativeLayout header;
	private RelativeLayout relativeMain;
	private TextView txtAuthor,txtQuote;
	
	
	private Headermanager headermanager;
	
	private String id,quote,author;
	
	
	TimePickerDialog tps;
	/**
	 * Hour at index 0 and minute at index 1, as passed to TimePickerDialog; each onTimeSet
	 * overwrites it, so the next dialog opens at the last picked time.
	 */
	private int[] time;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.tipsoftheday);
	context=this;
	// UI setup comes first because setQuoteData writes into txtAuthor and txtQuote.
	initialiseUI();
	getTipsoftheDay();
}
	//Initialising UI Elements
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, context);
		headermanager = new Headermanager(context,
				context.getResources()
						.getString(R.string.quote_heading));
		headermanager.getHeader(header, 0);
		splitIcon=headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.split_icon, R.drawable.split_icon_pressed);
		imgAdd=headermanager.getRightButton();
		headermanager.setButtonRightSelector(R.drawable.timesetting, R.drawable.timesettingpress);
		txtAuthor=(TextView)findViewById(R.id.txt_author);
		txtQuote=(TextView)findViewById(R.id.txt_quote);
		time = Utils.getCurrentTimeForPicker();
		relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, context);
		// Click tells the buttons apart by comparing the view with splitIcon and imgAdd, so both
		// fields must be set before any click arrives.
		imgAdd.setOnClickListener(new Click());
		splitIcon.setOnClickListener(new Click());
		
		// Sliding manager called
				slidingManager = new SlidingManager(context);
				// Built after splitIcon is known because the menu is attached to that button.
				slidingMenu = slidingManager.initSlidingMenu(splitIcon);
		
}
	
	/**
	 * Only id 1111 yields a 24-hour TimePickerDialog seeded from time; any other id returns null,
	 * so no dialog is created.
	 */
	protected Dialog onCreateDialog(int id) {
		TimePickerDialog tp = null;
		switch (id) {
		case 1111:
			tp = new TimePickerDialog(this, timePickerListener, time[0],
					time[1], true);
			tps = tp;
			break;
		}
		return tp;
	}

	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {

			Calendar calendar = Calendar.getInstance();
			// A picked hour earlier than the stored hour is taken as the next day; Calendar is
			// lenient by default, so day-of-month plus one rolls into the next month at month end.
			// Example: stored hour 14, picked 9 moves the date forward one day.
			if(hourOfDay<time[0])
			{
				calendar.set(Calendar.DAY_OF_MONTH,
						calendar.get(Calendar.DAY_OF_MONTH) + 1);
			}
			time[0] = hourOfDay;
			time[1] = minutes;
			calendar.set(Calendar.HOUR_OF_DAY, time[0]);
			calendar.set(Calendar.MINUTE, time[1]);

			System.out.println("Time setted--- Date"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "Hours--"
					+ calendar.get(Calendar.HOUR_OF_DAY) + "Minutes"
					+ calendar.get(Calendar.MINUTE));
			Date today = calendar.getTime();
			// Utils.addDays is then called with 1 on top of any adjustment above.
			today=Utils.addDays(today, 1);
			System.out.println("check today"+today);
			// Saved as day/month/year then 24-hour time, so a pick of 08:30 ends in " 08:30".
			DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			String reportDate = df.format(today);
			System.out.println("check time" + reportDate);

			AppPreferenceManager.saveNotificationTime(reportDate, context);

		}
	};
	
	//calling quote data and time compare
	private void getTipsoftheDay(){
		SQLiteAdapter sqladptr = new SQLiteAdapter(context);
		sqladptr.openToRead();
		String[] columns = { "*" };
		cursor = sqladptr.queueAll("quotes", columns,
				"quotesid ASC ", null);
// An empty saved time means no quote has been shown yet, so the first row is displayed.
if(AppPreferenceManager.getSavedTime(context).equals("")){
	if (cursor != null) {
		System.out.println("cursor count"+cursor.getCount());
		// moveToFirst is false on an empty table, leaving the text views unchanged.
		if(cursor.moveToFirst()){
		setQuoteData();
		}
		cursor.close();
	}
}
else if(Utils.dateComparisonToday(AppPreferenceManager.getSavedTime(context))){
	System.out.println("Time"+AppPreferenceManager.getSavedTime(context));
	getQuoteWithID();
	
}else{
	// Otherwise advance to the next id; getQuoteWithID falls back to the first quote when that id
	// has no row.
	int idv= (AppPreferenceManager.getQuoteId(context));
	idv++;
	AppPreferenceManager.saveQuoteId(idv, context);
	getQuoteWithID();
}
		sqladptr.close();
		}
	
	//calling quote with id
	private void getQuoteWithID() {
		System.out.println("Time"+AppPreferenceManager.getSavedTime(context));
		System.out.println("Time"+	AppPreferenceManager.getQuoteId(context));
		SQLiteAdapter sqladptr = new SQLiteAdapter(context);
		sqladptr.openToRead();
		String[] columns = { "*" };
		// Closes the cursor left open by getTipsoftheDay before it is replaced.
		cursor.close();
		// Selects the row whose quotesid equals the saved id.
		cursor = sqladptr.queueAll("quotes", columns,
				"", "quotesid="
						+ AppPreferenceManager.getQuoteId(context));
		if (cursor != null) {
System.out.println("cursor count"+cursor.getCount());
			if (cursor.moveToFirst()) {
				System.out.println("Time"+AppPreferenceManager.getSavedTime(context));
				setQuoteData();
				
			} else{
				// No row for that id, e.g. saved id 31 when the highest is 30, so the full list is
				// queried and its first quote shown; setQuoteData then saves that quote's id,
				// restarting the cycle.
				cursor.close();
				cursor = sqladptr.queueAll("quotes", columns,
						"quotesid ASC ", null);
				if (cursor != null) {
					System.out.println("cursor count"+cursor.getCount());
					if(cursor.moveToFirst()){
					setQuoteData();
					}
				}
			}
		cursor.close();
		sqladptr.close();

}
	}
	
	//setting quote data
	private void setQuoteData() {
		// Column 0 is the id, 1 the quote text and 2 the author, by position in the select-all
		// query.
		id=(cursor.getString(0));
		quote=(cursor.getString(1));
		author=(cursor.getString(2));
		System.out.println("cursor" + " 0 " + cursor.getString(0));
		System.out.println("cursor" + " 1 " + cursor.getString(1));
		System.out.println("cursor" + " 2 " + cursor.getString(2));
		
		// Integer.parseInt throws NumberFormatException if column 0 is not an integer string.
		AppPreferenceManager.saveQuoteId(Integer.parseInt(id), context);
		// This saved time is what getTipsoftheDay compares on the next launch.
		AppPreferenceManager.saveSystemTime(Utils.getCurrentTime(), context);
		
		txtAuthor.setText(author);
		txtQuote.setText(quote);

	}
//open time picker dialog
	private void showTimePicker() {
		final Dialog alrtDbldr = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater inflater = context.getLayoutInflater();
		View view = inflater.inflate(R.layout.inflate_timepicker, null);

		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);
		final TimePicker timePicker = (TimePicker) view
				.findViewById(R.id.timePicker);
		Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(context,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				
				// Only hour and minute change; unlike the listener above, an earlier hour does not
				// move the date before Utils.addDays is applied.
				calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
				calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());

				System.out.println("Time setted--- Date"
						+ calendar.get(Calendar.DAY_OF_MONTH) + "Hours--"
						+ calendar.get(Calendar.HOUR_OF_DAY) + "Minutes"
						+ calendar.get(Calendar.MINUTE));
				Date today = Utils.addDays(calendar.getTime(), 1);
				System.out.println("check today"+today);
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				String reportDate = df.format(today);
				System.out.println("check time" + reportDate);
				AppPreferenceManager.saveNotificationTime(reportDate, context);
				
				alrtDbldr.cancel();

			}
		});

		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(context,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();

			}
		});
		alrtDbldr.setContentView(view);
		// Not cancelable, so the back key does not close it; only Set or Cancel dismiss it.
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();

	}
	
	//calling onactivity result
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A LOGOUT result from a child screen is passed on to this screen's caller and this screen
		// finishes too, so the close cascades.
		if (resultCode == IResultConstants.LOGOUT) {
			setResult(IResultConstants.LOGOUT);
			finish();
		}
	}

	// To handle the menu click
		class Click implements OnClickListener {

			@Override
			public void onClick(View v) {

				if (v == splitIcon) {
					slidingMenu.toggle();
				} 
				else if (v == imgAdd) {
					
					showTimePicker();

				}

			}

		}

		// To handle menu clicks in onKeyDown
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean returnValue;

			if ((keyCode == KeyEvent.KEYCODE_BACK)) {

				// Back with the menu open asks to exit; with it closed, back opens the menu
				// instead of leaving.
				if (slidingMenu.isMenuShowing()) {
					AlertManager.exitAlert(TipsOftheDay.this,
							getResources().getString(R.string.exitMsg));
				} else {
					slidingMenu.toggle();
				}
				// Returning true consumes the back key, so the default handling that would finish
				// the screen never runs.
				returnValue = true;
			} else {

				returnValue = super.onKeyDown(keyCode, event);
			}
			return returnValue;
		}

}
