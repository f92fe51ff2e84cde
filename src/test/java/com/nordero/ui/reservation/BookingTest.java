/*
 * Opens the booking and floor-plan screens straight from their own Intents and follows a row click
 * to the screen it starts. It checks row counts, the extras passed on and the title of the screen
 * reached.
 */
package com.nordero.ui.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.ui.departments.Floorplans;
import com.nordero.ui.firstaidlibrary.WebViewLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens nothing starts: each opens with what its code reads and leads where its rows say. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void bookingHomeLeadsToTheRoomForm() {
		BookingHome home = open(BookingHome.class, new Intent(context, BookingHome.class));
		ListView rows = (ListView) home.findViewById(R.id.list);
		assertEquals(2, rows.getCount());
		// Row 1 of the two booking options leads to the list of booking types.
		rows.performItemClick(null, 1, 1);
		BookingList types = open(BookingList.class, nextStarted(home));
		((ListView) types.findViewById(R.id.list)).performItemClick(null, 0, 0);
		// The first booking type opens the room form, whose title is the reservation string.
		RoomBooking form = open(RoomBooking.class, nextStarted(types));
		String shown = texts(form.getWindow().getDecorView());
		assertTrue(shown, shown.contains(context.getString(R.string.reservation)));
	}

	@Test
	public void floorplanRowsOpenThePlan() {
		Floorplans plans = open(Floorplans.class, new Intent(context, Floorplans.class));
		ListView rows = (ListView) plans.findViewById(R.id.lstfeeds);
		assertEquals(4, rows.getCount());
		// Row 2 of the four plans opens WebViewLib with "Floor" as its from extra.
		rows.performItemClick(null, 2, 2);
		Intent plan = nextStarted(plans);
		assertEquals("Floor", plan.getStringExtra("from"));
		WebViewLib page = open(WebViewLib.class, plan);
		// The plan page shows the floorplans title.
		assertTrue(texts(page.getWindow().getDecorView()).contains(context.getString(R.string.floorplans)));
	}
}
