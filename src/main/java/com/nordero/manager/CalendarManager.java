/*
 * Puts reminders into the device calendar in two ways. The static addCalendarEvent hands a
 * prefilled event to the calendar app's editor. The instance addCalendarEvent builds a
 * day/month/year date, adds a month offset, and inserts the result straight into the calendar
 * provider through the stored Context. SimpleDateFormat helpers turn text dates into Date objects
 * or milliseconds, and addMonth and addDatys shift dates by calendar fields.
 */
package com.nordero.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.util.Log;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarManager {
	/**
	 * Only the instance addCalendarEvent uses this, to reach the ContentResolver, so it must be
	 * set through the constructor first.
	 */
	Context context;

	public CalendarManager(Context context) {
		this.context=context;
		
	}
	    /**
	     * Opens the calendar app's event editor prefilled, so the user still confirms and nothing
	     * is saved here. Dates use the 24-hour "yyyy-MM-dd HH:mm:ss" text that getTimeStamphere reads.
	     */
	    public static void addCalendarEvent(Context context, String title,
	            String descripton, String startdate ,String enddate) {

	        Intent intent = new Intent(Intent.ACTION_EDIT);
	        intent.setType("vnd.android.cursor.item/event");
	        intent.putExtra(Events.TITLE, title);
	        intent.putExtra(Events.DESCRIPTION, descripton);
	        intent.putExtra(Events.STATUS, Events.STATUS_CONFIRMED);
	        intent.putExtra("visibility", 0);
	        intent.putExtra("transparency", 0);
	        intent.putExtra(Events.HAS_ALARM, 1);

	        // The current time goes to both ends only for a blank start or an end of "null". Any
	        // other pair goes through getTimeStamphere, which yields 0 for text it cannot read.
	        if(startdate.trim().equalsIgnoreCase("") || enddate.trim().equalsIgnoreCase("null"))
	        {
	        	intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, System.currentTimeMillis());
	        	intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, System.currentTimeMillis());
	        }else{
	        	intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
	        			getTimeStamphere(startdate));
	        	intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
	        			getTimeStamphere(enddate));
	        }
	        


	        // NEW_TASK lets startActivity work even when the Context given is not an Activity.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
	        		| Intent.FLAG_ACTIVITY_SINGLE_TOP
	        		| Intent.FLAG_ACTIVITY_NEW_TASK
	        		| Intent.FLAG_ACTIVITY_CLEAR_TOP
	        		| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	        System.out.println("sttt"+getTimeStamphere(startdate));
	        context.startActivity(intent);
	    }
	
	 /**
	  * Parses in the device's default time zone, so the same text gives different instants on
	  * devices set to different zones. Input that is "null", blank or unparseable returns 0, the
	  * epoch.
	  */
	 private static long getTimeStamphere(String inputDate) {
	        Date today = new Date();

	        SimpleDateFormat formatter = new SimpleDateFormat(
	                "yyyy-MM-dd HH:mm:ss");
	        long startTime = 0;
	        try {

	            if (inputDate.trim().equalsIgnoreCase("null")
	                    || inputDate.trim().equalsIgnoreCase("")) {

	            }
	            else {
	                Date datespl = formatter.parse(inputDate);
	                startTime = datespl.getTime();
	            }
	        } catch (ParseException e) {

	        }
	        return startTime;
	    }
	 /**
	  * Appends a fixed time of day to day/month/year text, parses it in English, then formats and
	  * parses it again with the same pattern. Null comes back if either parse fails, and
	  * addCalendarEvent then inserts nothing.
	  */
	 private Date createDateObject(String dateString)
		{
			System.out.println("Pregdate"+dateString);
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss a", Locale.ENGLISH);
			String fmStr = null;
			try {
				fmStr = formatter.format(formatter.parse(dateString+" 9:00:00 AM"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Date formattedDate = null;
			try {
				formattedDate = fmStr == null ? null : (Date)formatter.parseObject(fmStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return formattedDate;
		}
		/**
		 * Calendar.add clamps the day when the target month is shorter, so the 31st plus one month
		 * lands on that month's last day. A negative count moves back.
		 */
		public Date addMonth(Date date , int addCount) 
		{
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
	        cal.add(Calendar.MONTH, addCount);
			return cal.getTime();
		}
		/**
		 * addCalendarEvent passes -1 here to get this moment yesterday.
		 */
		public Date addDatys(Date date , int addCount) 
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.add(Calendar.DATE, addCount);
			return calendar.getTime();
		}
		/**
		 * Takes a View so it can act as a click handler; the View itself is unused.
		 */
		public void addCalendar(View v)
		{
			String startDate ="07/02/2014";
			addCalendarEvent(startDate, 16,"Alex ","Discription test");
		}
		/**
		 * Expects Date.toString() text, in English whatever the device's language. The instant is
		 * returned as decimal milliseconds.
		 */
		public  String dateToMilliseconds(String givenDateString) {
	        long timeInMilliseconds = 0;

	        // The "z" field carries the zone name, so the result is the same instant whatever zone
	        // the device uses.
	        SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
	        Date mDate = null;
	        try {
	            mDate = sdf.parse(givenDateString);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }

	           Log.v("", "Date before" + mDate);


	           Calendar cal = Calendar.getInstance();
	           cal.setTime(mDate);

	           mDate = cal.getTime();

	           Log.v("", "Date after" + mDate);

	        timeInMilliseconds = mDate.getTime();

	            return timeInMilliseconds + "";
	    }
		/**
		 * Inserts a one-hour event with an alarm, monthCount months after DOB, into the calendar
		 * whose id is 1. This provider write needs calendar write permission.
		 */
		public void addCalendarEvent(String DOB,int monthCount,String title,String description)
		{
			Date DOBDate=createDateObject(DOB);
			
			Date reminderDate=DOBDate == null ? null : addMonth(DOBDate, monthCount);
			
			// Reminders up to one day in the past are still inserted; older ones, or a DOB that is
			// no date, are only logged.
			if(reminderDate != null && !reminderDate.before(addDatys(new Date(),-1)))
			{
				
			Log.v("LOG","LOG555 Date After");
			ContentResolver cr = context.getContentResolver();
			ContentValues values = new ContentValues();
			//set start date
			values.put(CalendarContract.Events.DTSTART,reminderDate.getTime());

			//make title
			values.put(CalendarContract.Events.TITLE, title);
			values.put(CalendarContract.Events.DESCRIPTION, description);
			values.put(CalendarContract.Events.EVENT_TIMEZONE,
					TimeZone.getDefault().getID());
			values.put(CalendarContract.Events.CALENDAR_ID, 1);
			// 60 * 60 * 1000 = 3,600,000 ms, one hour after the start.
			values.put(CalendarContract.Events.DTEND, reminderDate.getTime() + 60 * 60 * 1000);
			values.put(CalendarContract.Events.HAS_ALARM, 1);


			cr.insert(CalendarContract.Events.CONTENT_URI, values);
			}
			else{
				Log.v("LOG","LOG555 Date Before");
			}


		}
		
		/**
		 * Returns tomorrow in the device zone as eight digits, year then month then day; adding
		 * one day rolls month and year at their ends.
		 */
		public String getDate()
		{
			SimpleDateFormat yyyymmdd = new SimpleDateFormat("yyyyMMdd");
			Calendar dt = Calendar.getInstance();
		
			
			Date date = new Date();
			dt.setTime(date);
			dt.add(Calendar.DATE, 1);
			return yyyymmdd.format(dt.getTime());
		}
}
