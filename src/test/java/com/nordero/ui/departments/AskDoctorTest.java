/*
 * Covers asking a doctor a question. The tests go through choosing a department, doctor and
 * member, the checks before submit, the warning for a doctor of another language, and how the
 * questions list and details show answered and unanswered questions. signIn registers a device
 * with the server and stores the returned user as logged in. askCardiology builds on it to reach a
 * loaded AskDoctor screen, whose public fields the tests then drive. Every spinner selection and
 * touch is followed by idling the main looper, so its callback runs before the next step.
 */
package com.nordero.ui.departments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AskDoctorTest extends AppTest {

	/**
	 * Application context shared by all tests and by the helpers.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** A fresh user that the server stand-in knows (a new device's walk-in user), signed in on this device. */
	public static String signIn(Context context, String device) {
		// Any failure of the post or of the JSON read is rethrown unchecked, so callers, including
		// tests in other packages, need not declare exceptions.
		try {
			// The reply must carry user_id or getString throws, which fails the calling test here.
			String user = post("devicereg", "device_id", device, "devicetype", "2").getString("user_id");
			AppPreferenceManager.saveUSERID(user, context);
			// Status 2 plus the already-logged-in flag let screens that need a user open directly,
			// without going through Login.
			AppPreferenceManager.saveRegistrationStatus(2, context);
			AppPreferenceManager.saveIsalreadylogin(true, context);
			return user;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Signs a fresh user in, and opens AskDoctor as HospitalDepartments does for its first department (Cardiology). */
	private AskDoctor askCardiology(String device) {
		signIn(context, device);
		AppPreferenceManager.savefullname("Sara Haddad", context);
		AppPreferenceManager.savephno("97333334444", context);
		AppPreferenceManager.setPreference(context, "patient@clinic.example", "patient1");
		final HospitalDepartments depts = open(HospitalDepartments.class, new Intent(context, HospitalDepartments.class));
		// The department list loads from the server; five rows are awaited before row 0 is
		// clicked.
		assertTrue(waitFor(() -> depts.lstdepartments.getCount() == 5));
		depts.lstdepartments.performItemClick(null, 0, 0);
		final AskDoctor ask = open(AskDoctor.class, nextStarted(depts));
		// The doctor and member spinners fill separately, so the method returns only once both
		// have their expected counts of 3 and 1.
		assertTrue(waitFor(() -> ask.spDoctors.getCount() == 3 && ask.spMemebers.getCount() == 1));
		return ask;
	}

	/**
	 * The looper is idled between selection and typing so the doctor's selection callback has run
	 * when the question is set.
	 */
	private void pick(AskDoctor ask, int doctor, String question) {
		ask.spDoctors.setSelection(doctor);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) ask.findViewById(R.id.edtQuest)).setText(question);
	}

	@Test
	public void askDoctorThenQuestionsListShowsItUnanswered() {
		signIn(context, "i6-ask");
		// The controller is kept so this same list can be paused and resumed later to reload it.
		ActivityController<QuestionsList> lists = Robolectric.buildActivity(QuestionsList.class,
				new Intent(context, QuestionsList.class));
		final QuestionsList list = lists.setup().get();
		assertTrue(waitFor(() -> list.listQuestions.getAdapter() != null));
		// The split button starts the department list, the way into asking a question.
		list.splitQuest.performClick();
		assertEquals(HospitalDepartments.class.getName(), nextStarted(list).getComponent().getClassName());

		// The same device string as above means the question is asked as the user whose list is
		// already open.
		AskDoctor ask = askCardiology("i6-ask");
		assertEquals("Cardiology", ask.Department);
		pick(ask, 1, "Is my blood pressure too high?");
		ask.findViewById(R.id.imgSubmit).performClick();
		assertTrue(waitFor(() -> context.getString(R.string.sucessfullyquestion).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(ask.isFinishing());

		// The static flag is set before pause and resume so the resumed list fetches its questions
		// again.
		HospitalDepartments.isBack = true;
		lists.pause().resume();
		assertTrue(waitFor(() -> list.listQuestions.getCount() == 2));
		// The count of 2 includes the single footer, leaving one question row.
		assertEquals(1, list.listQuestions.getFooterViewsCount());
		// A hidden status image marks a question without an answer; the answered test below
		// expects it visible.
		assertEquals(View.GONE, list.listQuestions.getAdapter().getView(0, null, list.listQuestions)
				.findViewById(R.id.statusImg).getVisibility());
		list.listQuestions.performItemClick(null, 0, 0);
		QuestionDetails details = open(QuestionDetails.class, nextStarted(list));
		String shown = texts(details.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Is my blood pressure too high?") && shown.contains("Dr. Layla Mansour"));
		// An unanswered question shows an empty answer text.
		assertEquals("", details.txtAnswer.getText().toString());
	}

	@Test
	public void patientOfTheClinicSeesItsAnsweredQuestion() {
		server();
		// User "1" is stored directly with no registration call; the answered question shown below
		// belongs to that user's server data.
		AppPreferenceManager.saveUSERID("1", context);
		AppPreferenceManager.saveRegistrationStatus(2, context);
		AppPreferenceManager.saveIsalreadylogin(true, context);
		final QuestionsList list = open(QuestionsList.class, new Intent(context, QuestionsList.class));
		assertTrue(waitFor(() -> list.listQuestions.getCount() == 2));
		assertEquals(View.VISIBLE, list.listQuestions.getAdapter().getView(0, null, list.listQuestions)
				.findViewById(R.id.statusImg).getVisibility());
		list.listQuestions.performItemClick(null, 0, 0);
		QuestionDetails details = open(QuestionDetails.class, nextStarted(list));
		String shown = texts(details.getWindow().getDecorView());
		assertTrue(shown, shown.contains("150/95 in the evening. Is that normal?")
				&& shown.contains("Keep a daily log of your blood pressure for two weeks"));
	}

	@Test
	public void submitNeedsDepartmentDoctorAndQuestion() {
		server();
		// Opened with an empty intent, AskDoctor has no department, so the very first submit
		// already fails with a toast.
		AskDoctor noDept = open(AskDoctor.class, new Intent(context, AskDoctor.class));
		noDept.findViewById(R.id.imgSubmit).performClick();
		assertEquals(context.getString(R.string.FIELD_BLANK), ShadowToast.getTextOfLatestToast());

		AskDoctor ask = askCardiology("i6-blank");
		// Resetting the toasts ensures that the next one read comes from this second click.
		ShadowToast.reset();
		ask.findViewById(R.id.imgSubmit).performClick();
		assertEquals(context.getString(R.string.FIELD_BLANK), ShadowToast.getTextOfLatestToast());
		// With a doctor chosen but an empty question, the failure moves from a toast to the
		// question field's error.
		pick(ask, 1, "");
		ask.findViewById(R.id.imgSubmit).performClick();
		assertEquals(context.getString(R.string.FIELD_BLANK), ((EditText) ask.findViewById(R.id.edtQuest)).getError());
	}

	@Test
	public void doctorOfOtherLanguageIsWarnedOnce() {
		AskDoctor ask = askCardiology("i6-lang");
		EditText quest = (EditText) ask.findViewById(R.id.edtQuest);
		// Touching the question field before any doctor is chosen shows the error_doc dialog.
		touch(quest);
		assertEquals(context.getString(R.string.error_doc), message());
		pick(ask, 2, "Can I still play football?");
		touch(quest);
		// Doctor entry 2 triggers the language warning when the question field is touched.
		assertEquals(context.getString(R.string.lang_error_arb), message());
		// The warning is accepted, then the shadow's dialog record is cleared, so a null latest
		// dialog proves the next touch showed none.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
		touch(quest);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		ask.findViewById(R.id.imgSubmit).performClick();
		// After the warning, submit still goes through and closes the form.
		assertTrue(waitFor(() -> ask.isFinishing()));
	}

	/**
	 * A single ACTION_UP at (1,1) is what these field touches send; idling afterwards lets any
	 * dialog it opens be showing before the caller reads it.
	 */
	private static void touch(EditText view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message() {
		// Throws NullPointerException if no alert dialog has been shown since the last reset.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
