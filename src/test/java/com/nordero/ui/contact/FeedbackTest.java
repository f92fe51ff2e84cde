/*
 * Exercises the contact screens: the feedback form, the contact list that leads to feedback or to
 * a doctor-message form, and the general appointment request form. Tests that send something first
 * call AskDoctorTest.signIn with their own device string, so each one works as its own fresh user.
 * The validation test never signs in because every click stops before a request. Success is read
 * from the latest toast. Failures are read from a field's error, or from a toast where the form
 * reports that way.
 */
package com.nordero.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.ui.departments.AskDoctorTest;
import com.nordero.ui.departments.QuestionsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTest {

	/**
	 * Application context shared by all tests, used to read the expected message strings.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Finds the view, sets its text and returns it so the caller can later read or change its
	 * error and text; a non-EditText ID throws ClassCastException.
	 */
	private static EditText field(Activity screen, int id, String text) {
		EditText field = (EditText) screen.findViewById(id);
		field.setText(text);
		return field;
	}

	@Test
	public void sendFeedback() {
		// A device string used by no other test keeps this user's sent rows apart from the rows
		// the other tests create.
		AskDoctorTest.signIn(context, "i6-feedback");
		Feedback feedback = open(Feedback.class, new Intent(context, Feedback.class));
		field(feedback, R.id.etName, "Sara Haddad");
		field(feedback, R.id.etNumber, "97333334444");
		field(feedback, R.id.etEmail, "patient@clinic.example");
		field(feedback, R.id.etMessage, "The waiting room was clean and quiet.");
		feedback.findViewById(R.id.imgSend).performClick();
		// The success toast appears only after the reply, so its text is polled until it matches.
		assertTrue(waitFor(() -> context.getString(R.string.send_feedback_success).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void feedbackChecksEmailThenEachBlankField() {
		Feedback feedback = open(Feedback.class, new Intent(context, Feedback.class));
		EditText email = field(feedback, R.id.etEmail, "not-an-email");
		EditText name = field(feedback, R.id.etName, "");
		feedback.findViewById(R.id.imgSend).performClick();
		// The email is checked before the blank fields: with a bad email and a blank name, only
		// the email gets an error.
		assertEquals(context.getString(R.string.invalid_email), email.getError());
		assertNull(name.getError());
		// Once the email is cleared, the same click moves on and reports the blank name.
		email.setText("");
		feedback.findViewById(R.id.imgSend).performClick();
		assertEquals(context.getString(R.string.FIELD_BLANK), name.getError());
		name.setText("Omar");
		field(feedback, R.id.etNumber, "97355556666");
		EditText message = field(feedback, R.id.etMessage, "");
		feedback.findViewById(R.id.imgSend).performClick();
		assertEquals(context.getString(R.string.FIELD_BLANK), message.getError());
		// No toast at all, because every click here stopped at validation and nothing was sent.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactRowsOpenFeedbackAndContactDetailWhichSendsToTheDoctor() {
		AskDoctorTest.signIn(context, "i6-contact");
		Feedbacks feedbacks = open(Feedbacks.class, new Intent(context, Feedbacks.class));
		ListView rows = (ListView) feedbacks.findViewById(R.id.lstfeeds);
		// Row 0 starts the feedback form; row 1 starts the contact-detail form opened below.
		rows.performItemClick(null, 0, 0);
		assertEquals(Feedback.class.getName(), nextStarted(feedbacks).getComponent().getClassName());
		rows.performItemClick(null, 1, 1);
		final ContactDetail contact = open(ContactDetail.class, nextStarted(feedbacks));
		final Spinner doctors = (Spinner) contact.findViewById(R.id.spinProviders);
		// The doctor spinner fills from the server, so its count of 5 is polled.
		assertTrue(waitFor(() -> doctors.getCount() == 5));

		contact.findViewById(R.id.btnSend).performClick();
		// With no doctor chosen, this form reports blank input by toast, not by a field error.
		assertEquals(context.getString(R.string.FIELD_BLANK), ShadowToast.getTextOfLatestToast());
		doctors.setSelection(3);
		// Idling the main looper runs the spinner's selection callback before the message is typed
		// and sent.
		shadowOf(Looper.getMainLooper()).idle();
		field(contact, R.id.etMessage, "My rash came back after the cream ran out.");
		contact.findViewById(R.id.btnSend).performClick();
		// The form finishes itself after a successful send, so isFinishing is the condition to
		// wait for.
		assertTrue(waitFor(() -> contact.isFinishing()));
		assertEquals(context.getString(R.string.sucessfullyquestion), ShadowToast.getTextOfLatestToast());
		final QuestionsList list = open(QuestionsList.class, new Intent(context, QuestionsList.class));
		final ListView questions = (ListView) list.findViewById(R.id.lstdepts);
		// ListView.getCount counts footer views too; AskDoctorTest shows this list has one footer,
		// so 2 means one question row. Its first text is the chosen doctor's department.
		assertTrue(waitFor(() -> questions.getCount() == 2));
		assertEquals("Dermatology", texts(questions.getAdapter().getView(0, null, questions)).split(" \\| ")[0]);
	}

	@Test
	public void generalUserRequestIsSentAsFeedback() {
		AskDoctorTest.signIn(context, "i6-general");
		final GeneralUserRequestForApppoinment request = open(GeneralUserRequestForApppoinment.class,
				new Intent(context, GeneralUserRequestForApppoinment.class));
		// The name is left blank so that the first click stops on it.
		EditText name = field(request, R.id.etName, "");
		request.findViewById(R.id.imgSend).performClick();
		assertEquals(context.getString(R.string.FIELD_BLANK), name.getError());
		name.setText("Omar Nasser");
		field(request, R.id.etNumber, "97355556666");
		field(request, R.id.etMessage, "A check-up next week, mornings please.");
		request.findViewById(R.id.imgSend).performClick();
		// As with the contact form, a successful request finishes the activity before the toast is
		// checked.
		assertTrue(waitFor(() -> request.isFinishing()));
		assertEquals(context.getString(R.string.SuccessRequest), ShadowToast.getTextOfLatestToast());
	}
}
