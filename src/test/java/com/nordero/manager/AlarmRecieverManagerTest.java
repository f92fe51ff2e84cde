/*
 * Checks the weekly pregnancy reminder receiver. On its set weekday it posts a notification for
 * the current pregnancy week that opens NotificationReceiverActivity. Every run schedules the next
 * alarm, even when nothing is posted, and a run under an Arabic default locale must still post.
 */
package com.nordero.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nordero.ui.reminder.NotificationReceiverActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmRecieverManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private AlarmRecieverManager onItsDay() {
		AlarmRecieverManager receiver = new AlarmRecieverManager();
		// The receiver starts out set to Sunday. Setting IS_SUNDAY to today's weekday lets the
		// test run on any day.
		assertEquals(Calendar.SUNDAY, receiver.IS_SUNDAY);
		receiver.IS_SUNDAY = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return receiver;
	}

	private NotificationManager notifications() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void postsTheWeekOnItsDayAndOpensReceiverScreen() {
		// 10 whole weeks left: week 43 - 10
		AppPreferenceManager.setPregnancyDueDate(context, new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
				.format(Utils.addDays(new Date(), 72)));
		// 72 days ahead is 10 whole weeks with 2 days over (72 / 7 = 10), which gives the Week 33
		// title.
		onItsDay().onReceive(context, new Intent());
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("Week 33", shadowOf(n).getContentTitle().toString());
		assertEquals("Baby's position", shadowOf(n).getContentText().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NotificationReceiverActivity.class.getName(), open.getComponent().getClassName());
		// A scheduled alarm shows that the receiver re-armed itself after posting.
		assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	@Test
	public void pastOrEmptyDueDatePostsNothingButReschedules() {
		// Both an empty date and a past date must post nothing. The single check after the loop
		// covers both runs, and each run still reschedules.
		for (String due : new String[] { "", "01/01/2020" }) {
			AppPreferenceManager.setPregnancyDueDate(context, due);
			onItsDay().onReceive(context, new Intent());
		}
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
		assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
	}

	@Test
	public void arabicLocaleStillPosts() {
		// The due date is written with the English formatter, so this checks that the receiver
		// still reads it under an Arabic default locale.
		Locale.setDefault(new Locale("ar"));
		try {
			AppPreferenceManager.setPregnancyDueDate(context, new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
					.format(Utils.addDays(new Date(), 72)));
			onItsDay().onReceive(context, new Intent());
			assertEquals(1, shadowOf(notifications()).size());
		} finally {
			// Restored in finally so later tests run under the US locale even when the assertion
			// fails.
			Locale.setDefault(Locale.US);
		}
	}
}
