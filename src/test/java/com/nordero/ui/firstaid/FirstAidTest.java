/*
 * Checks the first-aid, library and education screens. tile builds the intent the menu would
 * start, by passing a tab's class name from TabConstants to SlidingManager on a plain activity and
 * taking what that starts. text renders one list row and returns its texts. server() returns the
 * base URL from which the expected page and document URLs are built.
 */
package com.nordero.ui.firstaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.constants.TabConstants;
import com.nordero.manager.InternetManager;
import com.nordero.manager.SlidingManager;
import com.nordero.ui.education.EduDetailed;
import com.nordero.ui.education.EduHomeView;
import com.nordero.ui.firstaidlibrary.LibraryDetailed;
import com.nordero.ui.firstaidlibrary.LibraryHome;
import com.nordero.ui.firstaidlibrary.WebViewLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstAidTest extends AppTest {

	/** The intent that the menu's tile builds. */
	public static Intent tile(String id) {
		// A bare Activity is enough as the launching context; it is used only to capture the next
		// started intent.
		Activity dashboard = Robolectric.setupActivity(Activity.class);
		new SlidingManager(dashboard).onItemClickEvent(TabConstants.getTabData(id).className);
		return shadowOf(dashboard).getNextStartedActivity();
	}

	static String text(ListView list, int row) {
		// Rows are rendered fresh, with no convertView, so each call builds its own view.
		View view = list.getAdapter().getView(row, null, list);
		return texts(view);
	}

	@Test
	public void firstAidShowsItsPageAndListAndARowOpensItsPage() {
		String server = server();
		// The screen is opened with the exact intent the menu tile "10" builds.
		HomeView screen = open(HomeView.class, tile("10"));
		WebView web = (WebView) screen.findViewById(R.id.firstAidWeb);
		assertEquals(server + "/medcare_firstaid", shadowOf(web).getLastLoadedUrl());
		// A dialog is already showing right after the screen opens.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ListView list = (ListView) screen.findViewById(R.id.listViewFirstAid);
		assertEquals(6, list.getAdapter().getCount());
		// The list has six rows, and row 2's text is the one clicked next.
		assertEquals("Choking |", text(list, 2));
		list.performItemClick(null, 2, 0);
		assertEquals(server + "/app/firstaid/choking", shadowOf(web).getLastLoadedUrl());
		// The URL is also fetched through InternetManager, which checks that the server returns
		// the page's body and not only that the URL was set.
		assertTrue(new InternetManager(shadowOf(web).getLastLoadedUrl()).URLRequest().contains("five back blows"));
	}

	@Test
	public void libraryRowsLeadToTheDocument() {
		String server = server();
		LibraryHome home = open(LibraryHome.class, new Intent());
		ListView list = (ListView) home.findViewById(R.id.list);
		// Row 0's text comes from the magazine string resource.
		assertEquals(home.getString(R.string.magazine) + " |", text(list, 0));
		list.performItemClick(null, 1, 1);
		LibraryDetailed detailed = open(LibraryDetailed.class, nextStarted(home));
		((ListView) detailed.findViewById(R.id.list)).performItemClick(null, 0, 0);
		Intent next = nextStarted(detailed);
		assertEquals("", next.getStringExtra("from"));
		// The document screen's texts include the first_lib string, and its web view loads the PDF
		// path under the server URL.
		WebViewLib doc = open(WebViewLib.class, next);
		assertTrue(texts(doc.getWindow().getDecorView()).contains(doc.getString(R.string.first_lib)));
		assertEquals(server + "/public/resources/documents/Reprint_Samples.pdf",
				shadowOf((WebView) doc.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void educationListsSeminarsAndLecturesUnderOneHeader() {
		EduHomeView home = open(EduHomeView.class, new Intent());
		RelativeLayout header = (RelativeLayout) home.findViewById(R.id.relativeHeader);
		((Button) home.findViewById(R.id.btnSeminars)).performClick();
		((Button) home.findViewById(R.id.btnLectures)).performClick();
		// Pressing seminars and then lectures leaves one header child, so switching replaces the
		// header instead of adding another.
		assertEquals(1, header.getChildCount());
		assertTrue(texts(header).contains(home.getString(R.string.lectures)));
		ListView list = (ListView) home.findViewById(R.id.list);
		// Row 1 of the lectures list opens a detail screen whose header reads "Lecture 2".
		list.performItemClick(null, 1, 1);
		EduDetailed detail = open(EduDetailed.class, nextStarted(home));
		assertEquals("Lecture 2", ((TextView) detail.findViewById(R.id.txtHeader)).getText().toString());
	}
}
