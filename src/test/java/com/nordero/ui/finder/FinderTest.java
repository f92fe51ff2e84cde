/*
 * Follows the doctor finder from a search. The department list is filtered by the search text in
 * the intent, then filtered again whenever the field changes. A department leads to its doctors,
 * and a doctor leads to a details page whose texts and profile image are checked. Results are
 * compared as the exact output of texts.
 */
package com.nordero.ui.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinderTest extends AppTest {

	@Test
	public void searchFindsADoctorAndItsDetails() {
		server();
		// as the dashboard's search field starts it
		final FinderMainpage finder = open(FinderMainpage.class,
				new Intent().putExtra("searchtext", "cardio").putExtra("isSearch", true));
		final ListView depts = (ListView) finder.findViewById(R.id.list);
		// The lower-case query matches "Cardiology", so the filter ignores case; waitFor is used
		// because the list loads after open.
		assertTrue(waitFor(() -> depts.getCount() == 1 && texts(depts).equals("Cardiology |")));
		// the search field filters the whole list again
		((EditText) finder.findViewById(R.id.editext)).setText("medicine");
		// "medicine" is found after the start of "Family Medicine", so matching is not only by
		// prefix.
		assertTrue(waitFor(() -> depts.getCount() == 1 && texts(depts).equals("Family Medicine |")));
		depts.performItemClick(null, 0, 0);
		FinderDocterList doctors = open(FinderDocterList.class, nextStarted(finder));
		ListView rows = (ListView) doctors.findViewById(R.id.list);
		assertEquals("Dr. Noor Aziz |", texts(rows));
		rows.performItemClick(null, 0, 0);
		final FinderDetailsPage page = open(FinderDetailsPage.class, nextStarted(doctors));
		// endsWith is used because the page's texts start with header text that is not checked.
		assertTrue(texts(page.getWindow().getDecorView()).endsWith("Dr. Noor Aziz | Family Medicine | Family physician, general check-ups. |"));
		// The profile image arrives after the page opens, so a non-null drawable is polled.
		assertTrue(waitFor(() -> ((ImageView) page.findViewById(R.id.img_profile)).getDrawable() != null));
	}
}
