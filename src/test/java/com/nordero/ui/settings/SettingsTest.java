/*
 * Checks the Settings screen: where each button and list row leads, how the list shrinks when
 * signed out, and how the alert and notification toggles relate to the alert status the server
 * keeps. The signIn here is shared with other test classes. It registers a new device with the
 * server, stores the user id it gets back, and can mark that user signed in or out.
 */
package com.nordero.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.ui.aboutus.AboutHospital;
import com.nordero.ui.aboutus.CopyRightHome;
import com.nordero.ui.aboutus.Policy;
import com.nordero.ui.aboutus.Terms;
import com.nordero.ui.contact.Feedbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

	/** A user the server stand-in knows (a new device), signed in on this device. */
	static String signIn(boolean signedIn) throws Exception {
		// System.nanoTime keeps each device id distinct, so each call registers a separate user.
		String id = post("devicereg", "device_id", "i4-" + System.nanoTime(), "devicetype", "2").getString("user_id");
		Context context = RuntimeEnvironment.getApplication();
		AppPreferenceManager.saveUSERID(id, context);
		// Registration status 2 with the login flag set marks the user signed in; 0 with the flag
		// cleared marks them signed out.
		AppPreferenceManager.saveRegistrationStatus(signedIn ? 2 : 0, context);
		AppPreferenceManager.saveIsalreadylogin(signedIn, context);
		return id;
	}

	/**
	 * Returns the server's alert status for the user as a string, such as "0".
	 */
	static String serverAlertStatus(String id) throws Exception {
		return post("getalertstatus", "user_id", id).getString("alertstatus");
	}

	/**
	 * Clicks a view and returns the class name of the activity that the click started.
	 */
	private static String clicked(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return nextStarted(screen).getComponent().getClassName();
	}

	/**
	 * Does the same for a list position; view and position are null and equal ids.
	 */
	private static String row(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.lstsettings);
		list.performItemClick(null, position, position);
		return nextStarted(screen).getComponent().getClassName();
	}

	@Test
	public void everyRowOpensItsScreen() throws Exception {
		signIn(true);
		Settings settings = open(Settings.class, new Intent());
		assertEquals(PasswordReset.class.getName(), clicked(settings, R.id.relativeReset));
		assertEquals(Policy.class.getName(), clicked(settings, R.id.relativePrivacy));
		assertEquals(Terms.class.getName(), clicked(settings, R.id.relativeTerms));
		assertEquals(Feedbacks.class.getName(), clicked(settings, R.id.relativeContact));
		assertEquals(AddMemberHome.class.getName(), clicked(settings, R.id.relativeAdd));
		assertEquals(LanguageSettings.class.getName(), clicked(settings, R.id.relativeLanguage));
		// List row 0 and the privacy button both open Policy.
		assertEquals(Policy.class.getName(), row(settings, 0));
		assertEquals(MyProfileActivity.class.getName(), row(settings, 1));
		assertEquals(CopyRightHome.class.getName(), row(settings, 2));
		assertEquals(AboutHospital.class.getName(), row(settings, 3));
	}

	@Test
	public void signedOutListHasNoProfileRow() throws Exception {
		signIn(false);
		Settings settings = open(Settings.class, new Intent());
		assertEquals(3 + 1, ((ListView) settings.findViewById(R.id.lstsettings)).getCount());
		assertEquals(CopyRightHome.class.getName(), row(settings, 1));
		assertEquals(AboutHospital.class.getName(), row(settings, 2));
	}

	@Test
	public void alertToggleIsStoredAndToldToServerNotificationOnlyStored() throws Exception {
		final String id = signIn(true);
		Context context = RuntimeEnvironment.getApplication();
		Settings settings = open(Settings.class, new Intent());
		ToggleButton alert = (ToggleButton) settings.findViewById(R.id.tglAlert);
		// Opening the screen loads the alert status behind a dialog. Waiting for that dialog to
		// close keeps the click below from racing the load that sets the toggle.
		assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		// the label stays clear of its toggle
		assertTrue(((android.view.ViewGroup) alert.getParent()).getChildAt(0).getRight() <= alert.getLeft());
		// Switching the alert off stores false, unchecks the toggle and sends "0" to the server,
		// which is polled until it agrees.
		alert.performClick();
		assertFalse(AppPreferenceManager.IsAlertOn(context));
		assertFalse(alert.isChecked());
		assertTrue(waitFor(() -> serverAlertStatus(id).equals("0")));
		// The notification toggle is stored only locally; the server's alert status stays "0".
		settings.findViewById(R.id.tglAlertnew).performClick();
		assertFalse(AppPreferenceManager.IsNotificationOn(context));
		assertEquals("0", serverAlertStatus(id));
	}

	@Test
	public void anUnreadableAlertStatusReplyIsToldAsAnError() throws Exception {
		signIn(true);
		// Every request goes to an image instead of the API, so the status reply cannot be read.
		// The screen must show the common error toast.
		System.setProperty("medcare.server", server() + "/reply.png?");
		Settings settings = open(Settings.class, new Intent());
		finishBackgroundTasks();
		server();
		assertEquals(settings.getString(R.string.common_error_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openingSettingsShowsTheServersAlertStatus() throws Exception {
		final String id = signIn(true);
		// After this post, the toggle ends unchecked while the stored preference still says on. So
		// the screen takes the server's status over the local one.
		post("postalertonoff", "user_id", id);
		Settings settings = open(Settings.class, new Intent());
		final ToggleButton alert = (ToggleButton) settings.findViewById(R.id.tglAlert);
		assertTrue(AppPreferenceManager.IsAlertOn(settings));
		assertTrue(waitFor(() -> !alert.isChecked()));
	}
}
