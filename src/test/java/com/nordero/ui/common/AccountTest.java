/*
 * Runs the account flows screen by screen: phone sign-up with a verification code, email sign-in,
 * general-patient sign-up, forgot password, input checks that send nothing, and the dialogs the
 * sign-up link shows. Each step fills fields, clicks, then waits for the toast, dialog or started
 * activity it produces, and opens that activity to go on. Preferences tie the steps together: user
 * id, verification code, and registration status, which is 1 while a code is pending and 2 once
 * confirmed. Some results are checked again by posting straight to the server.
 */
package com.nordero.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.adapter.CommonAlert;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.InternetManager;
import com.nordero.ui.finder.Appoinmentlist;
import com.nordero.ui.insurance.InsuranceHome;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign up with phone, verify the code, sign in and forgot password, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void start() {
		server();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		waitFor(() -> true);
	}

	public static boolean toast(Context c, int id) {
		// True once a toast with exactly the resource's text has been shown; false if waitFor
		// gives up first.
		return waitFor(() -> ShadowToast.showedToast(c.getString(id)));
	}

	/** Waits for an alert dialog whose message holds the text, presses OK and gives the message. */
	static String pressOk(final String text) {
		// Waiting only for any dialog is not enough, because an earlier dialog may still be the
		// latest; the wait lasts until the newest one carries the expected text.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text)));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		// The message is read from the dialog kept before the press, since pressing OK may open
		// another dialog that then becomes the latest.
		return String.valueOf(shadowOf(d).getMessage());
	}

	static String started(Activity a) {
		Intent next = nextStarted(a);
		// Null when the screen started nothing, so callers can assert that no navigation happened.
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Screens start after the splash registered the device: wait for the device's user. */
	private <T extends Activity> T openRegistered(Class<T> type, Intent intent) {
		T a = open(type, intent);
		// The user id stays empty until the device is registered, so later steps would otherwise
		// run with no user.
		assertTrue(waitFor(() -> !AppPreferenceManager.getUSERID(ctx).equals("")));
		return a;
	}

	@Test
	public void signUpWithPhoneVerifiesTheCodeAndOpensTheChosenTile() throws Exception {
		WelcomeScreen dashboard = openRegistered(WelcomeScreen.class, new Intent());
		GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
		// The grid's adapter is filled later, so the test waits for its 18 tiles before tapping
		// tile 0.
		assertTrue(waitFor(() -> grid.getAdapter().getCount() == 18));
		grid.performItemClick(null, 0, 0);
		Intent toSignup = nextStarted(dashboard);
		GDSCSignup signup = open(GDSCSignup.class, toSignup);
		((Spinner) signup.findViewById(R.id.spnrcountry)).setSelection(20);
		// Position 20 is the country the stored profile later reads back as Bahrain; the wait lets
		// the selection take effect before typing.
		waitFor(() -> true);
		// Adds the last six digits of nanoTime to 30000000; for example 123456 gives +97330123456,
		// so repeated runs rarely reuse a number.
		String phone = "+973" + (30000000 + System.nanoTime() % 1000000);
		type(signup, R.id.etPHNno, phone);
		type(signup, R.id.etfirstName, "Lina Saad");
		type(signup, R.id.etCity, "Muharraq");
		((RadioButton) signup.findViewById(R.id.radioFemale)).setChecked(true);
		click(signup, R.id.imgSignup);
		// The first dialog asks to confirm the typed number; the second shows the confirmation
		// text followed by the code, which the app also keeps in preferences.
		pressOk(phone);
		String message = pressOk(ctx.getString(R.string.vrfctn_code));
		String code = AppPreferenceManager.getvcode(ctx);
		assertEquals(signup.getString(R.string.cnfrmation) + signup.getString(R.string.vrfctn_code) + code, message);
		assertEquals(1, AppPreferenceManager.getRegistrationStatus(ctx));

		ConfirmationPage confirm = open(ConfirmationPage.class, nextStarted(signup));
		// relCode asks for the code to be sent again; the success toast reports it.
		click(confirm, R.id.relCode);
		assertTrue(toast(ctx, R.string.success_vcode));
		type(confirm, R.id.edtconfirmcode, "0000");
		click(confirm, R.id.submit);
		assertTrue(toast(ctx, R.string.common_error_message));
		// A wrong code shows the error toast and leaves the status at 1.
		assertEquals(1, AppPreferenceManager.getRegistrationStatus(ctx));
		type(confirm, R.id.edtconfirmcode, code);
		click(confirm, R.id.submit);
		// Because tile 0 was chosen on the dashboard, confirming the code goes on to that tile's
		// screen, not back to the dashboard.
		assertEquals(Appoinmentlist.class.getName(), started(confirm));
		assertEquals(2, AppPreferenceManager.getRegistrationStatus(ctx));
		assertTrue(AppPreferenceManager.isalreadylaunched(ctx));
		// Reads the profile back from the server to check that every field the form sent was
		// stored; gender is kept as the localised female string.
		JSONObject stored = new JSONObject(new InternetManager("http://x/api/users/getmyprofile?user_id="
				+ AppPreferenceManager.getUSERID(ctx)).URLRequest()).getJSONObject("response").getJSONArray("profile").getJSONObject(0);
		assertEquals(phone + " Lina Saad Muharraq Bahrain " + ctx.getString(R.string.female), stored.getString("phone") + " "
				+ stored.getString("first_name") + " " + stored.getString("city") + " " + stored.getString("country") + " " + stored.getString("gender"));
	}

	@Test
	public void signInWithEmailAndPasswordOpensTheChosenSection() throws Exception {
		// With click type 4 saved, a successful sign-in goes on to InsuranceHome, as asserted
		// below.
		AppPreferenceManager.saveclicktype(4, ctx);
		Login login = openRegistered(Login.class, new Intent());
		type(login, R.id.edtPatientId, "patient@clinic.example");
		type(login, R.id.edtPassword, "wrong");
		click(login, R.id.txtLogin);
		assertTrue(toast(ctx, R.string.invalid_user));
		type(login, R.id.edtPassword, "patient1");
		click(login, R.id.txtLogin);
		assertEquals(InsuranceHome.class.getName(), started(login));
		// The user id from the sign-in reply, 1, replaces the id the device registration stored.
		assertEquals("1", AppPreferenceManager.getUSERID(ctx));
		// the unread count kept is the signed-in user's
		assertEquals(post("alertunread", "user_id", "1").getString("count"),
				ctx.getSharedPreferences("medcare_prefs", 0).getString("Count", ""));
		assertEquals("Sara Haddad", AppPreferenceManager.getFullname(ctx));
		assertEquals(2, AppPreferenceManager.getRegistrationStatus(ctx));

		// signed in by email, a member tile now opens its section
		WelcomeScreen dashboard = open(WelcomeScreen.class, new Intent());
		((GridView) dashboard.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		assertEquals(Appoinmentlist.class.getName(), started(dashboard));
	}

	@Test
	public void forgotPasswordAnswersKnownAndUnknownEmails() {
		Login login = open(Login.class, new Intent());
		click(login, R.id.tvForgotPassword);
		// The same intent is reused further down to open a second copy of the forgot-password
		// screen.
		Intent toForgot = nextStarted(login);
		ForgotPasssword forgot = open(ForgotPasssword.class, toForgot);
		type(forgot, R.id.etEmail, "omar@clinic.example");
		click(forgot, R.id.imgSubmit);
		// The toast is the resource text, a space, then the email, and a known email also closes
		// the screen.
		assertTrue(waitFor(() -> ShadowToast.showedToast(ctx.getString(R.string.chk_mail_1) + " omar@clinic.example")));
		assertTrue(forgot.isFinishing());

		forgot = open(ForgotPasssword.class, toForgot);
		type(forgot, R.id.etEmail, "nobody@clinic.example");
		click(forgot, R.id.imgSubmit);
		assertTrue(toast(ctx, R.string.no_user_found));
	}

	@Test
	public void aReplyWithoutAResponseObjectShowsTheErrorMessage() throws Exception {
		Login login = open(Login.class, new Intent());
		type(login, R.id.edtPatientId, "patient@clinic.example");
		type(login, R.id.edtPassword, "wrong");
		click(login, R.id.txtLogin);
		assertTrue(toast(ctx, R.string.invalid_user));
		GDSCSignup signup = open(GDSCSignup.class, new Intent());
		type(signup, R.id.etPHNno, "+97312345678");
		ForgotPasssword forgot = open(ForgotPasssword.class, new Intent());
		type(forgot, R.id.etEmail, "omar@clinic.example");
		// Lets the earlier screens' background work finish before the server address changes, so
		// only the clicks below see the new address.
		finishBackgroundTasks();
		// every call is answered as the user check is, with no response object
		System.setProperty("medcare.server", server() + "/checkuserstatus?");
		click(login, R.id.txtLogin);
		assertTrue(toast(ctx, R.string.common_error_message));
		ShadowToast.reset();
		click(signup, R.id.imgSignup);
		// Sign-up still asks to confirm the number first; the failing request is sent only after
		// OK.
		pressOk("+97312345678");
		assertTrue(toast(ctx, R.string.common_error_message));
		ShadowToast.reset();
		click(forgot, R.id.imgSubmit);
		assertTrue(toast(ctx, R.string.common_error_message));
		// A reply with no response object closes the forgot screen, just as a known email does.
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void generalPatientSignsUpWithEmailAndThenSignsIn() throws Exception {
		Login login = openRegistered(Login.class, new Intent());
		// A registration id must be saved first; without one, the sign-up link stops at an error
		// toast, as the last tests show.
		AppPreferenceManager.saveRegid("gcm-1", ctx);
		click(login, R.id.tvSignup);
		CommonAlert chooser = open(CommonAlert.class, nextStarted(login));
		click(chooser, R.id.btn_gdscpatient);
		assertEquals(GDSCSignup.class.getName(), started(chooser));
		// A fresh chooser is opened because the first button already moved on to GDSCSignup.
		chooser = open(CommonAlert.class, new Intent());
		click(chooser, R.id.btn_generalpatient);
		GeneralSignup signup = open(GeneralSignup.class, nextStarted(chooser));
		String email = "g" + System.nanoTime() + "@mail.example", phone = "+973" + (40000000 + System.nanoTime() % 1000000);
		type(signup, R.id.etEmail, email);
		type(signup, R.id.etPHNno, phone);
		type(signup, R.id.etPassword, "open4");
		type(signup, R.id.etCconfirmPassword, "open4");
		click(signup, R.id.imgSignup);
		assertTrue(pressOk(ctx.getString(R.string.vrfctn_code)).endsWith(AppPreferenceManager.getvcode(ctx)));
		// Until the code is confirmed, signing in with the new email answers validationPending.
		assertEquals("validationPending", post("signin", "email", email, "password", "open4").getString("status"));

		ConfirmationPage confirm = open(ConfirmationPage.class, nextStarted(signup));
		type(confirm, R.id.edtconfirmcode, AppPreferenceManager.getvcode(ctx));
		click(confirm, R.id.submit);
		// no section was chosen before: the dashboard opens
		assertEquals(WelcomeScreen.class.getName(), started(confirm));
		JSONObject in = post("signin", "email", email, "password", "open4");
		// After confirming, the same sign-in succeeds and returns the device's user id and the
		// phone given at sign-up.
		assertEquals("Success " + AppPreferenceManager.getUSERID(ctx) + " " + phone,
				in.getString("status") + " " + in.getString("user_id") + " " + in.getString("phone"));
	}

	@Test
	public void blankFieldsAndWrongInputSendNothing() {
		Login login = open(Login.class, new Intent());
		click(login, R.id.txtLogin);
		// The id field is checked first; only after it is filled does the blank-field error move
		// to the password.
		assertEquals(ctx.getString(R.string.FIELD_BLANK), ((EditText) login.findViewById(R.id.edtPatientId)).getError());
		type(login, R.id.edtPatientId, "patient@clinic.example");
		click(login, R.id.txtLogin);
		assertEquals(ctx.getString(R.string.FIELD_BLANK), ((EditText) login.findViewById(R.id.edtPassword)).getError());

		ForgotPasssword forgot = open(ForgotPasssword.class, new Intent());
		type(forgot, R.id.etEmail, "not-an-email");
		click(forgot, R.id.imgSubmit);
		assertEquals(ctx.getString(R.string.invalid_email), ((EditText) forgot.findViewById(R.id.etEmail)).getError());

		ConfirmationPage confirm = open(ConfirmationPage.class, new Intent());
		click(confirm, R.id.submit);
		assertEquals(ctx.getString(R.string.FIELD_BLANK), ((EditText) confirm.findViewById(R.id.edtconfirmcode)).getError());

		GeneralSignup general = open(GeneralSignup.class, new Intent());
		type(general, R.id.etEmail, "a@mail.example");
		type(general, R.id.etPHNno, "+97311");
		type(general, R.id.etPassword, "abcd");
		click(general, R.id.imgSignup);
		assertEquals(ctx.getString(R.string.FIELD_BLANK), ((EditText) general.findViewById(R.id.etCconfirmPassword)).getError());
		// A confirmation that differs by one letter gives the mismatch error instead of the blank
		// one.
		type(general, R.id.etCconfirmPassword, "abce");
		click(general, R.id.imgSignup);
		assertEquals(ctx.getString(R.string.pswordconfirmpassword), ((EditText) general.findViewById(R.id.etCconfirmPassword)).getError());
		// No alert dialog appeared and no screen closed, so none of these inputs got as far as a
		// request.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(login.isFinishing() || forgot.isFinishing() || confirm.isFinishing());
	}

	@Test
	public void signUpLinkAsksAgainWhenTheDeviceHasAMailAndNeedsAGcmId() {
		Login login = openRegistered(Login.class, new Intent());
		click(login, R.id.tvSignup);
		// With no registration id saved, the link stops at this toast.
		assertTrue(toast(ctx, R.string.gcm_error_message));
		AppPreferenceManager.saveRegid("gcm-1", ctx);
		// With an email saved in preferences, the link first asks the already-have-mail question,
		// and OK goes on to GDSCSignup.
		AppPreferenceManager.setPreference(ctx, "patient@clinic.example", "");
		click(login, R.id.tvSignup);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ctx.getString(R.string.already_haave_mail), String.valueOf(shadowOf(ask).getMessage()));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(GDSCSignup.class.getName(), started(login));
	}

	@Test
	public void signupSubmitButtonAlsoAsksForTheNumberFirst() {
		GDSCSignup signup = open(GDSCSignup.class, new Intent());
		type(signup, R.id.etPHNno, "+97312345678");
		click(signup, R.id.submit);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ctx.getString(R.string.signupalert_Title), String.valueOf(shadowOf(ask).getTitle()));
		// The submit button opens the same number-confirmation dialog, and no screen starts until
		// that dialog is answered.
		assertNull(shadowOf(signup).getNextStartedActivity());
	}
}
