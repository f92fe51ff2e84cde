/*
 * Exercises the tools menu and the screens it opens: BMI calculator, health-reading form, graph
 * filter, weight management and paged history. Each test gets a new user id built from nanoTime
 * plus a counter, so readings from one test never appear in another. Readings reach the server
 * either directly through reading or through the forms. Results are checked in the widgets, the
 * graph series, the toasts and the server's report.
 */
package com.nordero.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.model.HistoryModel;
import com.nordero.ui.alerts.Alerts;
import com.nordero.ui.reminder.ReminderHome;

import java.util.Calendar;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest extends AppTest {
	/**
	 * Static, so it keeps counting across the instances JUnit creates per test; it keeps ids
	 * distinct even if two nanoTime values are equal.
	 */
	static int users = 0;
	/**
	 * The current test's user. signIn sets it, and reading and the report requests use it.
	 */
	String uid;

	@Before
	public void signIn() {
		server();
		uid = "t10-" + System.nanoTime() + "-" + users++;
		android.content.Context c = RuntimeEnvironment.getApplication();
		AppPreferenceManager.saveUSERID(uid, c);
		AppPreferenceManager.saveRegistrationStatus(2, c);
		AppPreferenceManager.saveIsalreadylogin(true, c);
	}

	/**
	 * Posts one full reading for the current user. Only the two blood pressure values vary; sugar,
	 * cholesterol and the eye-check date stay fixed.
	 */
	void reading(String bps, String bpd) throws Exception {
		post("posthg", "user_id", uid, "bgl", "90", "bgh", "140", "bpd", bpd, "bps", bps, "cholestrol", "180", "lasteyecheck", "3/5/2024");
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Returns the intent the click started, or null if it started none.
	 */
	Intent clickRow(Tools t, int id) {
		t.findViewById(id).performClick();
		return shadowOf(t).getNextStartedActivity();
	}

	@Test
	public void toolsMenuOpensEachScreenWithAlertCounts() {
		final Tools t = open(Tools.class, new Intent());
		// The counts load asynchronously. The wait is only on the video count; the other three are
		// expected to be set once it is.
		assertTrue(waitFor(() -> "1".equals(((TextView) t.findViewById(R.id.txtvideocount)).getText().toString())));
		for (int id : new int[] { R.id.txtVoicecount, R.id.txtPictuercount, R.id.txtpdfcount })
			assertEquals("1", ((TextView) t.findViewById(id)).getText().toString());
		assertEquals(View.VISIBLE, t.findViewById(R.id.relativeVideos).getVisibility());
		assertEquals(HealthGraphFilter.class.getName(), clickRow(t, R.id.relativeHealthGraph).getComponent().getClassName());
		assertEquals(HealthGraph.class.getName(), clickRow(t, R.id.relativerecordstatistics).getComponent().getClassName());
		assertEquals(BMICalculator.class.getName(), clickRow(t, R.id.relativeBMICalculator).getComponent().getClassName());
		assertEquals(WeightManagement.class.getName(), clickRow(t, R.id.relativeWeightManagement).getComponent().getClassName());
		assertEquals(StatisticsHistory.class.getName(), clickRow(t, R.id.relativeHistory).getComponent().getClassName());
		assertEquals(ReminderHome.class.getName(), clickRow(t, R.id.relativeReminder).getComponent().getClassName());
		int[] rows = { R.id.relativeVoice, R.id.relativevideo, R.id.relativePictuer, R.id.relativepdf };
		String[] types = { "Audio", "Video", "Image", "PDF" };
		// The four alert rows all open Alerts and differ only in the "type" extra, in the order
		// Audio, Video, Image, PDF.
		for (int i = 0; i < rows.length; i++) {
			Intent alerts = clickRow(t, rows[i]);
			assertEquals(Alerts.class.getName(), alerts.getComponent().getClassName());
			assertEquals(types[i], alerts.getStringExtra("type"));
		}
	}

	@Test
	public void dialHidesReminder() {
		// With UserType "GDSC" in the intent, the reminder row is hidden.
		Intent dial = new Intent().putExtra("UserType", "GDSC");
		Tools t = open(Tools.class, dial);
		assertEquals(View.GONE, t.findViewById(R.id.relativeReminder).getVisibility());
	}

	@Test
	public void bmiFromHeightAndWeight() {
		BMICalculator b = open(BMICalculator.class, new Intent());
		type(b, R.id.etHeight, "170");
		type(b, R.id.etWeight, "68");
		b.findViewById(R.id.imgComputeBmi).performClick();
		// Height 170 is taken in centimetres, so BMI is 68 / (1.7 × 1.7), about 23.53. The
		// expected text uses the same float expression, so its digits match what Float.toString
		// prints exactly.
		assertEquals(b.getString(R.string.your_bmi) + " " + (68f / (1.7f * 1.7f)),
				((TextView) b.findViewById(R.id.txtYourBmiCount)).getText().toString());
		// The header's right button opens the BMI information dialog, and its close button
		// dismisses it.
		b.findViewById(R.id.btn_right).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing() && d.findViewById(R.id.relativebmi) != null);
		d.findViewById(R.id.imclose).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void bmiRefusesBlankOrNonNumberFields() {
		BMICalculator b = open(BMICalculator.class, new Intent());
		TextView result = (TextView) b.findViewById(R.id.txtYourBmiCount);
		type(b, R.id.etWeight, "68");
		b.findViewById(R.id.imgComputeBmi).performClick();
		// A blank height gets a field error. A blank weight gets one too, and the result stays
		// empty.
		assertNotNull(((EditText) b.findViewById(R.id.etHeight)).getError());
		type(b, R.id.etHeight, "170");
		type(b, R.id.etWeight, "");
		b.findViewById(R.id.imgComputeBmi).performClick();
		assertNotNull(((EditText) b.findViewById(R.id.etWeight)).getError());
		assertEquals("", result.getText().toString());
		type(b, R.id.etHeight, ".");
		type(b, R.id.etWeight, "68");
		b.findViewById(R.id.imgComputeBmi).performClick();
		// "." passes the blank check but is not a number, so the result shows the error string
		// instead of a BMI.
		assertEquals(b.getString(R.string.error), result.getText().toString());
	}

	/**
	 * Picks the date lying days away from today through the dialog; a negative value goes back in
	 * time.
	 */
	static void pickDate(Activity a, int id, int days) {
		a.findViewById(id).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		((DatePicker) d.findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		d.findViewById(R.id.buttonSet).performClick();
	}

	@Test
	public void recordStatisticsPostsReadings() throws Exception {
		final HealthGraph h = open(HealthGraph.class, new Intent());
		type(h, R.id.etBloodSugarLow, "95");
		type(h, R.id.etBloodSugarHigh, "150");
		type(h, R.id.etBloodPresureHigh, "130");
		type(h, R.id.etBloodPresureLow, "85");
		type(h, R.id.etCholesterol, "190");
		pickDate(h, R.id.etEyeCheckUP, -40);
		h.findViewById(R.id.imgSubmit).performClick();
		assertTrue(waitFor(() -> h.isFinishing()));
		assertEquals(h.getString(R.string.SuccessRequest), toast());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -40);
		// The server returns the eye-check date as yyyy-MM-dd; 40 days back is formatted the same
		// way here.
		String eye = new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		String stored = post("gethealthgraphsreport", "user_id", uid, "offset", "0", "limit", "5").toString();
		// The report is compared as raw JSON text, so field names and quoted string values must
		// match exactly.
		assertTrue(stored, stored.contains("\"bp_systolic\":\"130\"") && stored.contains("\"blood_sugar_max\":\"150\"")
				&& stored.contains("\"last_eye_check\":\"" + eye + "\""));
	}

	@Test
	public void recordStatisticsRules() throws Exception {
		HealthGraph h = open(HealthGraph.class, new Intent());
		h.findViewById(R.id.imgSubmit).performClick();
		assertEquals(h.getString(R.string.FIELD_BLANK), toast());
		type(h, R.id.etBloodPresureHigh, "120");
		h.findViewById(R.id.imgSubmit).performClick();
		assertNotNull(((EditText) h.findViewById(R.id.etBloodPresureLow)).getError());
		type(h, R.id.etBloodPresureLow, "120");
		h.findViewById(R.id.imgSubmit).performClick();
		assertEquals(h.getString(R.string.compare_bp), toast());
		type(h, R.id.etBloodPresureLow, "80");
		pickDate(h, R.id.etEyeCheckUP, 1);
		h.findViewById(R.id.imgSubmit).performClick();
		assertEquals(h.getString(R.string.today_date_error), toast());
		// Only BP blank: the blanks become 0 and it posts, but the picked date still rules.
		type(h, R.id.etBloodPresureHigh, "");
		type(h, R.id.etBloodPresureLow, "");
		type(h, R.id.etCholesterol, "200");
		// Clearing the toast means the same error must be raised again by this submit.
		ShadowToast.reset();
		h.findViewById(R.id.imgSubmit).performClick();
		assertEquals(h.getString(R.string.today_date_error), toast());
		// Nothing was stored, since the report has no systolic field at all.
		assertFalse(post("gethealthgraphsreport", "user_id", uid, "offset", "0", "limit", "5").toString().contains("bp_systolic"));
	}

	/** The comments the screen's list holds (after its header row). */
	static String comments(Activity a) {
		// Position 0 is a header row, so the loop starts at 1. List.toString gives a text such as
		// "[a, b]".
		ListView list = (ListView) a.findViewById(R.id.listViewComments);
		java.util.List<String> l = new java.util.ArrayList<String>();
		for (int i = 1; i < list.getCount(); i++)
			l.add(((com.nordero.model.CommentModel) list.getItemAtPosition(i)).getComment());
		return l.toString();
	}

	@Test
	public void healthGraphDrawsReadingsAndListsComments() throws Exception {
		reading("120", "80");
		reading("135", "85");
		post("postcomments", "user_id", uid, "comments", "weight note", "type", "Weight");
		final HealthGraphFilter g = open(HealthGraphFilter.class, new Intent());
		// Two readings give four series. Series 0 holds the systolic values, so its second point
		// is 135.
		assertTrue(waitFor(() -> g.graphView.getSeries().size() == 4));
		assertEquals(2, g.graphView.getSeries().get(0).values.length);
		assertEquals(135.0, g.graphView.getSeries().get(0).values[1].valueY, 0);
		((Spinner) g.findViewById(R.id.spinnerCat)).setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		g.findViewById(R.id.imgSubmitCat).performClick();
		assertTrue(waitFor(() -> g.graphView.getSeries().size() == 1 && g.graphView.getSeries().get(0).description.equals("Systolic")));
		type(g, R.id.etComment, "feeling well");
		g.findViewById(R.id.imgSubComment).performClick();
		// The earlier comment was posted with type Weight, so only the new comment appears on this
		// screen.
		assertTrue(waitFor(() -> comments(g).equals("[feeling well]")));
	}

	@Test
	public void healthGraphOutsideTheDatesShowsNoValues() throws Exception {
		reading("120", "80");
		final HealthGraphFilter g = open(HealthGraphFilter.class, new Intent());
		assertTrue(waitFor(() -> g.graphView.getSeries().size() == 4));
		((TextView) g.findViewById(R.id.tvFromDate)).setText("2020-01-01");
		((TextView) g.findViewById(R.id.tvToDate)).setText("2020-01-31");
		g.findViewById(R.id.imgSubmitCat).performClick();
		assertTrue(waitFor(() -> g.getString(R.string.no_values_for_graph).equals(toast())));
		assertEquals(0, ((android.widget.LinearLayout) g.findViewById(R.id.relativeGraph)).getChildCount());
	}

	@Test
	public void weightIsStoredGraphedAndCommented() {
		final WeightManagement w = open(WeightManagement.class, new Intent());
		// A new user has no weights yet, so opening the screen first toasts no_values_for_graph.
		assertTrue(waitFor(() -> w.getString(R.string.no_values_for_graph).equals(toast())));
		type(w, R.id.etWeight, "72.5");
		w.findViewById(R.id.submitweightbutton).performClick();
		assertTrue(waitFor(() -> w.getString(R.string.SuccessWeight).equals(toast())));
		w.findViewById(R.id.imgGetgraph).performClick();
		// After 72.5 is stored, fetching the graph gives one series whose first point is that
		// value.
		assertTrue(waitFor(() -> w.graphView.getSeries().size() == 1));
		assertEquals(72.5, w.graphView.getSeries().get(0).values[0].valueY, 0);
		type(w, R.id.etComment, "lost a kilo");
		w.findViewById(R.id.imgSubComment).performClick();
		assertTrue(waitFor(() -> comments(w).equals("[lost a kilo]")));
	}

	@Test
	public void weightAndCommentRefuseBlanks() {
		WeightManagement w = open(WeightManagement.class, new Intent());
		w.findViewById(R.id.submitweightbutton).performClick();
		assertNotNull(((EditText) w.findViewById(R.id.etWeight)).getError());
		// A comment of only spaces is refused like a blank one.
		type(w, R.id.etComment, "   ");
		w.findViewById(R.id.imgSubComment).performClick();
		assertNotNull(((EditText) w.findViewById(R.id.etComment)).getError());
	}

	@Test
	public void historyPagesFiveNewestFirstWithoutRepeats() throws Exception {
		// Seven readings with systolic 101 to 107; the newest, 107, comes first.
		for (int i = 1; i <= 7; i++)
			reading(String.valueOf(100 + i), "70");
		final StatisticsHistory s = open(StatisticsHistory.class, new Intent());
		final ListView list = (ListView) s.findViewById(R.id.gridView1);
		assertTrue(waitFor(() -> list.getCount() == 5));
		assertEquals("107", ((HistoryModel) list.getItemAtPosition(0)).getPressure_val_sys());
		// Selecting row 4 and reporting the scroll as idle makes the screen fetch the next page.
		// That page appends the remaining two rows, bringing the list to 7.
		list.setSelection(4);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		s.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(waitFor(() -> list.getCount() == 7));
		// The list must not jump back to the top after the append.
		assertTrue(list.getFirstVisiblePosition() >= 4);
		HashSet<String> seen = new HashSet<String>();
		for (int i = 0; i < 7; i++)
			seen.add(((HistoryModel) list.getItemAtPosition(i)).getPressure_val_sys());
		// Seven distinct values means no row was loaded twice; the oldest reading, 101, ends up
		// last.
		assertEquals(7, seen.size());
		assertEquals("101", ((HistoryModel) list.getItemAtPosition(6)).getPressure_val_sys());
	}
}
