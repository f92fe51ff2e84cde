/*
 * Checks shared helpers: preference defaults and round trips, the medcare.server rewrite of URLs,
 * the default theme set-up, locale-independent date parsing and the day comparisons in Utils.
 */
package com.nordero.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nordero.theme.SetTheme;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void preferencePairsReadWhatTheirSettersWrite() {
		// Defaults on a fresh store: theme status "0", language "en", language type 1, an empty
		// baby-vaccination profile id, and not yet launched.
		assertEquals("0", AppPreferenceManager.getThemeStatus(context));
		assertEquals("en", AppPreferenceManager.getLuanguage(context));
		assertEquals(1, AppPreferenceManager.getlanguagetype(context));
		assertEquals("", AppPreferenceManager.getProfileIDBabyVaccination(context));
		assertFalse(AppPreferenceManager.isalreadylaunched(context));

		// saveIsalreadylogin sets what isalreadylaunched reads, so that pair is checked together.
		AppPreferenceManager.saveIsalreadylogin(true, context);
		AppPreferenceManager.saveLanguage("ar", context);
		AppPreferenceManager.saveSystemTime("15/12/2026", context);
		AppPreferenceManager.setProfileLastName_babytips(context, "Saleh");
		AppPreferenceManager.setPreference(context, "patient@clinic.example", "secret");
		assertTrue(AppPreferenceManager.isalreadylaunched(context));
		assertEquals("ar", AppPreferenceManager.getLuanguage(context));
		assertEquals("15/12/2026", AppPreferenceManager.getSavedTime(context));
		assertEquals("Saleh", AppPreferenceManager.getProfileLastName_babaytips(context));
		assertEquals("patient@clinic.example", AppPreferenceManager.getUsername(context));
	}

	@Test
	public void serverSettingReplacesSchemeAndHostOnly() {
		// Without the property, serverUrl returns the URL unchanged. With it, the scheme and host
		// are swapped and the path and query are kept. A URL with a custom scheme such as ytv
		// stays as it is.
		System.clearProperty("medcare.server");
		String url = "https://clinic.example/app/api/users/getvcode?&user_id=7";
		assertEquals(url, InternetManager.serverUrl(url));
		System.setProperty("medcare.server", "http://127.0.0.1:8080");
		try {
			assertEquals("http://127.0.0.1:8080/app/api/users/getvcode?&user_id=7", InternetManager.serverUrl(url));
			assertEquals("ytv://abc", InternetManager.serverUrl("ytv://abc"));
		} finally {
			System.clearProperty("medcare.server");
		}
	}

	@Test
	public void defaultThemeStoresAllTilesAndLeavesTheFirstStart() {
		final boolean[] finished = new boolean[1];
		SetTheme.setonFinishListener(new SetTheme.OnFinishListener() {
			@Override
			public void onFinish() {
				finished[0] = true;
			}
		});
		// getDefaultTheme reports completion through the static finish listener once the main
		// looper runs. After that the theme status is "1" and the first theme holds 18 tile
		// positions.
		new SetTheme(context, "splash").getDefaultTheme();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(finished[0]);
		assertEquals("1", AppPreferenceManager.getThemeStatus(context));
		assertEquals(18, AppPreferenceManager.getThemeList(context).get(0).getPositionList().size());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void dateToMillisecondsReadsDateTextAsItIsInAnyLanguage() {
		// Date.toString always writes English day and month names, so parsing it back must give
		// the same milliseconds even under an Arabic default locale.
		Date date = new Date(1700000000000L);
		java.util.Locale.setDefault(new java.util.Locale("ar"));
		try {
			assertEquals(date.getTime() + "", new CalendarManager(context).dateToMilliseconds(date.toString()));
		} finally {
			java.util.Locale.setDefault(java.util.Locale.US);
		}
	}

	@Test
	public void dateChecksTakeTheScreensFullYearDates() {
		Calendar c = Calendar.getInstance();
		// Date(int, int, int) adds 1900 to the year it is given, so these dates lie 1900 years
		// ahead, yet the Utils checks must still treat them as today, tomorrow and yesterday. A
		// day of month one past the end, or zero, rolls into the next or previous month.
		Date today = new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		Date tomorrow = new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 1);
		Date yesterday = new Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - 1);
		// dateComprisonToday holds for today but not yesterday, and dateComprisonTodayb for today
		// but not tomorrow. dateComprison holds only when the first date is the earlier one.
		assertTrue(Utils.dateComprisonToday(today));
		assertFalse(Utils.dateComprisonToday(yesterday));
		assertTrue(Utils.dateComprisonTodayb(today));
		assertFalse(Utils.dateComprisonTodayb(tomorrow));
		assertTrue(Utils.dateComprison(today, tomorrow));
		assertFalse(Utils.dateComprison(tomorrow, today));
	}
}
