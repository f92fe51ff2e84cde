/*
 * Lets the user pick a start date, builds a dated reminder list from stored templates, and then
 * opens that list. The Add to Calendar button opens a full-screen date picker. On Set, the picked
 * day is turned into a Date by createDateObject. setReminderTable then copies every row of
 * tbl_reminder into subtab_reminder, shifting each date by the row's day offset through
 * addDaysWithGivenDate. Finally ReminderDetailList is started with type "babby".
 */
package com.nordero.ui.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nordero.SQLiteServices.SQLiteAdapter;
import com.nordero.manager.Headermanager;
import com.jalmeno.medcare.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReminderDetail extends Activity {
        
        private RelativeLayout header;
        private Headermanager headermanager;
        /**
         * Assigned in onCreate before initialiseUI runs, because the header and the dialog both
         * need it.
         */
        private Activity activity;
        Button addToCalendar;
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.reminder_detail);
                activity=this;
                initialiseUI();
        }

        private void initialiseUI() {
                header=(RelativeLayout)findViewById(R.id.relativeHeader);
        headermanager=new Headermanager(activity,getResources().getString(R.string.Reminder));
        headermanager.getHeader(header, 1);
        addToCalendar = (Button) findViewById(R.id.bAddToCalendar);
        addToCalendar.setOnClickListener(new ClickListener());
        }

        private Date createDateObject(String dateText) {
        
                // The fixed time suffix is appended so the picker text matches this pattern. The
                // text is parsed, formatted back and parsed again, and a ParseException is only
                // printed.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss a", Locale.ENGLISH);
                String dateInString = null;
                try {
                        dateInString=formatter.format(formatter.parse(dateText+" 0:00:00 PM"));
                } catch (ParseException e) {
                        e.printStackTrace();
                }
                
                Date date=null;
                try {
                        date=(Date)formatter.parseObject(dateInString);
                } catch (ParseException e) {
                        e.printStackTrace();
                }
                return date;
        }
        
        private void showDatePicker() {
                // The full-screen translucent theme lets the picker layout cover the screen
                // without a title bar.
                final Dialog alrtDbldr = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                View view = activity.getLayoutInflater().inflate(R.layout.inflate_date_picker, null);
                final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
                Button buttonSet=(Button)view.findViewById(R.id.buttonSet);
                buttonSet.setOnClickListener(new View.OnClickListener() {
        
                        @Override
                        public void onClick(View v) {
                                // DatePicker months are zero-based, hence the +1. Day and month
                                // are not zero-padded, so day 7 with month index 2 gives "7/3/"
                                // followed by the year.
                                String txt=datePicker.getDayOfMonth()+"/"+(datePicker.getMonth()+1)+"/"+datePicker.getYear();
                                // Rows are written before the list activity starts. Each press of
                                // Set replaces the rows with one per template.
                                alrtDbldr.dismiss();
                                setReminderTable(createDateObject(txt));
                                Intent intent=new Intent(ReminderDetail.this,ReminderDetailList.class);
                                // The same type value that ReminderHome sends for its baby
                                // first-year panel.
                                intent.putExtra("type", "babby");
                                startActivity(intent);
                                // The toast echoes the picked date text as built above.
                                Toast.makeText(activity, txt, Toast.LENGTH_LONG).show();
                                
                        }
                });
                 
                Button buttonCancel=(Button)view.findViewById(R.id.buttonCancel);
                buttonCancel.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                                alrtDbldr.cancel();
                        }
                });
                alrtDbldr.setContentView(view);
                // With cancelable off, the back key does not close the dialog; only Set or Cancel
                // does.
                alrtDbldr.setCancelable(false);
                alrtDbldr.show();
        }

        
        // Copies every reminder template into subtab_reminder, dated relative to the chosen start date
        private void setReminderTable(Date date){
                SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
                sqladptr.openToRead();
                // Column order matters: index 0 must hold a whole number of days and index 1 the
                // text.
                String[] columns={"startDate","description"};
                sqladptr.excuteRawQuery("delete from subtab_reminder");
                Cursor curser=sqladptr.queueAll("tbl_reminder", columns, "",null);
                curser.getCount();
                Log.v("Curser count", curser.getCount()+"");
                // On an empty table this leaves the cursor after the last row, so the loop is
                // skipped and subtab_reminder stays empty after the delete.
                curser.moveToPosition(0);
                while(!curser.isAfterLast()){
                        // Each new row gets the start date plus the template's offset, for example
                        // 30 gives a date 30 days after the picked day. Status starts at "0". A
                        // non-numeric offset makes Integer.parseInt throw NumberFormatException.
                        String[][] data={{"date",addDaysWithGivenDate(date, Integer.parseInt(curser.getString(0)))},{"description",curser.getString(1)},{"status","0"}};
                        sqladptr.insert(data, "subtab_reminder");
                        curser.moveToNext();
                }
                curser.close();
                sqladptr.close();
                
        }
        
        /**
         * Calendar.add carries over month and year ends, so one day after the 31st of a 31-day
         * month gives the 1st of the next month. A negative day count moves the date back. The
         * output uses dd/MM/yyyy with zero padding, unlike the picker text.
         */
        public String addDaysWithGivenDate(Date dtStartDate, int day) {
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            Calendar c = Calendar.getInstance();
                            c.setTime(dtStartDate);
                            c.add(Calendar.DATE, day);
                            return sdf.format(c.getTime());
                            
        }
        /**
         * Handles only the Add to Calendar button; any other view it is attached to does nothing.
         */
        private class ClickListener implements View.OnClickListener{

                @Override
                public void onClick(View v) {
                        if(v==addToCalendar){
                                showDatePicker();
                                
                        }
                }
                
        }
}
