/*
 * Drives the account parts of the settings screens under Robolectric. Before each test a known
 * user is written into shared preferences as signed in. Each next screen is opened from the intent
 * the previous screen started, so wrong navigation fails the test. Outcomes are checked three
 * ways: on the widgets (field errors, toasts, finishing), in the stored preferences, and in what
 * the server answers afterwards through post or a direct profile request. The reset and profile
 * tests change that user's data on the server.
 */
package com.nordero.ui.settings;

import static com.nordero.ui.common.AccountTest.click;
import static com.nordero.ui.common.AccountTest.toast;
import static com.nordero.ui.common.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.InternetManager;
import com.nordero.model.HomePageModel;
import com.nordero.ui.common.WelcomeScreen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings' account rows: reset password, my profile and log out, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends AppTest {

	/**
	 * The application context that all tests share; the preference manager and the toast checks
	 * both read it.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	/** A patient of the data file, signed in. */
	@Before
	public void signIn() {
		// server() runs before any preference is written. The user id, the stored login and
		// password, registration status 2 and the already-logged-in flag together make the screens
		// treat the user as signed in. The password stored here is the old password that the reset
		// test types.
		server();
		AppPreferenceManager.saveUSERID("2", ctx);
		AppPreferenceManager.setPreference(ctx, "omar@clinic.example", "omar2");
		AppPreferenceManager.saveRegistrationStatus(2, ctx);
		AppPreferenceManager.saveIsalreadylogin(true, ctx);
	}

	/**
	 * The reset row of Settings must start PasswordReset; the started intent is reused to open it,
	 * so a row pointing elsewhere fails here.
	 */
	@Test
	public void resetPasswordStoresTheNewOne() throws Exception {
		Settings settings = open(Settings.class, new Intent());
		click(settings, R.id.relativeReset);
		PasswordReset reset = open(PasswordReset.class, nextStarted(settings));
		type(reset, R.id.edtoldpswd, "omar2");
		type(reset, R.id.edtnewpaswrd, "omar-22");
		type(reset, R.id.edtconfirmPassword, "omar-22");
		click(reset, R.id.submit);
		// After a valid submit the success toast shows and the screen finishes. Signing in with
		// the new password then proves the server stored it, not only the screen.
		assertTrue(toast(ctx, R.string.successfullyreset));
		assertTrue(reset.isFinishing());
		assertEquals("Success", post("signin", "email", "omar@clinic.example", "password", "omar-22").getString("status"));
	}

	/**
	 * Checks the order of the validation rules on submit. A blank new password is caught first,
	 * then the length rule: "abc" (3 characters) is refused and "abcd" (4) passes it. Then the
	 * confirmation must match, and "abc" against "abcd" fails. Each error is set on the field that
	 * failed.
	 */
	@Test
	public void resetPasswordKeepsItsRules() throws Exception {
		// Opened directly with an empty intent, because only the form's own checks are tested
		// here.
		PasswordReset reset = open(PasswordReset.class, new Intent());
		EditText newer = (EditText) reset.findViewById(R.id.edtnewpaswrd);
		EditText confirm = (EditText) reset.findViewById(R.id.edtconfirmPassword);
		type(reset, R.id.edtoldpswd, "patient1");
		click(reset, R.id.submit);
		assertEquals(ctx.getString(R.string.FIELD_BLANK), newer.getError());
		type(reset, R.id.edtnewpaswrd, "abc");
		type(reset, R.id.edtconfirmPassword, "abc");
		click(reset, R.id.submit);
		assertEquals(ctx.getString(R.string.pswordlengthwrong), newer.getError());
		type(reset, R.id.edtnewpaswrd, "abcd");
		click(reset, R.id.submit);
		assertEquals(ctx.getString(R.string.pswordconfirmpassword), confirm.getError());

		// a wrong old password changes nothing on the server and the screen stays, telling so
		AppPreferenceManager.saveUSERID("1", ctx);
		// Runs under user id 1 with a wrong old password. The server finds no match, so the
		// no_user_found toast shows and the screen stays open. Signing in with that user's
		// unchanged password then shows nothing was overwritten.
		type(reset, R.id.edtoldpswd, "not-it");
		type(reset, R.id.edtconfirmPassword, "abcd");
		click(reset, R.id.submit);
		assertTrue(toast(ctx, R.string.no_user_found));
		assertFalse(reset.isFinishing());
		assertEquals("Success", post("signin", "email", "patient@clinic.example", "password", "patient1").getString("status"));
	}

	/**
	 * My profile is row 1 of the list for a signed-in user. The profile loads in the background,
	 * so the name field is polled with waitFor before any field is read.
	 */
	@Test
	public void myProfileShowsAndSavesTheStoredProfile() throws Exception {
		Settings settings = open(Settings.class, new Intent());
		((ListView) settings.findViewById(R.id.lstsettings)).performItemClick(null, 1, 1);
		MyProfileActivity profile = open(MyProfileActivity.class, nextStarted(settings));
		EditText name = (EditText) profile.findViewById(R.id.etName);
		assertTrue(waitFor(() -> name.getText().toString().startsWith("Omar ")));
		assertEquals("97355556666", ((EditText) profile.findViewById(R.id.etMobnum)).getText().toString());
		name.setText("Omar Al Nasser");
		type(profile, R.id.etCity, "Isa Town");
		// The save control is reached as the last child of the MRNO field's parent layout rather
		// than by id. Moving it within that layout breaks this lookup.
		ViewGroup form = (ViewGroup) profile.findViewById(R.id.etMRNO).getParent();
		form.getChildAt(form.getChildCount() - 1).performClick();
		assertTrue(toast(ctx, R.string.SuccessAdded));
		// Saving also writes the full name to preferences. The direct profile request shows how
		// the server stores it: a three-word name keeps its first word as first_name and the other
		// two words as last_name, with the city alongside.
		assertEquals("Omar Al Nasser", AppPreferenceManager.getFullname(ctx));
		JSONObject stored = new JSONObject(new InternetManager("http://x/api/users/getmyprofile?user_id=2").URLRequest())
				.getJSONObject("response").getJSONArray("profile").getJSONObject(0);
		assertEquals("Omar|Al Nasser|Isa Town", stored.getString("first_name") + "|" + stored.getString("last_name") + "|"
				+ stored.getString("city"));
	}

	@Test
	public void myProfileOfAUserTheServerDoesNotKnowStaysEmpty() {
		// The server knows no user 0. Once the background load has finished, the name field is
		// still empty, so a failed lookup leaves the form blank.
		AppPreferenceManager.saveUSERID("0", ctx);
		MyProfileActivity profile = open(MyProfileActivity.class, new Intent());
		finishBackgroundTasks();
		assertEquals("", ((EditText) profile.findViewById(R.id.etName)).getText().toString());
	}

	/**
	 * Logout works through activity results. The dashboard starts Settings, and logout finishes
	 * Settings with result code 1001 and clears the stored username. Handing that same result back
	 * to the dashboard makes the dashboard finish too.
	 */
	@Test
	public void logoutClosesTheAppThroughTheResultChain() {
		WelcomeScreen dashboard = open(WelcomeScreen.class, new Intent());
		GridView grid = (GridView) dashboard.findViewById(R.id.gridview);
		// The grid fills asynchronously; the test waits for all 18 tiles before it searches them.
		assertTrue(waitFor(() -> grid.getAdapter().getCount() == 18));
		// Tiles are matched by the activity class they open, not by position, so reordering the
		// menu does not break the search.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((HomePageModel) grid.getAdapter().getItem(i)).getClassName() == Settings.class) grid.performItemClick(null, i, i);
		Intent toSettings = nextStarted(dashboard);
		Settings settings = open(Settings.class, toSettings);
		click(settings, R.id.relativeLogout);
		assertTrue(settings.isFinishing());
		assertEquals(1001, shadowOf(settings).getResultCode());
		assertEquals("", AppPreferenceManager.getUsername(ctx));
		// receiveResult needs the intent the dashboard actually started, which is why toSettings
		// was kept from nextStarted.
		shadowOf(dashboard).receiveResult(toSettings, 1001, null);
		assertTrue(dashboard.isFinishing());
	}
}
