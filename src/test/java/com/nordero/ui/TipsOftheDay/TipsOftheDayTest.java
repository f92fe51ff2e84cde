/*
 * Drives the tip-of-the-day screen under Robolectric and checks that one quote is shown per day
 * and that the header's right button stores a notification time. Each call to quote() opens a
 * fresh screen, so every reading reflects the system time and quote id held in preferences at that
 * moment. yesterday() moves the saved time back a day, so the next opening counts as a new day.
 */
package com.nordero.ui.TipsOftheDay;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TipsOftheDayTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private String quote() {
		TipsOftheDay tips = open(TipsOftheDay.class, new Intent(context, TipsOftheDay.class));
		return ((TextView) tips.findViewById(R.id.txt_quote)).getText().toString();
	}

	/**
	 * Stores now minus one day in the same dd/MM/yyyy HH:mm:ss pattern, so the next opening of the
	 * screen sees a day boundary crossed.
	 */
	private void yesterday() {
		AppPreferenceManager.saveSystemTime(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
				.format(Utils.addDays(new Date(), -1)), context);
	}

	@Test
	public void oneQuoteADayThenTheNextAndWrapsAfterTheLast() {
		server();
		String first = "Let food be thy medicine and medicine be thy food.";
		assertEquals(first, quote());
		// A second opening on the same day must keep the same quote.
		assertEquals(first, quote());
		yesterday();
		assertEquals("Walking is man's best medicine.", quote());
		// An id past the last quote, so after the next day change the screen starts over at the
		// first quote.
		AppPreferenceManager.saveQuoteId(999, context);
		yesterday();
		assertEquals(first, quote());
	}

	@Test
	public void rightButtonSetsNotificationTimeForTomorrow() {
		server();
		TipsOftheDay tips = open(TipsOftheDay.class, new Intent(context, TipsOftheDay.class));
		tips.findViewById(R.id.relativeHeader).findViewById(R.id.btn_right).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.timePicker);
		picker.setCurrentHour(7);
		picker.setCurrentMinute(30);
		dialog.findViewById(R.id.buttonSet).performClick();
		// The expected date comes from adding one day to the current date, so the check holds
		// whichever day the test runs, followed by the picked 07:30.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(Utils.addDays(new Date(), 1)) + " 07:30",
				context.getSharedPreferences("medcare_prefs", Context.MODE_PRIVATE).getString("NotificationTime", ""));
	}
}
