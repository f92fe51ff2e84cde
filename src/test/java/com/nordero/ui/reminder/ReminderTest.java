/*
 * Exercises the reminder section: appointment and medication lists loaded from the server, the
 * pregnancy follow-up with its date form, due-date arithmetic, alarm and weekly list, and the baby
 * first-year schedule built from a birth date. fromHome opens the reminder home, clicks a row and
 * returns the Intent that row started, which each test then opens. Saved dates are read back
 * through AppPreferenceManager, and calendar Intents are checked for their title and begin time.
 */
package com.nordero.ui.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Utils;
import com.nordero.ui.alerts.MedicationAlertdetails;
import com.nordero.ui.finder.AppointmentDetailView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The form and the saved preferences use dd/MM/yyyy text, and a fixed English locale keeps the
	 * formatted digits predictable.
	 */
	private final SimpleDateFormat ddMMyyyy = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

	private Intent fromHome(int row) {
		ReminderHome home = open(ReminderHome.class, new Intent());
		home.findViewById(row).performClick();
		return nextStarted(home);
	}

	private ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	@Test
	public void appointmentReminderListsAppointmentsAndOpensCalendarMode() throws Exception {
		server();
		// Registers a user and stores its id so the appointment posted below belongs to the user
		// the list loads for.
		String user = post("devicereg", "device_id", "reminder-test").getString("user_id");
		AppPreferenceManager.saveUSERID(user, context);
		post("postappointment", "user_id", user, "name", "Sara Haddad", "prefered_date", "2030-05-01 10:30:00", "dept_id", "1",
				"provider_name", "Dr Amal");
		Intent intent = fromHome(R.id.relativeAppoinmentreminder);
		assertEquals("appointment", intent.getStringExtra("key"));
		ReminderList reminders = open(ReminderList.class, intent);
		final ListView rows = list(reminders, R.id.listViewAlerts);
		assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));
		assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("Sara Haddad"));
		shadowOf(rows).performItemClick(0);
		Intent detail = nextStarted(reminders);
		assertEquals(AppointmentDetailView.class.getName(), detail.getComponent().getClassName());
		// The flag is passed as the string "false", not as a boolean extra.
		assertEquals("false", detail.getStringExtra("getSubmit"));
		assertEquals("2030-05-01 10:30:00", detail.getStringExtra("appDate"));
		reminders.findViewById(R.id.btn_right).performClick();
		// The right header button opens calendar mode as an ACTION_EDIT Intent.
		assertEquals(Intent.ACTION_EDIT, nextStarted(reminders).getAction());
	}

	@Test
	public void medicationReminderOpensMedicineAndAddsItToCalendar() throws Exception {
		server();
		Intent intent = fromHome(R.id.relativeMedicationreminder);
		ReminderList reminders = open(ReminderList.class, intent);
		final ListView rows = list(reminders, R.id.listViewAlerts);
		// The server's medication list has three rows; row 1 is the Metformin entry.
		assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3));
		shadowOf(rows).performItemClick(1);
		Intent detail = nextStarted(reminders);
		assertEquals(MedicationAlertdetails.class.getName(), detail.getComponent().getClassName());
		MedicationAlertdetails medicine = open(MedicationAlertdetails.class, detail);
		String shown = texts(medicine.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Metformin 500 mg") && shown.contains("Twice daily"));
		medicine.findViewById(R.id.addtocalnder).performClick();
		Intent event = nextStarted(medicine);
		assertEquals("Metformin 500 mg", event.getStringExtra(CalendarContract.Events.TITLE));
		// The begin time is midnight on 2024-06-01 in the default time zone, the same way the
		// expected value is parsed.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-06-01").getTime(),
				event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
	}

	@Test
	public void pregnancyFollowUpTakesDatesSchedulesAlarmAndOpensWeek() throws Exception {
		server();
		// An empty due date is what makes the screen show the date form on opening.
		AppPreferenceManager.setPregnancyDueDate(context, "");
		Intent intent = fromHome(R.id.relativepregnancyFollowUp);
		assertEquals("pregnancy", intent.getStringExtra("type"));
		ReminderDetailList weeks = open(ReminderDetailList.class, intent);
		Dialog form = ShadowDialog.getLatestDialog();
		assertTrue(form.isShowing());
		// A last period 70 days ago puts the pregnancy in week 10.
		Date lmp = Utils.addDays(new Date(), -70);
		((EditText) form.findViewById(R.id.lmp_date)).setText(ddMMyyyy.format(lmp));
		form.findViewById(R.id.btnset).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(!form.isShowing());
		// The due date is the last period plus 280 days, that is 40 weeks.
		String due = ddMMyyyy.format(Utils.addDays(lmp, 280));
		assertEquals(due, AppPreferenceManager.getPregnancyDueDate(context));
		assertEquals(ddMMyyyy.format(lmp), AppPreferenceManager.getLMBDate(context));
		assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm());

		ListView rows = list(weeks, R.id.list);
		// One row per week of the 40.
		assertEquals(40, rows.getAdapter().getCount());
		// Row 9 is passed on as pos 9 and shown as Week 10, since the rows count from zero.
		shadowOf(rows).performItemClick(9);
		Intent week = nextStarted(weeks);
		assertEquals(9, week.getIntExtra("pos", -1));
		Pregnancyfollowupdetails details = open(Pregnancyfollowupdetails.class, week);
		assertTrue(texts(details.getWindow().getDecorView()).contains("Week 10"));
		details.findViewById(R.id.imgcalendar).performClick();
		Intent event = nextStarted(details);
		// week 10 falls 30 weeks before the due date
		assertEquals(Utils.addDays(ddMMyyyy.parse(due), -210).getTime(),
				event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
	}

	@Test
	public void dateFormTakesDueDateAloneAndRefusesNoDate() throws Exception {
		AppPreferenceManager.setPregnancyDueDate(context, "");
		Intent intent = new Intent(context, ReminderDetailList.class).putExtra("type", "pregnancy");
		open(ReminderDetailList.class, intent);
		Dialog form = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.btnset).performClick();
		// With neither date filled, Set shows error_LMP and keeps the form open.
		assertEquals(context.getString(R.string.error_LMP), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isShowing());
		((EditText) form.findViewById(R.id.due_date1)).setText("15/10/2030");
		form.findViewById(R.id.btnset).performClick();
		assertEquals("15/10/2030", AppPreferenceManager.getPregnancyDueDate(context));
		// Given only a due date, the last period is derived as 280 days earlier: 15/10/2030 minus
		// 280 days is 08/01/2030.
		assertEquals("08/01/2030", AppPreferenceManager.getLMBDate(context));
		// with a due date saved the form is not asked for again
		ShadowDialog.reset();
		open(ReminderDetailList.class, intent);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void babyFirstYearDatesRemindersFromBirthDateOnce() {
		// The baby schedule's type extra is spelled "babby", and with no birth date the list goes
		// straight to ReminderDetail.
		Intent intent = fromHome(R.id.relativeBabyFirstYear);
		assertEquals("babby", intent.getStringExtra("type"));
		ReminderDetailList empty = open(ReminderDetailList.class, intent);
		Intent pick = nextStarted(empty);
		assertEquals(ReminderDetail.class.getName(), pick.getComponent().getClassName());
		// The date is picked twice; each pass opens the Intent the previous one started, and each
		// time the detail screen starts the list again.
		for (int i = 0; i < 2; i++) {
			ReminderDetail detail = open(ReminderDetail.class, pick);
			detail.findViewById(R.id.bAddToCalendar).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2030, 0, 25);
			dialog.findViewById(R.id.buttonSet).performClick();
			assertTrue(!dialog.isShowing());
			intent = nextStarted(detail);
		}
		ReminderDetailList reminders = open(ReminderDetailList.class, intent);
		ListView rows = list(reminders, R.id.list);
		// Eight rows after two picks shows that the schedule is built once, not appended to on
		// each pick.
		assertEquals(8, rows.getAdapter().getCount());
		// Row 1 falls one week after the 25/01/2030 birth date, and row 7 one year after it.
		assertEquals("01/02/2030\nOne week check: weight and feeding", rows.getAdapter().getItem(1));
		assertEquals("25/01/2031\nFirst birthday vaccines", rows.getAdapter().getItem(7));
	}

	@Test
	public void reminderHomeFooterStartsNothingAndShortWeekListCountsZero() {
		ReminderHome home = open(ReminderHome.class, new Intent());
		ListView rows = list(home, R.id.lstreminders);
		assertEquals(3, rows.getCount());
		// The home list has three rows, and the last one is disabled, so tapping it starts
		// nothing.
		assertTrue(!rows.getAdapter().isEnabled(2));
		java.util.ArrayList<com.nordero.model.ReminderListModel> two = new java.util.ArrayList<>();
		two.add(new com.nordero.model.ReminderListModel());
		two.add(new com.nordero.model.ReminderListModel());
		// A ReminderListAdapter given only two models reports a count of 0.
		assertEquals(0, new com.nordero.adapter.ReminderListAdapter(context, two).getCount());
	}
}
