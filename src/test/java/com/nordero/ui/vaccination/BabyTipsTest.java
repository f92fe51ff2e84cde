/*
 * Robolectric tests of the BabyTips screen. The screen takes a child's birth date either from a
 * family-member list dialog, after signing in through the test server, or from a manual form with
 * a date picker. It then fills in the name, the birth date, two age counters and an 18-row vaccine
 * list. signedInWithChildren prepares the server and preferences before open is called, and
 * pickFirstChild then finds the dialog and taps its only row. Tests check refusal of future or
 * missing birth dates, the detail screen, the calendar events and that ticks survive reopening.
 * Locale and TimeZone defaults change only inside try/finally blocks.
 */
package com.nordero.ui.vaccination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BabyTipsTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** A fresh signed-in user with one child per birth date (M/d/yyyy, as AddFamilyMember posts); the last child's id. */
	private String signedInWithChildren(String device, String... dobs) throws Exception {
		server();
		String user = post("devicereg", "device_id", device).getString("user_id"), id = null;
		AppPreferenceManager.saveUSERID(user, context);
		AppPreferenceManager.saveIsalreadylogin(true, context);
		// id ends as the last child's member id, and stays null when no dates are given.
		for (String dob : dobs) {
			id = post("postaddfamilymembers", "user_id", user, "name", "Lina", "age", "0", "gender", "Female", "dofb", dob)
					.getString("member_id");
		}
		// Adam, born in 2013, is posted after the children and his id is not kept; with one child
		// posted, pickFirstChild's count of 1 shows the screen lists only the child.
		post("postaddfamilymembers", "user_id", user, "name", "Adam", "age", "12", "gender", "Male", "dofb", "1/5/2013");
		return id;
	}

	private ListView pickFirstChild(BabyTips screen) {
		ListView list = null;
		// Every shown dialog is scanned and the last one holding the family list wins; that list
		// fills only after the server replies, hence the wait below.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(R.id.list_family_member) != null) {
				list = (ListView) dialog.findViewById(R.id.list_family_member);
			}
		}
		final ListView members = list;
		assertTrue(waitFor(() -> members.getAdapter() != null));
		assertEquals(1, members.getAdapter().getCount());
		// Tapping row 0 chooses the child; the vaccine list is then read from the screen itself,
		// not from the dialog.
		shadowOf(members).performItemClick(0);
		return (ListView) screen.findViewById(R.id.gridView1);
	}

	private String text(BabyTips screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void childFromFamilyListShowsScheduleDetailAndCalendarEvents() throws Exception {
		Date today = new Date();
		String id = signedInWithChildren("baby-tips-1", new SimpleDateFormat("M/d/yyyy").format(today));
		// another child's id that holds this one's is stored already
		AppPreferenceManager.setProfileIDBabyVaccination(context, "," + id + "0");
		BabyTips screen = open(BabyTips.class, new Intent(context, BabyTips.class));
		ListView vaccines = pickFirstChild(screen);
		assertEquals("Lina", text(screen, R.id.textGuest));
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(today), text(screen, R.id.textDate1));
		// Born today is day 1: 0 full months and the first month begun, the same count the manual
		// test checks at 45 days old (1 and 2).
		assertEquals("0", text(screen, R.id.textViewWeek));
		assertEquals("1", text(screen, R.id.textViewDays));
		// The 18 rows here match the 18 calendar events inserted below, one per vaccine.
		assertEquals(18, vaccines.getAdapter().getCount());
		assertTrue(ticked(vaccines, 2));

		shadowOf(vaccines).performItemClick(2);
		VaccinationDetail detail = open(VaccinationDetail.class, nextStarted(screen));
		assertTrue(texts(detail.getWindow().getDecorView()).contains("Hepatitis B, second dose"));

		// The add-to-calendar click runs under an Arabic default locale, so the titles and times
		// checked below must not depend on it; finally puts US back for later tests.
		Locale.setDefault(new Locale("ar"));
		try {
			screen.findViewById(R.id.imageButtonAddToCalendar).performClick();
		} finally {
			Locale.setDefault(Locale.US);
		}
		List<ShadowContentResolver.InsertStatement> events = shadowOf(context.getContentResolver()).getInsertStatements();
		assertEquals(18, events.size());
		ContentValues first = events.get(0).getContentValues();
		assertEquals(CalendarContract.Events.CONTENT_URI, events.get(0).getUri());
		assertEquals("Lina - BCG", first.getAsString(CalendarContract.Events.TITLE));
		// The first event, BCG for a child born today, must start at 09:00:00.000 local time today
		// and end 3,600,000 ms, one hour, later.
		Calendar nine = Calendar.getInstance();
		nine.set(Calendar.HOUR_OF_DAY, 9);
		nine.set(Calendar.MINUTE, 0);
		nine.set(Calendar.SECOND, 0);
		nine.set(Calendar.MILLISECOND, 0);
		assertEquals(nine.getTimeInMillis(), (long) first.getAsLong(CalendarContract.Events.DTSTART));
		assertEquals(nine.getTimeInMillis() + 3600000, (long) first.getAsLong(CalendarContract.Events.DTEND));
	}

	@Test
	public void futureBirthDateFromFamilyListIsRefused() throws Exception {
		// Born 20 days from now: the screen must refuse it with a toast and store no birth date,
		// so the preference stays empty.
		signedInWithChildren("baby-tips-2", new SimpleDateFormat("M/d/yyyy").format(Utils.addDays(new Date(), 20)));
		BabyTips screen = open(BabyTips.class, new Intent(context, BabyTips.class));
		pickFirstChild(screen);
		assertEquals(context.getString(R.string.error_dateofbirth), ShadowToast.getTextOfLatestToast());
		assertEquals("", AppPreferenceManager.getbirthdate(context));
	}

	@Test
	public void childWithNoBirthDateIsRefusedAndAddsNoEvents() throws Exception {
		// a member saved with no birth date comes back as null
		signedInWithChildren("baby-tips-3", "null");
		BabyTips screen = open(BabyTips.class, new Intent(context, BabyTips.class));
		pickFirstChild(screen);
		assertEquals(context.getString(R.string.error_dateofbirth), ShadowToast.getTextOfLatestToast());
		// With no usable birth date, tapping add to calendar must insert nothing.
		screen.findViewById(R.id.imageButtonAddToCalendar).performClick();
		assertTrue(shadowOf(context.getContentResolver()).getInsertStatements().isEmpty());
	}

	/**
	 * Opens the date picker from the form's date field, then sets it; Calendar.MONTH is
	 * zero-based, as DatePicker.updateDate expects, so it is passed unchanged.
	 */
	private void pickDate(Dialog form, Date date) {
		form.findViewById(R.id.edt_duedates).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		picker.findViewById(R.id.buttonSet).performClick();
	}

	@Test
	public void manualFormRefusesFutureDateThenTakesValidOneAndKeepsTicks() {
		BabyTips screen = open(BabyTips.class, new Intent(context, BabyTips.class));
		// With no user saved, the latest dialog on opening is the manual form.
		Dialog form = ShadowDialog.getLatestDialog();
		pickDate(form, Utils.addDays(new Date(), 3));
		assertEquals(context.getString(R.string.error_dateofbirth), ShadowToast.getTextOfLatestToast());
		// 45 days old: day 46, two months begun, age 1 month, next vaccines at month 2
		pickDate(form, Utils.addDays(new Date(), -45));
		// A valid date fills the field; the refusal just above does not block a second pick.
		assertFalse(((EditText) form.findViewById(R.id.edt_duedates)).getText().toString().equals(""));
		((EditText) form.findViewById(R.id.edt_firstname)).setText("Noor");
		((EditText) form.findViewById(R.id.edt_lastname)).setText("Ali");
		// The header must show first and last name joined by a space.
		form.findViewById(R.id.btnset).performClick();
		assertEquals("Noor Ali", text(screen, R.id.textGuest));
		assertEquals("1", text(screen, R.id.textViewWeek));
		assertEquals("2", text(screen, R.id.textViewDays));

		ListView vaccines = (ListView) screen.findViewById(R.id.gridView1);
		// The tick is made by clicking the checkbox on a freshly built row; reopening below must
		// show it again.
		vaccines.getAdapter().getView(0, null, vaccines).findViewById(R.id.checkBoxStatus).performClick();
		AppPreferenceManager.saveIsalreadylogin(false, context);
		BabyTips again = open(BabyTips.class, new Intent(context, BabyTips.class));
		assertEquals("1", text(again, R.id.textViewWeek));
		ListView reloaded = (ListView) again.findViewById(R.id.gridView1);
		// Row 0 was clicked above; row 3 must also come back ticked.
		assertTrue(ticked(reloaded, 0));
		assertTrue(ticked(reloaded, 3));

		// Reopening the form and cancelling it must leave the name already shown.
		again.findViewById(R.id.imageButtonCal).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
		assertEquals("Noor Ali", text(again, R.id.textGuest));
	}

	@Test
	public void setRefusesABirthDateThatIsNoLongerPast() {
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		// Kiritimati is UTC+14 and Honolulu UTC-10, 24 hours apart: noon of a day in Kiritimati is
		// noon of the day before in Honolulu, so today as picked there has not begun in Honolulu.
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Pacific/Kiritimati"));
		try {
			open(BabyTips.class, new Intent(context, BabyTips.class));
			Dialog form = ShadowDialog.getLatestDialog();
			pickDate(form, new Date());
			// a flight to Honolulu, a day behind: the day picked has not begun there
			java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Pacific/Honolulu"));
			// The date was picked under Kiritimati, yet btnset must still refuse it, so the check
			// has to run again at set time against the zone then in force.
			form.findViewById(R.id.btnset).performClick();
			assertEquals(context.getString(R.string.error_dateofbirth), ShadowToast.getTextOfLatestToast());
		} finally {
			// Restores the zone in force before the test.
			java.util.TimeZone.setDefault(zone);
		}
	}

	/**
	 * Builds a fresh row view for the position, so the checkbox shows what the adapter holds for
	 * that row rather than an old view.
	 */
	private boolean ticked(ListView vaccines, int row) {
		return ((CheckBox) vaccines.getAdapter().getView(row, null, vaccines).findViewById(R.id.checkBoxStatus)).isChecked();
	}
}
