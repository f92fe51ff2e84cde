/*
 * Opens the health tips screen the way its menu tile "9" does. It checks the list built from the
 * server's posts: three rows, and the first row's author, body and date, where the date keeps the
 * day's leading zero.
 */
package com.nordero.ui.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.ui.firstaid.FirstAidTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthTipsTest extends AppTest {

	@Test
	public void tipsListTheClinicsPostsWithDateAndAuthor() {
		server();
		HealthTips screen = open(HealthTips.class, FirstAidTest.tile("9"));
		final ListView list = (ListView) screen.findViewById(R.id.listViewHealthTips);
		// The adapter is set only after the posts have loaded.
		assertTrue(waitFor(() -> list.getAdapter() != null));
		assertEquals(3, list.getAdapter().getCount());
		// getView with no recycled view builds a fresh first row to read.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Clinic Health Tips", ((TextView) row.findViewById(R.id.profileName)).getText().toString());
		assertEquals("Drink at least eight glasses of water a day, more in the summer heat.",
				((TextView) row.findViewById(R.id.newsBody)).getText().toString());
		// created_at "Mon Jun 03 08:00:00 +0000 2024": both digits of the day stay.
		assertEquals("Jun 03, 2024", ((TextView) row.findViewById(R.id.newsDate)).getText().toString());
	}
}
