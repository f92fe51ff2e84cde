/*
 * Shows a child's vaccination schedule. From a birth date it works out the child's age in months,
 * then finds the next vaccine due in a local SQLite table (English or Arabic, chosen by the
 * language setting), marks that vaccine and lists every vaccine. The child comes either from a
 * server list of family members aged 9 or under, or from a form where a name and birth date are
 * typed in; the form opens when that list comes back empty, or on the first-launch path. The birth
 * date, the names, the next vaccination month and the ids of children already added to the device
 * calendar are shared through app preferences. position carries the age in months into
 * setDateFromsecondTable, which overwrites it with the next vaccine_id. childId, childName and
 * childDOB are set only when a family member is tapped, and the calendar switch reads them.
 */
package com.nordero.ui.vaccination;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.SQLiteServices.SQLiteAdapter;
import com.nordero.adapter.FamilyMemberAdapter;
import com.nordero.adapter.VaccinationListAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResultConstants;
import com.nordero.constants.IdbConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.Apimanager;
import com.nordero.manager.Apimanager.DataDownloadListener;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CalendarManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.FamilyModel;
import com.nordero.model.VaccinationListmodel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyTips extends Activity implements IAPIConstants,
		IJSONTagConstants, OnItemClickListener, IdbConstants {
	/**
	 * Same object as this. It is set in onCreate before initialiseUI, so dialogs, preferences,
	 * database adapters and API calls can use it.
	 */
	Activity activity;
	ListView gView;
	private RelativeLayout header;
	private Headermanager headermanager;
	/**
	 * Rows of the vaccination table shown in gView. setDateFromsecondTable appends to this list,
	 * getVaccinationlist replaces it, and onItemClick passes the whole list to the detail screen.
	 */
	ArrayList<VaccinationListmodel> arraListvaccinationModels;
	/**
	 * imageButtonCal opens the manual child form. imageButtonAddToCalendar is the calendar switch
	 * of the family path. Each path shows one of them and hides the other.
	 */
	ImageView imageButtonCal;
	ImageView imageButtonAddToCalendar;

	/**
	 * Fields of the manual form. They stay null until showProfileform runs, which is why
	 * getDaysAndWeeks checks birthdate for null before clearing it.
	 */
	EditText birthdate;
	EditText firstname;
	EditText lastname;
	ImageView splitIcon;
	SlidingMenu slidingMenu;
	SlidingManager slidingManager;
	/**
	 * Last date chosen in the date picker, as day/MM/yyyy with the month passed through
	 * Utils.checkDigit.
	 */
	String txtDate;
	String txtDate1;

	/**
	 * Age in months from getDaysAndWeeks. -1 means no age yet, and setDateFromsecondTable then
	 * skips marking a next vaccine. After that call it holds a vaccine_id instead of an age.
	 */
	int position = -1;
	String days = "", weeks = "", date = "";
	/**
	 * textViewDays shows the month of the next vaccine and textViewWeek the current age in months.
	 * The two Inyears views show the same values through monthToYearFormatting.
	 */
	TextView textViewDays, textViewDaysInyears, textViewWeek,
	textViewWeekInyears;

	TextView txdbirthdate, txtguest;
	/**
	 * Set by getDaysAndWeeks on each call. Callers read it right after the call to decide whether
	 * the chosen date is kept.
	 */
	private boolean isError = false;
	private boolean iscurrentdate = false;
	int DBSIZE = 14;
	/**
	 * Read by showProfileform and its Cancel handler. callApi sets it to 0 before opening the
	 * manual form.
	 */
	int flag = 0;
	FamilyMemberAdapter memberadapter;
	/**
	 * Family members from the server, filled by callApi. onItemClick of list_members indexes into
	 * it by row position.
	 */
	ArrayList<FamilyModel> familylist;
	ListView list_members;
	
	/**
	 * Data of the tapped family member. All three stay null until a row is tapped, so the calendar
	 * switch does nothing before then.
	 */
	private String childName = null;
	private String childId = null;
	private String childDOB = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initialiseUI, which looks up its views by id.
		setContentView(R.layout.babytips);
		activity = this;
		initialiseUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * This method is used to initialise the UI elements of the screen.
	 */
	private void initialiseUI() {

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);

		
		RelativeLayout relativeDate = (RelativeLayout) findViewById(R.id.relativeSettings);

		SetTheme.setBaseBG(relativeMain,activity);
		
		
		SetTheme.setBaseTitle(relativeDate,activity);

		headermanager = new Headermanager(activity, getResources().getString(
				R.string.vaccination));
		headermanager.getHeader(header, false, 0);

		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);

		// The sliding menu is tied to the split icon. getDaysAndWeeks and several dialog buttons
		// toggle it, so it must exist before any of them run.
		slidingManager = new SlidingManager(activity);
		slidingMenu = slidingManager.initSlidingMenu(splitIcon);

		// One ClickListener class serves both the split icon and the calendar button; it tells
		// them apart by the clicked view.
		splitIcon.setOnClickListener(new ClickListener());
		gView = (ListView) findViewById(R.id.gridView1);
		arraListvaccinationModels = new ArrayList<VaccinationListmodel>();
		imageButtonCal = (ImageView) findViewById(R.id.imageButtonCal);
		imageButtonAddToCalendar =(ImageView) findViewById(R.id.imageButtonAddToCalendar);

		textViewDays = (TextView) findViewById(R.id.textViewDays);
		textViewDaysInyears = (TextView) findViewById(R.id.textViewDaysInyears);
		textViewWeek = (TextView) findViewById(R.id.textViewWeek);
		textViewWeekInyears = (TextView) findViewById(R.id.textViewWeekInYears);
		txdbirthdate = (TextView) findViewById(R.id.textDate1);
		txtguest = (TextView) findViewById(R.id.textGuest);


		imageButtonCal.setOnClickListener(new ClickListener());
		
		imageButtonAddToCalendar.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				String profilrId = AppPreferenceManager.getProfileIDBabyVaccination(BabyTips.this);
				// Child ids are kept as one comma-joined preference string and checked as whole
				// entries. Events are added only when this child's id is not yet in that string.
				// Nothing happens when no child has been picked or the stored string is null.
				if(profilrId!=null &&
						childId!=null && !(profilrId+",").contains(","+childId+",")){
					// Example: stored ",3" plus child 7 gives ",3,7". A later check for 7 looks
					// for ",7," in ",3,7," and finds it, while child 37 would not match.
					profilrId= profilrId+","+childId;
					AppPreferenceManager.setProfileIDBabyVaccination(BabyTips.this,profilrId);
						// Adds one event per vaccine row, using childDOB and childName from the
						// tapped member.
						setDateToCalendarFromTable(1);
						imageButtonAddToCalendar.setBackgroundResource(R.drawable.switch_on);

				}
				Log.v("LOG","555 NAME "+childName);
				Log.v("LOG","555 DOB "+childDOB);
				Log.v("LOG","555 ID "+childId);
			}
			
		});
		
		gView.setOnItemClickListener(this);
		/* Birth date from shared preferences */
		String priffdate = AppPreferenceManager.getbirthdate(activity);
		System.out.println("priffdate" + priffdate);
		
		gView.setOnItemClickListener(this);
		// When isalreadylaunched reports true, the child is picked from the family list. Otherwise
		// a saved birth date is shown, or the manual form opens if there is none.
		if(AppPreferenceManager.isalreadylaunched(activity)){
			showProfileform_family();
			Log.v("LOG","555 showProfileform_family();");
		}else{
			Log.v("LOG","555else showProfileform_family(); ");

			if (!priffdate.equalsIgnoreCase("")) {
				System.out.println("come here");
				// Besides computing the age, this call validates the date. On an invalid date it
				// shows a toast, clears the saved date and returns null, so nothing below runs.
				String[] daysWeeks = getDaysAndWeeks(priffdate);
				if (daysWeeks != null) {
					position = Integer.parseInt(daysWeeks[0]);
					// Shows the next vaccination month saved by an earlier WeekfromDB run.
					// setDateFromsecondTable below writes these views again with the refreshed
					// value.
					textViewDaysInyears
					.setText(""
							+ monthToYearFormatting(AppPreferenceManager
									.getNextvaccinationDate(activity)));
					textViewDays.setText(AppPreferenceManager
							.getNextvaccinationDate(activity));
					// The shown age is the month count minus one, because getDaysAndWeeks rounds
					// up. For example, 45 days gives 2 months, shown as 1.
					int currentAge = (Integer.parseInt(daysWeeks[0])-1);
					textViewWeekInyears.setText(monthToYearFormatting(""+
							(currentAge)));
					textViewWeek.setText(""+currentAge);
					// position must be set before this call. Type 1 marks the next vaccine and
					// keeps the saved status values.
					setDateFromsecondTable(1);

					if (!AppPreferenceManager.getbirthdate(activity)
							.equalsIgnoreCase("")) {
						
						txdbirthdate.setText(Utils.convertDates(priffdate));
						
						
					} else {
						txdbirthdate.setText("");

					}
					// With no saved first name the header reads Guest; otherwise it shows the
					// first and last name joined by a space.
					if (AppPreferenceManager.getProfileName_babytips(activity)
							.trim().equalsIgnoreCase("")) {
						txtguest.setText("Guest");
					} else {
						txtguest.setText(AppPreferenceManager
								.getProfileName_babytips(activity)
								+ " "
								+ AppPreferenceManager
										.getProfileLastName_babaytips(activity));
					}

				}

			} else {
				System.out.println("come here1");
				showProfileform();// Prompts the child's details form.
			}
		}

	}

	/**
	 * Shows the same age values as the saved-date path in initialiseUI but does not load the list.
	 * An empty date does nothing. Because getDaysAndWeeks saves a valid date, the chosen child's
	 * date becomes the stored birth date.
	 */
	private void calculate_vaccination(String priffdate) {
		if (!priffdate.equalsIgnoreCase("")) {
			System.out.println("come here");
			String[] daysWeeks = getDaysAndWeeks(priffdate);
			if (daysWeeks != null) {
				position = Integer.parseInt(daysWeeks[0]);
				textViewDaysInyears
						.setText(""
								+ monthToYearFormatting(AppPreferenceManager
										.getNextvaccinationDate(activity)));
				textViewDays.setText(AppPreferenceManager
						.getNextvaccinationDate(activity));
				int currentAge = (Integer.parseInt(daysWeeks[0])-1);
				textViewWeekInyears.setText(monthToYearFormatting(""+
						(currentAge)));
				textViewWeek.setText(""+currentAge);
			}
		} else {
			System.out.println("come here1");
		}
	}
	
	/**
	 * Shows a dialog that cannot be dismissed by back and lists family members. callApi fills the
	 * list once the server answers, or swaps to the manual form when no child qualifies.
	 */
	private void showProfileform_family() {
		Log.v("LOG","555 in show profile");
		imageButtonCal.setVisibility(View.INVISIBLE);
		imageButtonAddToCalendar.setVisibility(View.VISIBLE);
		final Dialog alrtDbldr1 = new Dialog(activity, R.style.pregDialog);
		LayoutInflater inflater = activity.getLayoutInflater();
		final View view = inflater.inflate(
				R.layout.popup_form_family_members, null);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.relativeMain);
		// list_members must be assigned before callApi, because the server callback sets its
		// adapter.
		list_members=(ListView)view.findViewById(R.id.list_family_member);
		
		Button cancelButton = ((Button) view.findViewById(R.id.btncancel));
		cancelButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				alrtDbldr1.dismiss();
				// Cancel closes the dialog without choosing a child and toggles the side menu.
				slidingMenu.toggle();
			}
		});
		
        alrtDbldr1.setContentView(view);
        alrtDbldr1.setCancelable(false);
		alrtDbldr1.show();
		callApi(alrtDbldr1);
		
		 // Tapping a member shows that child's name and date, computes the age, then marks and
		 // lists that child's next vaccine.
		 list_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		        	String name = (familylist.get(position).getName());
		        	txtguest.setText(name); 
		        	String dob1 =  familylist.get(position).getDob();
		        	System.out.println("NAME111:" + familylist.get(position).getName());
		        	// Dashes become slashes, so a dash-separated date from
		        	// Utils.convetionInbabyTips matches the slash form that createDateObject
		        	// parses.
		        	String dob = dob1.replace("-","/");
		        	txdbirthdate.setText(dob);
		        	System.out.println("DATE FROM LIST:"+ dob);
		        	alrtDbldr1.cancel();
		        	// Sets position from the child's age. setDateFromsecondTable below depends on
		        	// it, so this call must come first.
		        	calculate_vaccination(dob);
		        	childDOB = dob;
		        	childName = name;
		        	childId= familylist.get(position).getId();
		        	Log.v("LOG","555 NAME "+childName);
		        	Log.v("LOG","555 DOB "+childDOB);
		        	Log.v("LOG","555 ID "+childId);
		        	
		        	
					// Type 2 resets every status to 0 for the newly chosen child before the next
					// vaccine is marked.
					setDateFromsecondTable(2);
					// Shows the switch as on when this child's id is already stored. This branch
					// only turns the switch on.
					String profilrId = AppPreferenceManager.getProfileIDBabyVaccination(BabyTips.this);
					if(profilrId!=null &&
							childId!=null && (profilrId+",").contains(","+childId+",")){
							imageButtonAddToCalendar.setBackgroundResource(R.drawable.switch_on);
					}
					
					
		        }
		    });

		
	}

	/**
	 * Manual child form with first name, last name and a birth date chosen through showDatePicker.
	 * It is prefilled from preferences when a first name is saved and flag is not 1.
	 */
	private void showProfileform() {

		final Dialog alrtDbldr = new Dialog(activity, R.style.pregDialog);
		LayoutInflater inflater = activity.getLayoutInflater();
		final View view = inflater.inflate(R.layout.popup_form_vaccination,
				null);
		if (view == null) {
			System.out.println("view is nulllllllllll");
		}
		birthdate = (EditText) view.findViewById(R.id.edt_duedates);
		firstname = (EditText) view.findViewById(R.id.edt_firstname);
		lastname = (EditText) view.findViewById(R.id.edt_lastname);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.relativeMain);
		
		Button buttonSet = (Button) view.findViewById(R.id.btnset);
		if (!AppPreferenceManager.getProfileName_babytips(activity).trim()
				.equalsIgnoreCase("")) {

			if (flag == 1) {
				firstname.setText("");
				lastname.setText("");
				birthdate.setText("");
			} else {
				firstname.setText(AppPreferenceManager
						.getProfileName_babytips(activity));
				lastname.setText(AppPreferenceManager
						.getProfileLastName_babaytips(activity));
				System.out.println("birth date"+AppPreferenceManager
						.getbirthdate(activity));
				birthdate
						.setText(AppPreferenceManager.getbirthdate(activity));
			}
		}
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		// Only a non-empty birth date field is accepted. The name is saved even when blank, and a
		// blank name is shown as Guest.
		buttonSet.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				System.out.println("Dates" +AppPreferenceManager
						.getbirthdate(activity));
				if (!birthdate.getText().toString().equalsIgnoreCase("")) {
					String name = firstname.getText().toString().trim() + " "
							+ lastname.getText().toString().trim();
					AppPreferenceManager.setProfileName_babytips(activity,
							firstname.getText().toString().trim());
					AppPreferenceManager.setProfileLastName_babytips(activity,
							lastname.getText().toString().trim());
					if (name.trim().equalsIgnoreCase("")) {
						txtguest.setText("Guest");
					} else {
						txtguest.setText(name);
					}

					// Shows the stored date, which the date picker's Set button already saved.
					txdbirthdate.setText(AppPreferenceManager.getbirthdate(activity));
					
					System.out.println("DATe from APPPreference:"+ AppPreferenceManager
							.getbirthdate(activity));
					
					String[] daysWeeks = getDaysAndWeeks(AppPreferenceManager
							.getbirthdate(activity));
					if (daysWeeks != null) {
						position = Integer.parseInt(daysWeeks[0]);

							// Stores the month and day counts and the converted date. A fresh list
							// is made before setDateFromsecondTable(2), because that method
							// appends rows to the current list.
							String[] datweek = getDaysAndWeeks(AppPreferenceManager
									.getbirthdate(activity));
							if (datweek != null) {
								position  = Integer.parseInt(datweek[0]);
								weeks = datweek[0];
								days = datweek[1];
								date = Utils.convertDates(AppPreferenceManager.getbirthdate(activity));
								System.out.println("positiongdfcgv"+position);
								if (position!=-1) {
									arraListvaccinationModels = new ArrayList<VaccinationListmodel>();
									setDateFromsecondTable(2);
								}
							}
						// isError comes from the last getDaysAndWeeks call. On error the form's
						// date field is cleared.
						if (!isError) {
							birthdate.setText(txtDate);
							System.out.println("positiongfdfdg"+position);
							 System.out.println("birthdates"+txtDate);
						} else {
							birthdate.setText("");
						}

					textViewDaysInyears
					.setText(""
							+ monthToYearFormatting(AppPreferenceManager
									.getNextvaccinationDate(activity)));
			textViewDays.setText(AppPreferenceManager
					.getNextvaccinationDate(activity));
			// The age is shown as the month count minus one, as in initialiseUI.
			int currentAge = (Integer.parseInt(daysWeeks[0])-1);
			textViewWeekInyears.setText(monthToYearFormatting(""+
					(currentAge)));
			textViewWeek.setText(currentAge+"");
					}
					// The dialog closes only when a birth date was entered; otherwise a toast
					// appears and the form stays open.
					alrtDbldr.cancel();
				}else {
					AlertManager.toast(
							getResources().getString(R.string.error_date),
							activity);
				}
			}
		});
		Button buttonCancel = (Button) view.findViewById(R.id.btncancel);
		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		// Cancel rebuilds the header and the age views from saved preferences without reloading
		// the list. The side menu is toggled at the end in every case.
		buttonCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				alrtDbldr.cancel();
				if (flag == 1) {
					slidingMenu.toggle();
				}
				if(AppPreferenceManager.getbirthdate(activity).equalsIgnoreCase("")){
					slidingMenu.toggle();
				}
				else{
					String name = AppPreferenceManager
							.getProfileName_babytips(activity)
							+ " "
							+ AppPreferenceManager.getProfileLastName_babaytips(activity);
					if (name.trim().equalsIgnoreCase("")) {
						txtguest.setText("Guest");
					} else {
						txtguest.setText(name);
					}
					txdbirthdate.setText(AppPreferenceManager
							.getbirthdate(activity));
					String[] daysWeeks = getDaysAndWeeks(AppPreferenceManager
							.getbirthdate(activity));
					if (daysWeeks != null) {
						position = Integer.parseInt(daysWeeks[0]);

						textViewDaysInyears
						.setText(""
								+ monthToYearFormatting(AppPreferenceManager
										.getNextvaccinationDate(activity)));
				textViewDays.setText(AppPreferenceManager
						.getNextvaccinationDate(activity));
				int currentAge = (Integer.parseInt(daysWeeks[0])-1);
				textViewWeekInyears.setText(monthToYearFormatting(""+
						(currentAge)));
				textViewWeek.setText(currentAge+"");
					}
				}
				slidingMenu.toggle();
			}
		});
		
		// The date field opens the picker instead of taking typed text.
		birthdate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDatePicker();

			}
		});
		alrtDbldr.setContentView(view);
		// The dialog cannot be cancelled by back, so only its buttons close it.
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();

	}

	
	
	/**
	 * Returns {months, days} for a birth date in dd/MM/yyyy form. The day of birth counts as day
	 * 1. For example, 45 full days ago gives days = 46 and months = ceil(46 / 30.4) = 2. A date
	 * not in the past (or text that is no date), or 3652 days (about ten years) or older, shows a
	 * toast, clears the stored birth date, sets isError and returns null. A valid date is stored
	 * as the birth date.
	 */
	public String[] getDaysAndWeeks(String txtDate) {

		Date currentDate = new Date();
		System.out.println("Date"+txtDate);
		String dateWeeks[] = null;
		// Reset on each call, so callers read only this call's outcome.
		isError = false;

		if (Utils.getCurrentDate().equals(Utils.getTimeStampMMDDYYYY(txtDate))) {

		}

		Date birth = createDateObject(txtDate);
		// An unparsable date gives 0 here. It falls into the same error branch as a date that is
		// not in the past.
		long millidiff = birth == null ? 0 : currentDate.getTime()
				- birth.getTime();
		System.out.println("Date"+txtDate+"milldif"+millidiff);
		if (millidiff > 0) {
			// Whole days elapsed plus one. A birth earlier today gives 0 + 1 = 1.
			long diffDays = (Math.abs(millidiff) / (24 * 60 * 60 * 1000)) + 1;
			System.out.println("diffDays"+diffDays);
			if (diffDays >= 0 && diffDays < 3652) {
				AppPreferenceManager.setbirthdate(activity, txtDate);
				// Truncated months, rounded up below whenever days remain. For example, 61 days
				// gives 2, the remainder is 0.2, so the result is 3.
				int numberofmonths = (int) (diffDays / 30.4);
				System.out.println("numberofweeks mode"+numberofmonths);
				if (diffDays % 30.4  > 0) {
					numberofmonths = numberofmonths + 1;
				}
				if (numberofmonths == 0) {
					numberofmonths = numberofmonths + 1;
					iscurrentdate = true;
				}

				System.out.println("numberofmonths"+numberofmonths);
				dateWeeks = new String[] { numberofmonths + "", "" + diffDays };
			} else {
				// A date ten or more years back also toggles the side menu, but leaves the age
				// views as they were.
				AlertManager.toast(
						getResources().getString(R.string.error_dateofbirths),
						activity);
				AppPreferenceManager.setbirthdate(activity, "");
				isError = true;
				slidingMenu.toggle();
			}
		} else {
			// A date not in the past, or an unparsable one, clears all four age views and both
			// birth date fields.
			AlertManager.toast(
					getResources().getString(R.string.error_dateofbirth),
					activity);
			AppPreferenceManager.setbirthdate(activity, "");
			isError = true;
			textViewDays.setText("");
			textViewDaysInyears.setText("");
			textViewWeek.setText("");
			textViewWeekInyears.setText("");
			txdbirthdate.setText("");
			if (birthdate != null) {
				birthdate.setText("");
			}

		}

		return dateWeeks;
	}

	/**
	 * Parses dd/MM/yyyy as midnight of that day in the default time zone. The fixed " 0:00:00 AM"
	 * suffix is added so the string matches the full pattern. Returns null for text that is no
	 * such date.
	 */
	private Date createDateObject(String str) {
		System.out.println("Pregdate"+str);
		// The English locale keeps the AM marker parsable whatever the device language.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss a", Locale.ENGLISH);
		String dateInString = null;
		try {
			// Formatting the parsed value gives a normalized string. Parsing is lenient by
			// default, so an out-of-range day rolls into the next month instead of failing.
			dateInString = formatter.format(formatter.parse(str+" 0:00:00 AM"));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Date date = null;
		try {
			date = dateInString == null ? null : (Date) formatter.parseObject(dateInString);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		return date;
	}

	public class ClickListener implements OnClickListener {

		public void onClick(View v) {
			if (v == imageButtonCal) {
				showProfileform();// Prompts the child's details form.
			}else if (v == splitIcon) {
				slidingMenu.toggle();
			}
		}

	}

	/* Method to display the datepicker */

	private void showDatePicker() {
		final Dialog alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater inflater = activity.getLayoutInflater();
		final View view = inflater.inflate(R.layout.inflate_date_picker, null);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);

		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);
		Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// DatePicker months are 0-based, hence the + 1. The day is not padded, which the
				// dd pattern still parses.
				txtDate = datePicker.getDayOfMonth() + "/"
						+ (Utils.checkDigit(datePicker.getMonth() + 1)) + "/"
						+ datePicker.getYear();
				// Saved before validation: getDaysAndWeeks saves the date again on success and
				// clears it on error.
				AppPreferenceManager.setbirthdate(activity, txtDate);
				getDaysAndWeeks(txtDate);
				if (!isError) {
					birthdate.setText(txtDate);
					AppPreferenceManager.setbirthdate(activity, txtDate);
				} else {
					// On error this shows the stored value, which getDaysAndWeeks has just set to
					// empty.
					birthdate
							.setText(AppPreferenceManager.getbirthdate(activity));
				}

				Calendar c2 = new GregorianCalendar();
				Long lessfiveDays = c2.getTimeInMillis() + (5 * 86400000);
				alrtDbldr.cancel();
			}
		});

		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				alrtDbldr.cancel();
			}
		});

		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}

	/**
	 * Returns the vaccine_id of the first row whose month is at least position2, and stores that
	 * row's month as the next vaccination value. Returns 0 when no row qualifies, leaving the
	 * stored value unchanged. Language type 1 reads the English table and any other value reads the
	 * Arabic one, as in setDateFromsecondTable.
	 */
	private int WeekfromDB(int position2) {
		int value = 0;

		SQLiteAdapter sqladptr1 = new SQLiteAdapter(activity);
		sqladptr1.openToWrite();
		String colNAme[] = { "vaccine_id", "month" };
		Cursor cursor = null;
		if (AppPreferenceManager.getlanguagetype(activity) != 1) {
			cursor = sqladptr1.queueAll("tbl_vaccination_ar",
					colNAme, "", "month" + ">=" + position2);
		} else {
			cursor = sqladptr1.queueAll("tbl_vaccination",
					colNAme, "", "month" + ">=" + position2);
		}
		System.out.println("check" + cursor.getCount());

		if (cursor != null && cursor.getCount() > 0) {
			// Only the first row is used, so the result depends on the order queueAll returns. For
			// example, with rows for months 2, 4 and 6 in that order, position2 = 3 picks the
			// month-4 row.
			cursor.moveToPosition(0);

			// vaccine_id is returned as an int, while the month is stored as text for the age
			// views.
			value = Integer.parseInt(cursor.getString(0));
			AppPreferenceManager.setNextvaccinationDate(activity,
					cursor.getString(1));

			System.out.println("check" + cursor.getCount());
			if (cursor != null) {
				cursor.moveToPosition(0);
				System.out.println("check new value" + cursor.getString(0));
				System.out.println("check new date" + cursor.getString(1));

				value = Integer.parseInt(cursor.getString(0));
				AppPreferenceManager.setNextvaccinationDate(activity,
						cursor.getString(1));

			}
			sqladptr1.close();

		}

		return value;
	}


	/**
	 * Adds one calendar event per row of the table of the language, timed from childDOB plus the row's
	 * month. childDOB and childName are set only when a family member is selected.
	 */
	public void setDateToCalendarFromTable(int type){
		
			CalendarManager calendarManager = new CalendarManager(BabyTips.this);
			SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
			sqladptr.openToRead();

			String colNAme[] = { "month", "title", "description", "status" };
			// Reads every row with no filter, so every vaccine becomes an event, including those
			// already past.
			Cursor cursor = sqladptr.queueAll(AppPreferenceManager.getlanguagetype(activity) == 1
					? "tbl_vaccination" : "tbl_vaccination_ar", colNAme, "", null);
			cursor.getCount();
			Log.v("Curser count", "" + cursor.getCount());
			cursor.moveToPosition(0);

			while (!cursor.isAfterLast()) {
				VaccinationListmodel model = new VaccinationListmodel();
				int month =  Integer.parseInt(cursor.getString(0));
				model.setWeek(month);
				String description = cursor.getString(2); 
				model.setDescription(description);
				String title =cursor.getString(1); 
				model.setTitle(title);
				model.setStatus(Integer.parseInt(cursor.getString(3)));
				
				// The event title is prefixed with the child's name. CalendarManager places the
				// event from the birth date and the row's month.
				calendarManager.addCalendarEvent(childDOB,month, childName+" - "+title,description);
				Log.v("LOG","555  Child DOB: "+childDOB+" Month "+month+ "description "+description+ "  title "+title);		
				cursor.moveToNext();

			}

		
	}
	
	/**
	 * Loads every vaccination row into the list and turns position (months of age) into the
	 * vaccine_id of the next due vaccine. That row's status is set to 1 in the table. A type of 2
	 * (a newly chosen child or birth date) first resets every status to 0; a reload (type 1) keeps
	 * the saved ticks. A nonzero type reloads the list so the table changes show. Language type 1 reads the English table; any other value reads the Arabic one.
	 */
	public void setDateFromsecondTable(int type) {
		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToRead();
		
		String colNAme[] = { "month", "description", "title", "status" };
		Cursor cursor = null;

		if (AppPreferenceManager.getlanguagetype(activity) == 1) {
			cursor = sqladptr.queueAll("tbl_vaccination",
					colNAme, "", null);
			cursor.getCount();
			System.out.println("english");
		} else {
			cursor = sqladptr.queueAll("tbl_vaccination_ar",
					colNAme, "", null);
			cursor.getCount();
			System.out.println("arabic");
		}

		cursor.moveToPosition(0);
		while (!cursor.isAfterLast()) {
			VaccinationListmodel model = new VaccinationListmodel();
			model.setWeek(Integer.parseInt(cursor.getString(0)));
			model.setDescription(cursor.getString(1));
			model.setTitle(cursor.getString(2));
			model.setStatus(cursor.getInt(3));
			// Appends to the current list. Callers that need a fresh list replace
			// arraListvaccinationModels first.
			arraListvaccinationModels.add(model);
			Log.e("DB", "DaTE :" + cursor.getString(0));
			Log.e("DB", "Discription :" + cursor.getString(1));
			Log.e("DB", "Title :" + cursor.getString(2));
			Log.e("DB", "sTATUS :" + cursor.getString(3));
			cursor.moveToNext();

		}
		cursor.close();
		sqladptr.close();

		// At one month of age, the first row's status is cleared in the list only, not in the
		// table.
		if (arraListvaccinationModels.size() > 0 && position == 1) {
			
			arraListvaccinationModels.get(position - 1).setStatus(0);
			System.out.println("positionnn loop1"+position);
		}
		System.out.println("positionnn"+position);
		
		// Shows the rows as read, before the table is updated below.
		gView.setAdapter(new VaccinationListAdapter(this,
				arraListvaccinationModels));
		if (position!=-1) {
			// From here on, position is a vaccine_id, not an age. The list code below treats id n
			// as row n - 1, so ids must match row order starting from 1.
			position = WeekfromDB(position);
			System.out.println("wepositiongdfcgv"+position);
			
			SQLiteAdapter sqladptr2 = new SQLiteAdapter(activity);
			sqladptr2.openToWrite();
			if (type == 2) {
				if (AppPreferenceManager.getlanguagetype(activity) == 1) {
					sqladptr2.excuteRawQuery("update tbl_vaccination set status= 0");
				} else {
					sqladptr2
							.excuteRawQuery("update tbl_vaccination_ar set status= 0");
				}
			}
			sqladptr2.close();

			// Marks the next due vaccine by vaccine_id. ContentValues keeps the last value put for
			// a key, so status is written as 1.
			SQLiteAdapter sqladptr1 = new SQLiteAdapter(activity);
			sqladptr1.openToWrite();
			ContentValues contentValues = new ContentValues();
			contentValues.put("status", 0);
			contentValues.put("status", 1);
			
			if (AppPreferenceManager.getlanguagetype(activity) == 1) {
				sqladptr1.update(contentValues,
						"tbl_vaccination", "vaccine_id",
						String.valueOf(position));
			} else {
				sqladptr1.update(contentValues,
						"tbl_vaccination_ar", "vaccine_id",
						String.valueOf(position));
			}

			sqladptr1.close();

			System.out.println("arraypositiongdfcgv"+position);
			// Any nonzero type rereads the table into a new list, so the rows appended above are
			// replaced by ones that carry the new status.
			if(type != 0){
				getVaccinationlist();
			}

			// Copies the mark into the list: row position - 1 gets 1, except vaccine 1, whose row
			// is set to 0. Position 0, meaning no vaccine is left, changes nothing.
			if (arraListvaccinationModels.size() > 0) {
				if (position != 0 && position != 1) {
					System.out.println("positionnn loop2"+position);
					arraListvaccinationModels.get(position - 1).setStatus(1);
				}else if(position == 1){
					arraListvaccinationModels.get(position - 1).setStatus(0);
				}
			}

			// Shows the month that WeekfromDB just saved for the next vaccine.
			textViewDaysInyears
					.setText(""
							+ monthToYearFormatting(AppPreferenceManager
									.getNextvaccinationDate(activity)));
			textViewDays.setText(AppPreferenceManager
					.getNextvaccinationDate(activity));
			VaccinationListAdapter radapter = new VaccinationListAdapter(this,
					arraListvaccinationModels);
			gView.setAdapter(radapter);

			gView.setSmoothScrollbarEnabled(true);
			// Scrolls so the next due vaccine is in view.
			gView.smoothScrollToPosition(position);
			gView.setSelection(position - 1);
			radapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens the detail screen with the whole list and the index of the tapped row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, VaccinationDetail.class);
		intent.putExtra("arrays", arraListvaccinationModels);
		intent.putExtra("pos", position);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// The side menu is toggled before the default back handling runs.
		slidingMenu.toggle();
		super.onBackPressed();
	}

	/**
	 * Replaces the list with a fresh read of the language table, including status values written
	 * by setDateFromsecondTable. Its columns put title before description, unlike
	 * setDateFromsecondTable, and the indices below follow that order.
	 */
	private void getVaccinationlist() {
		arraListvaccinationModels = new ArrayList<VaccinationListmodel>();
		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToRead();

		String colNAme[] = { "month", "title", "description", "status" };
		Cursor cursor = null;

		if (AppPreferenceManager.getlanguagetype(activity) == 1) {
			cursor = sqladptr.queueAll("tbl_vaccination",
					colNAme, "", null);
			cursor.getCount();
		} else {
			cursor = sqladptr.queueAll("tbl_vaccination_ar",
					colNAme, "", null);
			cursor.getCount();
		}

		Log.v("Curser count", "" + cursor.getCount());
		cursor.moveToPosition(0);

		while (!cursor.isAfterLast()) {
			VaccinationListmodel model = new VaccinationListmodel();
			model.setWeek(Integer.parseInt(cursor.getString(0)));
			model.setTitle(cursor.getString(1));
			model.setDescription(cursor.getString(2));
			model.setStatus(Integer.parseInt(cursor.getString(3)));
			arraListvaccinationModels.add(model);

			cursor.moveToNext();

		}
		cursor.close();
		sqladptr.close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A LOGOUT result from a screen started here is passed on to this screen's caller, and
		// this screen closes.
		if (resultCode == IResultConstants.LOGOUT) {
			setResult(IResultConstants.LOGOUT);
			finish();
		}
	}
	
	//Apicall
		private void callApi(final Dialog alrtDbldr1) {
			// Sends the saved user id to the family-members service. Results arrive later through
			// the listener set below.
			String name[] = { "user_id" };
			String value[] = { AppPreferenceManager.getUSERID(activity) };
			Apimanager apicall = new Apimanager("https://clinic.example/api/users/listfamilymembers", name, value, activity,
					true);
			apicall.execute();
			apicall.setDataDownloadListener(new DataDownloadListener() {

				public void dataDownloadedSuccessfully(String response) {

					Log.v("Log", "response " + response);
					try {
						// A null response leaves the family dialog as it is. Any exception during
						// parsing is caught and the dialog is also left unchanged.
						if (response != null) {
							familylist = new ArrayList<FamilyModel>();
							
							JSONObject responseObject = new JSONObject(response);
							
							JSONArray familyListArray = responseObject
									.getJSONObject("response")
									.getJSONArray("familylist");
							for (int i = 0; i < familyListArray.length(); i++) {
								JSONObject Object = familyListArray
										.getJSONObject(i);
								// Only members aged 9 or under are kept. A non-numeric age throws,
								// and the outer catch ends parsing before any adapter is set.
								if(Integer.parseInt(Object.optString("age")) <= 9){
									familylist.add(getValues(Object));	
								}
							
							}
							// With at least one child, the list fills and the calendar switch is
							// shown. With none, the family dialog closes and the manual form opens
							// with flag 0, so saved values prefill it.
							if(familylist.size()>0){
								System.out.println("FAMILYLIST:"+familylist.size());
							 memberadapter = new FamilyMemberAdapter(activity,
									 familylist);
							 list_members.setAdapter(memberadapter);
							 imageButtonCal.setVisibility(View.INVISIBLE);
							 imageButtonAddToCalendar.setVisibility(View.VISIBLE);

							}
							else{
								imageButtonCal.setVisibility(View.VISIBLE);
								imageButtonAddToCalendar.setVisibility(View.INVISIBLE);
								flag = 0;
								alrtDbldr1.cancel();
								showProfileform();
							}
							

						}

					} catch (Exception e) {

					}

				}
			});

		}

		/**
		 * Maps one JSON member to a FamilyModel. optString gives an empty string for a missing
		 * key.
		 */
		private FamilyModel getValues(JSONObject object) {
			FamilyModel fmodel = new FamilyModel();
			System.out.println("Name:"+ object.optString("name"));
			fmodel.setId(object.optString("id"));
			fmodel.setAge(object.optString("age"));
			String dob = object.optString("dofb");

			Log.v("LOG","555LOg "+dob);
			// The date is converted here and later turned into the slash form when the member is
			// tapped.
			fmodel.setDob(Utils.convetionInbabyTips(dob));
			fmodel.setGender(object.optString("gender"));
			fmodel.setName(object.optString("name"));
			fmodel.setUser_id(object.optString("user_id"));
			fmodel.setLanguagetype(object.optString("languagetype"));
			
			return fmodel;

		}
		
		/**
		 * Turns a month count into a years label; an empty string or fewer than 12 months gives
		 * "". For example, 14 gives "(1.2years)", 22 gives "(1.10years)" and 24 gives "(2years)",
		 * so the part after the dot is months, not a decimal.
		 */
		public String monthToYearFormatting(String monthRepresentation) {
			StringBuilder yearRepresentation = new StringBuilder("");
			if (!monthRepresentation.equalsIgnoreCase("")) {
				int numberOfMonth = Integer.parseInt(monthRepresentation);
				if (numberOfMonth >= 12) {
					int month = numberOfMonth % 12;
					int year = (numberOfMonth / 12);
					yearRepresentation.append("(" + year);
					if (month != 0) {
						yearRepresentation.append("." + month + "years)");
					} else {
						yearRepresentation.append("years)");
					}
				}
			}
			return yearRepresentation.toString();
		}
		
		
		/**
		 * Back always returns true here. If the side menu is showing, an exit prompt appears;
		 * otherwise the menu is toggled. Other keys get the default handling.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean preventNormalKeyHandling;
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				if (slidingMenu.isMenuShowing()) {
					preventNormalKeyHandling = true;
					AlertManager
							.exitAlert(activity,
									getResources().getString(R.string.exitMsg));

				} else {
					slidingMenu.toggle();
					preventNormalKeyHandling = true;

				}
			} else {
				preventNormalKeyHandling = super.onKeyDown(keyCode, event);
			}
			return preventNormalKeyHandling;
		}

		

}
