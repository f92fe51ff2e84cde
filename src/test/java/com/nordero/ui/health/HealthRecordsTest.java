/*
 * Drives the health-records screens under Robolectric: a grid of record types, and a list of
 * visits whose detail screen switches between notes and documents. Each record opens through a
 * started Intent that carries a "type" extra. Each test checks the labels rendered, the extras on
 * the next started activity, and what the opened page shows or loads from the server that server()
 * returns.
 */
package com.nordero.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void gridCellOpensItsRecordUnderItsLabel() {
		// The returned base URL is kept because the record page's loaded URL is expected to begin
		// with it.
		String server = server();
		ViewRecords records = open(ViewRecords.class, new Intent(context, ViewRecords.class));
		GridView grid = (GridView) records.findViewById(R.id.gridView1);
		// texts() output carries " |" separators; removing them leaves the bare label, so grid
		// cell 2 must render exactly "PDF".
		assertEquals("PDF", texts(grid.getAdapter().getView(2, null, grid)).replace(" |", ""));
		shadowOf(grid).performItemClick(2);
		Intent record = nextStarted(records);
		assertEquals("pdf", record.getStringExtra("type"));
		WebViewCom page = open(WebViewCom.class, record);
		assertTrue(texts(page.getWindow().getDecorView()).contains("PDF"));
		// The page must load the uploaded file from the server's media path, so the URL is the
		// server base plus that fixed path.
		assertEquals(server + "/pms/media/upload/test.pdf",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void visitOpensNotesAndDocumentsUnderOneHeader() {
		ListOfDateOfVisits visits = open(ListOfDateOfVisits.class, new Intent(context, ListOfDateOfVisits.class));
		shadowOf((ListView) visits.findViewById(R.id.list)).performItemClick(0);
		DetailedList detail = open(DetailedList.class, nextStarted(visits));
		ListView list = (ListView) detail.findViewById(R.id.list);
		// Row 1 of the visit's notes list is a picture record, so its Intent carries type "pic".
		shadowOf(list).performItemClick(1);
		assertEquals("pic", nextStarted(detail).getStringExtra("type"));
		// Switching documents, notes and documents again checks that repeated switching leaves one
		// child in the header instead of stacking a new view per click.
		detail.findViewById(R.id.btnDocuments).performClick();
		detail.findViewById(R.id.btnNotes).performClick();
		detail.findViewById(R.id.btnDocuments).performClick();
		RelativeLayout header = (RelativeLayout) detail.findViewById(R.id.relativeHeader);
		assertEquals(1, header.getChildCount());
		assertTrue(texts(header).contains(context.getString(R.string.documents)));
		// Once documents are shown, row 0 of the same list is the PDF record.
		shadowOf(list).performItemClick(0);
		Intent record = nextStarted(detail);
		assertEquals("pdf", record.getStringExtra("type"));
		// The header's left button is the back action, so the detail screen must be finishing
		// afterwards.
		header.findViewById(R.id.btn_left).performClick();
		assertTrue(detail.isFinishing());
	}
}
