/*
 * Tests booking, listing, viewing and cancelling appointments and adding one to the calendar.
 * Before each test, server() runs, real spinner selection is turned on and user "1" is signed in.
 * The static helpers are shared with other tests so they can drive the same forms: signIn, book,
 * select, pickDate, pickTime and toastAfterSubmit. Some tests seed data with post calls and then
 * check the screens. Others fill the screens and read back through post what was stored.
 */
package com.nordero.ui.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.adapter.CancelfinderAdapter;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.model.AppointmentListModel;
import com.nordero.ui.contact.RequestForAppointment;
import com.nordero.ui.reminder.ReminderList;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest extends AppTest {

	@Before
	public void signIn() {
		server();
		// a spinner tells its listener once, as on a device
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// User "1" is the default; tests that need another user, or none the server knows, call
		// signIn again.
		signIn("1");
	}

	@After
	public void spinnersAsBefore() {
		// A system property is process-wide, so it is cleared after each test to keep it from
		// reaching other test classes in the same JVM.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/**
	 * Stores the same three preferences as AskDoctorTest.signIn, but for a given ID and without
	 * any server call; an empty ID is used for a user the server does not know.
	 */
	public static void signIn(String user) {
		Context c = RuntimeEnvironment.getApplication();
		AppPreferenceManager.saveUSERID(user, c);
		AppPreferenceManager.saveRegistrationStatus(2, c);
		AppPreferenceManager.saveIsalreadylogin(true, c);
	}

	static String book(String user, String name, String member) throws Exception {
		// Books through the server, bypassing the form, and returns the new appointment_id. The
		// month/day/year date is later shown as "30-12-2030 10:15 AM". Member "0" shows as "Self"
		// in the details.
		return post("postappointment", "user_id", user, "name", name, "gender", "Male", "contact_no", "3900",
				"email", "a@b.example", "prefered_date", "12/30/2030 10:15 AM", "provider_name", "Dr. Karim Saleh",
				"provider_id", "12", "dept_id", "1", "mr_no", "MR1001", "familymember", member).getString("appointment_id");
	}

	static void select(Spinner s, int position) {
		// With real spinner selection on, the listener runs once, on the idle that follows;
		// without the idle the caller would continue before it.
		s.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a date (days from today) in the form's own date dialog or in the platform's one. */
	public static void pickDate(Activity a, int id, int days) {
		// The click opens the dialog, and the idle makes it the latest one. A negative day count
		// gives a past date, and Calendar.add rolls month and year, so 3 days after 30 December
		// lands on 2 January.
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof android.app.DatePickerDialog) {
			((android.app.DatePickerDialog) d).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			((android.app.DatePickerDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
			// Only the platform dialog's confirm is followed by an idle; the custom dialog's
			// buttonSet click is left as is.
			shadowOf(Looper.getMainLooper()).idle();
		} else {
			((DatePicker) d.findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			d.findViewById(R.id.buttonSet).performClick();
		}
	}

	public static void pickTime(Activity a) {
		// Accepts whatever time the dialog presets; no time is chosen.
		a.findViewById(R.id.preferedtimepick).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonSet).performClick();
	}

	public static String toastAfterSubmit(Activity form) {
		// Reset first so a toast from an earlier submit is never returned. The waitFor result is
		// ignored, so with no toast this returns null and the caller's assertEquals fails.
		ShadowToast.reset();
		form.findViewById(R.id.imgSubmit).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void requestFromTheListShowsInTheReloadedList() throws Exception {
		// Adding a member first gives the family spinner more than one entry; the last entry,
		// picked below, is this member.
		post("postaddfamilymembers", "user_id", "1", "name", "Mira Haddad", "age", "7", "gender", "Female", "relation", "Daughter");
		ActivityController<Appoinmentlist> lc = Robolectric.buildActivity(Appoinmentlist.class, new Intent()).setup();
		final Appoinmentlist list = lc.get();
		list.findViewById(R.id.btn_right).performClick();
		final RequestForAppointment form = open(RequestForAppointment.class, nextStarted(list));
		final Spinner dept = (Spinner) form.findViewById(R.id.spinDept);
		final Spinner family = (Spinner) form.findViewById(R.id.spinFamily);
		// Both spinners load from the server, so the department count and a second family entry
		// are awaited together.
		assertTrue(waitFor(() -> dept.getCount() == 5 && family.getCount() > 1));
		select(family, family.getCount() - 1);
		select(dept, 1);
		final Spinner doc = (Spinner) form.findViewById(R.id.spinProviders);
		// Choosing department 1 loads its doctors; three entries are awaited before doctor 2 is
		// chosen.
		assertTrue(waitFor(() -> doc.getCount() == 3));
		select(doc, 2);
		pickDate(form, R.id.preferddatepick, 3);
		pickTime(form);
		((EditText) form.findViewById(R.id.etName)).setText("Rana Listed");
		((EditText) form.findViewById(R.id.etNumber)).setText("3901");
		assertEquals(form.getString(R.string.SuccessRequest), toastAfterSubmit(form));
		assertTrue(form.isFinishing());
		// Pausing and resuming the list's own controller reloads it; the row label is name, a
		// dash, then department.
		lc.pause().resume();
		assertTrue(waitFor(() -> texts(list.findViewById(R.id.list)).contains("Rana Listed-Cardiology")));
		JSONArray rows = post("getappointmentlist", "user_id", "1").getJSONArray("appointments");
		// The new appointment is taken to be the last row of the list reply.
		String id = rows.getJSONObject(rows.length() - 1).getString("id");
		JSONObject stored = post("getappointmentdetails", "user_id", "1", "appointment_id", id).getJSONArray("appointmentdetail").getJSONObject(0);
		// Checks the form sent the chosen member, the chosen doctor and the typed number, joined
		// with "|" for one comparison.
		assertEquals("Mira Haddad|Dr. Karim Saleh|3901", stored.getString("familymember") + "|" + stored.getString("provider_name") + "|" + stored.getString("contact_no"));
	}

	@Test
	public void requestFormRules() {
		RequestForAppointment form = open(RequestForAppointment.class, new Intent());
		final Spinner dept = (Spinner) form.findViewById(R.id.spinDept);
		assertTrue(waitFor(() -> dept.getCount() == 5));
		EditText email = (EditText) form.findViewById(R.id.etEmail);
		email.setText("not-an-email");
		// A bad email is reported before any blank field, and by toast on this form.
		assertEquals(form.getString(R.string.invalid_email), toastAfterSubmit(form));
		email.setText("");
		assertEquals(form.getString(R.string.FIELD_BLANK), toastAfterSubmit(form));
		// Department 3 loads two doctor entries, and entry 1 is chosen before submit.
		select(dept, 3);
		final Spinner doc = (Spinner) form.findViewById(R.id.spinProviders);
		assertTrue(waitFor(() -> doc.getCount() == 2));
		select(doc, 1);
		form.findViewById(R.id.imgSubmit).performClick();
		// With a department and doctor chosen, the next failure is the blank name, shown as a
		// field error.
		assertEquals(form.getString(R.string.FIELD_BLANK), ((EditText) form.findViewById(R.id.etName)).getError());
		((EditText) form.findViewById(R.id.etName)).setText("Rules");
		((EditText) form.findViewById(R.id.etNumber)).setText("3900");
		pickDate(form, R.id.preferddatepick, -1);
		pickTime(form);
		// A date one day back fails with today_date_errors.
		assertEquals(form.getString(R.string.today_date_errors), toastAfterSubmit(form));
		pickDate(form, R.id.preferddatepick, 5);
		// The next preferred date, 4 days ahead, is before the preferred date, 5 days ahead.
		pickDate(form, R.id.nextprefereddatepick, 4);
		form.findViewById(R.id.nextpreferdtimepick).performClick();
		((android.app.TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(form.getString(R.string.preferred_date_error), toastAfterSubmit(form));
		// a user the server does not know: the reply has no Success
		signIn("");
		// Moving the next date to 6 days clears the order error, leaving the server's reply as the
		// only failure; the form then stays open.
		pickDate(form, R.id.nextprefereddatepick, 6);
		assertEquals(form.getString(R.string.common_error_message), toastAfterSubmit(form));
		assertFalse(form.isFinishing());
	}

	@Test
	public void listRowOpensTheStoredDetails() throws Exception {
		// A separate user keeps this test's list apart from user "1"'s rows.
		signIn("2");
		String member = post("postaddfamilymembers", "user_id", "2", "name", "Yusuf Nasser", "age", "9", "gender", "Male",
				"relation", "Son").getString("member_id");
		book("2", "Omar For Son", member);
		final Appoinmentlist list = open(Appoinmentlist.class, new Intent());
		final ListView rows = (ListView) list.findViewById(R.id.list);
		assertTrue(waitFor(() -> texts(rows).contains("Omar For Son-Cardiology")));
		// The last row is the appointment just booked; the started intent carries getSubmit as the
		// string "true".
		rows.performItemClick(null, rows.getCount() - 1, 0);
		Intent next = nextStarted(list);
		assertEquals("true", next.getStringExtra("getSubmit"));
		final AppointmentDetailView details = open(AppointmentDetailView.class, next);
		// "Pending" appears once the details load; only then is the whole screen read and checked.
		assertTrue(waitFor(() -> texts(details.getWindow().getDecorView()).contains("Pending")));
		String shown = texts(details.getWindow().getDecorView());
		for (String s : new String[] { "Omar For Son", "Yusuf Nasser", "Cardiology", "Dr. Karim Saleh", "30-12-2030 10:15 AM", "MR1001" })
			assertTrue(shown, shown.contains(s));
	}

	@Test
	public void cancelFromTheDetails() throws Exception {
		// Member "0" books for the user itself.
		String id = book("1", "To Cancel", "0");
		final AppointmentDetailView details = open(AppointmentDetailView.class,
				new Intent().putExtra("getSubmit", "true").putExtra("appointment_id", id));
		// "Self" is the text awaited for member "0".
		assertTrue(waitFor(() -> texts(details.getWindow().getDecorView()).contains("Self")));
		// From a details screen opened with getSubmit "true", btnSave starts the cancellation
		// screen.
		details.findViewById(R.id.btnSave).performClick();
		Intent next = nextStarted(details);
		final cancellation cancel = open(cancellation.class, next);
		assertTrue(texts(cancel.getWindow().getDecorView()).contains("Cardiology"));
		cancel.findViewById(R.id.btnSave).performClick();
		assertTrue(waitFor(() -> cancel.isFinishing()));
		// A successful cancel finishes with RESULT_OK and sets the static cancellation.isBack
		// flag.
		assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
		assertEquals(cancel.getString(R.string.cancel_success), ShadowToast.getTextOfLatestToast());
		assertTrue(cancellation.isBack);
		// Feeding that result back to the details screen makes it finish too.
		shadowOf(details).receiveResult(next, Activity.RESULT_OK, null);
		assertTrue(details.isFinishing());
		final Appoinmentlist list = open(Appoinmentlist.class, new Intent());
		final ListView rows = (ListView) list.findViewById(R.id.list);
		assertTrue(waitFor(() -> texts(rows).contains("To Cancel-Cardiology")));
		// Loading the list clears the static flag, so it does not carry into later screens.
		assertFalse(cancellation.isBack);
		// The canceled row's confirmation mark is hidden.
		assertEquals(View.GONE, rows.getChildAt(rows.getCount() - 1).findViewById(R.id.cnfrmImage).getVisibility());
		final AppointmentDetailView again = open(AppointmentDetailView.class,
				new Intent().putExtra("getSubmit", "true").putExtra("appointment_id", id));
		assertTrue(waitFor(() -> texts(again.getWindow().getDecorView()).contains("Canceled")));
	}

	@Test
	public void reusedRowOfAConfirmedAppointmentHidesTheMark() {
		// Rows are built directly, with no server: status "2" then status "0".
		java.util.ArrayList<AppointmentListModel> rows = new java.util.ArrayList<AppointmentListModel>();
		for (String status : new String[] { "2", "0" }) {
			AppointmentListModel m = new AppointmentListModel();
			m.setStatus(status);
			m.setPrefered_date("12/30/2030 10:15 AM");
			rows.add(m);
		}
		CancelfinderAdapter adapter = new CancelfinderAdapter(RuntimeEnvironment.getApplication(), rows, null);
		View row = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.cnfrmImage).getVisibility());
		// Row 0's view is passed back as the convertView for row 1, so the adapter must hide the
		// mark it showed for status "2" when it reuses the view for status "0".
		assertEquals(View.GONE, adapter.getView(1, row, null).findViewById(R.id.cnfrmImage).getVisibility());
	}

	@Test
	public void submitBeforeTheDetailsLoadStillNamesTheAppointment() {
		AppointmentDetailView details = open(AppointmentDetailView.class,
				new Intent().putExtra("getSubmit", "true").putExtra("appointment_id", "no-such"));
		details.findViewById(R.id.btnSave).performClick();
		// Submit still passes the appointment_id taken from the intent.
		assertEquals("no-such", nextStarted(details).getStringExtra("appointment_id"));
	}

	@Test
	public void addToCalendarFromTheReminderList() throws Exception {
		// Only the fields the reminder and calendar path read are sent.
		post("postappointment", "user_id", "1", "name", "Calendar", "prefered_date", "12/30/2030 12:30 PM",
				"provider_name", "Dr. Karim Saleh", "dept_id", "1");
		// The key "appointment" makes the reminder list show appointments.
		ReminderList reminders = open(ReminderList.class, new Intent().putExtra("key", "appointment"));
		final ListView rows = (ListView) reminders.findViewById(R.id.listViewAlerts);
		assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
		int row = rows.getAdapter().getCount() - 1;
		assertTrue(texts(rows.getAdapter().getView(row, null, rows)).contains("Calendar"));
		// The shadow's performItemClick calls the item listener for the row directly.
		shadowOf(rows).performItemClick(row);
		final AppointmentDetailView details = open(AppointmentDetailView.class, nextStarted(reminders));
		// Details opened from the reminder list hide the cancel button.
		assertEquals(View.GONE, details.findViewById(R.id.btnSave).getVisibility());
		assertTrue(waitFor(() -> texts(details.getWindow().getDecorView()).contains("Calendar")));
		details.findViewById(R.id.addtocalnder).performClick();
		Intent editor = nextStarted(details);
		assertEquals(Intent.ACTION_EDIT, editor.getAction());
		assertEquals("Dr. Karim Saleh", editor.getStringExtra(CalendarContract.Events.TITLE));
		// The begin time is the default-zone epoch time of the booked date, with 12:30 PM written
		// as 12:30 in 24-hour form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-12-30 12:30").getTime(),
				editor.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
	}
}
