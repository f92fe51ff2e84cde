/*
 * Covers adding, listing, viewing and removing family members across AddFamilyMember,
 * AddMemberHome and FamilyMemberDetails. Each test signs in a new device user through
 * SettingsTest.signIn, so the member list starts empty. The list screen is held in an
 * ActivityController, and pause followed by resume makes it reload. Results are checked through
 * toasts, widget text and the member count the server returns.
 */
package com.nordero.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest extends AppTest {

	/**
	 * Opens the birth-date dialog from the date field, sets the picker and confirms with its Set
	 * button. The month is zero-based as in Calendar, so January is 0.
	 */
	private static void pickBirthDate(AddFamilyMember add, int year, int month, int day) {
		add.findViewById(R.id.txtDOB1).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(year, month, day);
		picker.findViewById(R.id.buttonSet).performClick();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Counts the members the server holds for the user, independently of what any screen shows.
	 */
	private static int storedMembers(String user) throws Exception {
		return post("listfamilymembers", "user_id", user).getJSONArray("familylist").length();
	}

	/**
	 * ShadowToast keeps only the latest toast until it is reset, so an older toast with the same
	 * text can still satisfy this check.
	 */
	private static boolean toast(int id) {
		return RuntimeEnvironment.getApplication().getString(id).equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addViewAndRemoveAMemberWithTheListReloaded() throws Exception {
		SettingsTest.signIn(true);
		ActivityController<AddMemberHome> controller = Robolectric.buildActivity(AddMemberHome.class, new Intent()).setup();
		AddMemberHome home = controller.get();
		final ListView list = (ListView) home.findViewById(R.id.list);
		// The adapter is set only after the first load, so the wait needs a non-null adapter that
		// has zero rows.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 0));

		// The add button is the right-hand button of the header.
		home.findViewById(R.id.relativeHeader).findViewById(R.id.btn_right).performClick();
		final AddFamilyMember add = open(AddFamilyMember.class, nextStarted(home));
		((EditText) add.findViewById(R.id.txtName1)).setText("Mariam");
		// born tomorrow's day in 1992 (a leap year): the birthday is still to come
		Calendar tomorrow = Calendar.getInstance();
		// Tomorrow's day and month are used in 1992, so the birthday has not yet come this year.
		// The age is therefore the current year minus 1992, minus 1. Since 1992 is a leap year,
		// even a tomorrow of 29 February exists in it.
		tomorrow.add(Calendar.DATE, 1);
		pickBirthDate(add, 1992, tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		int age = tomorrow.get(Calendar.YEAR) - 1992 - 1;
		assertEquals(String.valueOf(age), text(add, R.id.txtAge1));
		((EditText) add.findViewById(R.id.txtRelation1)).setText("Daughter");
		add.findViewById(R.id.radioFemale).performClick();
		add.findViewById(R.id.imgSubmit).performClick();
		// The save runs in the background. The screen finishes and shows the success toast only
		// after the server has accepted it.
		assertTrue(waitFor(() -> add.isFinishing() && toast(R.string.SuccessAdded)));

		// Pausing and resuming the home screen reloads its list, which now holds the new row.
		controller.pause().resume();
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
		list.performItemClick(null, 0, 0);
		final FamilyMemberDetails details = open(FamilyMemberDetails.class, nextStarted(home));
		assertTrue(waitFor(() -> text(details, R.id.txtname1).equals("Mariam")));
		// The date is expected as day-month-year with two-digit day and month (%td, %tm), so day 5
		// of month 3 shows as 05-03. The age computed earlier comes last.
		assertEquals(String.format("Female %1$td-%1$tm-1992 Daughter ", tomorrow) + age, text(details, R.id.txtGender1) + " "
				+ text(details, R.id.txtDob1) + " " + text(details, R.id.txtRelation1) + " " + text(details, R.id.txtAge1));

		details.findViewById(R.id.imgRemove).performClick();
		// Removal asks for confirmation first. Pressing the positive button confirms, and idling
		// the main looper runs the work the dialog posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(waitFor(() -> details.isFinishing() && toast(R.string.Successremove)));
		// A second reload after the removal must show an empty list again.
		controller.pause().resume();
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 0));
	}

	/**
	 * A reload whose reply cannot be read as the list must leave the rows already shown. Clicking
	 * a row still opens the details with that row's name.
	 */
	@Test
	public void anUnreadableReloadKeepsTheListAndItsRows() throws Exception {
		String user = SettingsTest.signIn(true);
		// The member is posted straight to the server, so the first load already shows one row.
		post("postaddfamilymembers", "user_id", user, "name", "Sara", "relation", "Daughter");
		ActivityController<AddMemberHome> controller = Robolectric.buildActivity(AddMemberHome.class, new Intent()).setup();
		final ListView list = (ListView) controller.get().findViewById(R.id.list);
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		// the reload's reply is not the list (an image)
		System.setProperty("medcare.server", server() + "/reply.png?");
		// The static isBack flag is set before resume; together they make the home screen reload.
		AddFamilyMember.isBack = true;
		controller.pause().resume();
		// The reload runs while the server property still points at the image reply. server() is
		// called only after that background work is done.
		finishBackgroundTasks();
		server();
		list.performItemClick(null, 0, 0);
		// The details intent carries the row's name as the extra "name".
		assertEquals("Sara", nextStarted(controller.get()).getStringExtra("name"));
	}

	/**
	 * Checks the refusals in order. A blank name gets a field error. A future date picked in the
	 * dialog gets the error_dob toast and leaves the field empty. With no gender chosen, submit
	 * toasts FIELD_BLANK. A future date typed by hand gets error_dob again, and the server ends up
	 * storing nothing.
	 */
	@Test
	public void blankFieldsNoGenderAndFutureBirthDateAreRefused() throws Exception {
		String user = SettingsTest.signIn(true);
		Context context = RuntimeEnvironment.getApplication();
		AddFamilyMember add = open(AddFamilyMember.class, new Intent());
		EditText name = (EditText) add.findViewById(R.id.txtName1);
		EditText dob = (EditText) add.findViewById(R.id.txtDOB1);
		add.findViewById(R.id.imgSubmit).performClick();
		assertEquals(context.getString(R.string.FIELD_BLANK), String.valueOf(name.getError()));

		name.setText("Yusuf");
		// January 1 of next year is always in the future.
		pickBirthDate(add, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		assertTrue(toast(R.string.error_dob));
		assertEquals("", dob.getText().toString());

		// Typing the date as day-month-year skips the picker's check. This gives a past date, so
		// the next refusal can only come from the missing gender.
		dob.setText("3-5-2015");
		((EditText) add.findViewById(R.id.txtRelation1)).setText("Son");
		// Clearing earlier toasts ensures the FIELD_BLANK checked next comes from this submit.
		ShadowToast.reset();
		add.findViewById(R.id.imgSubmit).performClick();
		assertTrue(toast(R.string.FIELD_BLANK));

		add.findViewById(R.id.radioMale).performClick();
		// A typed future date is refused again on submit, not only in the picker.
		dob.setText("1-1-2099");
		add.findViewById(R.id.imgSubmit).performClick();
		assertTrue(toast(R.string.error_dob));
		assertFalse(add.isFinishing());
		assertEquals(0, storedMembers(user));
	}
}
