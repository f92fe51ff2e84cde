/*
 * Checks language switching from two places: the LanguageSettings screen and the menu grid's
 * language tile. Each choice is stored as a language code and a type number, "ar" with 2 and
 * English with 1. The activity each switch starts is then opened, and its visible text is checked.
 * The default locale is set back to US after every test, so later tests start in English.
 */
package com.nordero.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.SlidingManager;
import com.nordero.model.HomePageModel;
import com.nordero.ui.common.DashBoardNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest extends AppTest {

	@After
	public void englishAgain() {
		Locale.setDefault(Locale.US);
	}

	@Test
	public void settingsLanguageScreenSwitchesToArabicAndBack() throws Exception {
		SettingsTest.signIn(true);
		Context context = RuntimeEnvironment.getApplication();
		Settings settings = open(Settings.class, new Intent());
		settings.findViewById(R.id.relativeLanguage).performClick();
		LanguageSettings languages = open(LanguageSettings.class, nextStarted(settings));
		// Choosing Arabic stores both values and starts the dashboard. The texts of the
		// dashboard's whole view tree must contain both Arabic strings.
		languages.findViewById(R.id.chkingarabik).performClick();
		assertEquals("ar", AppPreferenceManager.getLuanguage(context));
		assertEquals(2, AppPreferenceManager.getlanguagetype(context));
		DashBoardNew dashboard = open(DashBoardNew.class, nextStarted(languages));
		String shown = texts(dashboard.getWindow().getDecorView());
		// Passing the text as the message prints what was shown when the check fails.
		assertTrue(shown, shown.contains("ميدكير") && shown.contains("الإعدادات"));

		languages = open(LanguageSettings.class, new Intent());
		// Choosing English sets the type back to 1; the next dashboard must show the English title
		// and label.
		languages.findViewById(R.id.chkinglish).performClick();
		assertEquals(1, AppPreferenceManager.getlanguagetype(context));
		dashboard = open(DashBoardNew.class, nextStarted(languages));
		shown = texts(dashboard.getWindow().getDecorView());
		assertTrue(shown, shown.contains("MedCare") && shown.contains("Settings"));
	}

	/**
	 * Finds the tile that opens SlidingManager by its class and taps it. It then confirms the
	 * dialog and idles the main looper, so the posted work runs before the caller checks anything.
	 */
	private static void tapLanguageTile(Activity host) {
		GridView grid = (GridView) host.getWindow().getDecorView().findViewById(R.id.gridview);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((HomePageModel) grid.getAdapter().getItem(i)).getClassName() == SlidingManager.class) {
				grid.performItemClick(null, i, i);
			}
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuLanguageTileReloadsThemeInArabic() throws Exception {
		SettingsTest.signIn(true);
		Context context = RuntimeEnvironment.getApplication();
		Settings settings = open(Settings.class, new Intent());
		tapLanguageTile(settings);
		assertEquals("ar", AppPreferenceManager.getLuanguage(context));
		assertEquals(2, AppPreferenceManager.getlanguagetype(context));
		// The tile restarts Settings; the restarted screen must show its labels in Arabic.
		Settings again = open(Settings.class, nextStarted(settings));
		String shown = texts(again.getWindow().getDecorView());
		assertTrue(shown, shown.contains("اللغة") && shown.contains("الإعدادات"));
	}

	/**
	 * With theme status "1" stored, the switch still stores Arabic. It then ends in the
	 * renewSubscription toast, which arrives asynchronously, so the test polls for it.
	 */
	@Test
	public void menuLanguageSwitchAfterFirstStartMeetsTheLicenceCheck() throws Exception {
		SettingsTest.signIn(true);
		Context context = RuntimeEnvironment.getApplication();
		AppPreferenceManager.setThemeStatus(context, "1");
		Settings settings = open(Settings.class, new Intent());
		tapLanguageTile(settings);
		assertEquals("ar", AppPreferenceManager.getLuanguage(context));
		final String renew = context.getString(R.string.renewSubscription);
		assertTrue(waitFor(() -> renew.equals(ShadowToast.getTextOfLatestToast())));
	}
}
