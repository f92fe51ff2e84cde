/*
 * Broadcast receiver that, on each delivery, reads the stored due date and works out the whole
 * weeks remaining. On a Sunday it posts one notification per matching pregancy_details row. It
 * then schedules the next broadcast to itself a day later, so each delivery keeps a daily chain
 * going. onReceive stores the context in a field because setAlarmManager reads it from there.
 */
package com.nordero.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.nordero.SQLiteServices.SQLiteAdapter;
import com.nordero.ui.reminder.NotificationReceiverActivity;
import com.jalmeno.medcare.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AlarmRecieverManager extends BroadcastReceiver {
	Context context;
	int IS_SUNDAY=Calendar.SUNDAY;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String PregnancyDueDateString = AppPreferenceManager
				.getPregnancyDueDate(context);
		// No due date, or one past or too far, posts nothing.
		String[] weeksAndDays = PregnancyDueDateString.equals("") ? null : getDaysAndWeeks(PregnancyDueDateString);
		// IS_SUNDAY holds Calendar.SUNDAY and getDayOfWeek reads DAY_OF_WEEK in the default time
		// zone, so this branch runs one day a week.
		if (getDayOfWeek(new Date()) ==IS_SUNDAY && weeksAndDays != null) {
			// Example: a due date 70 days ahead gives weeks "10", so weekDisShow is 43 - 10 = 33
			// and rows with Weeks equal to 'Week 33' are read.
			int weekDisShow = 43 - Integer.parseInt(weeksAndDays[0]);
			SQLiteAdapter sqladptr = new SQLiteAdapter(context);
			sqladptr.openToRead();
			String[] columns = { "title" };
			Cursor cursor = sqladptr.queueAll("pregancy_details",
					columns, "", " Weeks ='" + "Week " + weekDisShow + "'");
			cursor.getCount();
			// On an empty result, moving to position 0 leaves the cursor after the last row, so
			// the loop posts nothing.
			cursor.moveToPosition(0);
			for (; !cursor.isAfterLast(); cursor.moveToNext()) {
				createNotification(context, cursor.getString(0), "Week "
						+ weekDisShow);
			}
		}
		setAlarmManager();
	}

	public void setAlarmManager() {
		Long time = new GregorianCalendar().getTimeInMillis() + 1000 * 60 * 60
				* 24;
		Intent intentAlarm = new Intent(context, AlarmRecieverManager.class);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The same intent and request code 1 give the same PendingIntent each time, so set
		// replaces any pending alarm instead of adding another.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, PendingIntent
				.getBroadcast(context, 1, intentAlarm,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	public String[] getDaysAndWeeks(String txtDate) {
		Date currentDate = new Date();
		long diffDays = 1;
		long millidiff = createDateObject(txtDate).getTime()
				- currentDate.getTime();
		// A past or present date leaves diffDays at 1 ms, which the division turns into 0 and so
		// into a null result.
		if (millidiff > 0) {
			diffDays = java.lang.Math.abs(millidiff);
		}

		diffDays = diffDays / (24 * 60 * 60 * 1000);

		// Example: 301 days ahead gives weeks 301 / 7 = 43 and days "301"; 302 days or more
		// returns null.
		if (diffDays != 0 && diffDays < 302) {
			return new String[] { "" + (int) (diffDays / 7),
					diffDays + "" };
		} else {
			return null;
		}
	}

	private int getDayOfWeek(Date date) {

		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		Log.v("DAY_OF_WEEK :", dayOfWeek + "");
		return dayOfWeek;
	}

	
	
	/**
	 * The body and all three actions share one PendingIntent to NotificationReceiverActivity. Id 0
	 * makes each post replace the last, so only the final row stays visible.
	 */
	private void createNotification(Context context, String subject, String title) {
	Intent intent = new Intent(context, NotificationReceiverActivity.class);
	PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	Notification n = new Notification.Builder(context)
		.setContentTitle(title)
		.setContentText(subject)
		.setSmallIcon(R.drawable.alert_icon)
		.setContentIntent(pIntent)
		.setAutoCancel(true)
		.addAction(R.drawable.alert_icon, "Call", pIntent)
		.addAction(R.drawable.alert_icon_blue, "More", pIntent)
		.addAction(R.drawable.alert_icon_green, "And more", pIntent).build(); 
	NotificationManager notificationManager = 
	  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	notificationManager.notify(0, n); 
	}
	/**
	 * Appends midnight to a dd/MM/yyyy string and parses it, giving that day's midnight in the
	 * default time zone.
	 */
	private Date createDateObject(String str) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss a", Locale.ENGLISH);
		String newDate = null;
		try {
			Date parsed = formatter.parse(str+" 0:00:00 AM");
			newDate = formatter.format(parsed);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date date = null;
		try {
			date = (Date) formatter.parseObject(newDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
