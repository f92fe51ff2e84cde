/*
 * Drives the app's start screen through its four entry paths and checks where each one ends. A
 * fresh install reaches the welcome dashboard grid. A device whose ID matches a known patient goes
 * to sign-in. A start after the theme status is already set gets a renew-subscription dialog. No
 * network gives an internet-check dialog. Each test builds the splash activity itself and reads
 * the next started intent or the latest alert dialog. All but the offline test first call
 * server().
 */
package com.nordero.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.GridView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	@Test
	public void freshInstallReachesDashboardAndMemberTileOpensSignup() {
		server();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent welcome = nextStarted(splash);
		assertEquals(WelcomeScreen.class.getName(), welcome.getComponent().getClassName());
		Context context = RuntimeEnvironment.getApplication();
		// A finished fresh-install start leaves theme status "1" and a non-empty stored user ID.
		// The third test sets that same theme status itself to take the returning-user path.
		assertEquals("1", AppPreferenceManager.getThemeStatus(context));
		assertFalse(AppPreferenceManager.getUSERID(context).equals(""));

		final Activity dashboard = open(WelcomeScreen.class, welcome);
		final GridView grid = (GridView) dashboard.getWindow().getDecorView().findViewById(R.id.gridview);
		// The grid is filled after open, so its count of 18 tiles is polled with waitFor rather
		// than read once.
		assertTrue(waitFor(() -> grid.getAdapter().getCount() == 18));
		// texts ends each text it finds with " |", so stripping the separator leaves the bare
		// label of tile 0.
		assertEquals("Appointments", texts(grid.getAdapter().getView(0, null, grid)).replace(" |", ""));

		// On a fresh install, clicking tile 0 starts the signup screen rather than the feature
		// behind the tile.
		grid.performItemClick(null, 0, 0);
		Intent signup = nextStarted(dashboard);
		assertEquals(GDSCSignup.class.getName(), signup.getComponent().getClassName());
	}

	@Test
	public void freshInstallOnAPatientsDeviceStartsAtSignIn() {
		server();
		Context context = RuntimeEnvironment.getApplication();
		// the data file ties this device to its patient Sara
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a6c21d8e04b57");
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent toLogin = nextStarted(splash);
		assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
		Login login = open(Login.class, toLogin);
		AccountTest.type(login, R.id.edtPatientId, "patient@clinic.example");
		AccountTest.type(login, R.id.edtPassword, "patient1");
		AccountTest.click(login, R.id.txtLogin);
		assertEquals(WelcomeScreen.class.getName(), nextStarted(login).getComponent().getClassName());
		// Status 2 is what a completed login stores; other tests here seed the same value directly
		// to skip this screen.
		assertEquals(2, AppPreferenceManager.getRegistrationStatus(context));
	}

	@Test
	public void laterStartEndsAtRenewSubscription() {
		server();
		Context context = RuntimeEnvironment.getApplication();
		// Presetting theme status "1" makes the splash take the path of a device that has started
		// before.
		AppPreferenceManager.setThemeStatus(context, "1");
		Robolectric.buildActivity(SplashScreen.class).setup();
		String renew = context.getString(R.string.renewSubscription);
		// This dialog comes only after the splash has run its checks, so it is polled. The offline
		// test below asserts at once instead.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals(renew, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void noConnectionShowsInternetCheck() {
		Context context = RuntimeEnvironment.getApplication();
		// A null active network makes the connectivity check fail before anything is sent, which
		// is why this test does not call server().
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashScreen.class).setup();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(context.getString(R.string.Internet_check),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
