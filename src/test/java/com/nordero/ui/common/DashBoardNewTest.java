/*
 * Drives the round dashboard menu with synthetic touch events. A drag turns the dial view without
 * starting any screen, a tap on a button starts that button's section, and a tap on the dial
 * background starts nothing. The search field starts the finder with its text. Each tap is a DOWN
 * and an UP one pixel apart on each axis, so it stays a tap rather than a move. Started activities
 * are read from the Robolectric shadow, which gives null when nothing was started.
 */
package com.nordero.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.ui.aboutus.CopyRightHome;
import com.nordero.ui.alerts.Alerts;
import com.nordero.ui.contact.RequestForAppointment;
import com.nordero.ui.finder.FinderMainpage;
import com.nordero.ui.locate.Location;
import com.nordero.ui.reminder.ReminderHome;
import com.nordero.ui.settings.Settings;
import com.nordero.ui.tips.HealthTips;
import com.nordero.ui.tools.Tools;
import com.nordero.ui.video.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashBoardNewTest extends AppTest {

	private static void touch(View view, int action, float x, float y) {
		// Dispatches through the view as the framework would, so the view's own touch handling
		// receives the event.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void dragTurnsTheDialWithoutOpeningAnything() {
		server();
		DashBoardNew dashboard = open(DashBoardNew.class, new Intent());
		View dial = dashboard.findViewById(R.id.relativeDashMenu);
		View button = dashboard.findViewById(R.id.btnAppointment);
		// The move goes from near the top right to near the bottom left of the button, far enough
		// to count as a drag, not a tap.
		touch(button, MotionEvent.ACTION_DOWN, 300, 10);
		touch(button, MotionEvent.ACTION_MOVE, 10, 300);
		float turned = dial.getRotation();
		// a further move event at the same point turns the dial no more
		touch(button, MotionEvent.ACTION_MOVE, 10, 300);
		assertEquals(turned, dial.getRotation(), 0.01f);
		touch(button, MotionEvent.ACTION_UP, 10, 300);
		// The dial keeps a nonzero rotation after UP, and because a drag is not a tap, no section
		// was started.
		assertNotEquals(0f, dial.getRotation(), 0.01f);
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}

	@Test
	public void tapOnTheDialItselfOpensNothing() {
		server();
		DashBoardNew dashboard = open(DashBoardNew.class, new Intent());
		// the dial's own listener gets a tap on its background; a button tap between must not be opened again
		for (int id : new int[] { R.id.relativeDashMenu, R.id.btnVideos, R.id.relativeDashMenu }) {
			View v = dashboard.findViewById(id);
			View.OnTouchListener listener = shadowOf(v).getOnTouchListener();
			// The listener is called directly, so each view's own handler sees the event without
			// any parent intercepting it.
			listener.onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
			listener.onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 6, 4, 0));
			Intent next = shadowOf(dashboard).getNextStartedActivity();
			// Only the middle tap on the videos button starts a screen; the second dial tap checks
			// that this earlier tap is not started again.
			assertEquals(id == R.id.btnVideos ? VideoListActivity.class.getName() : null, next == null ? null : next.getComponent().getClassName());
		}
	}

	@Test
	public void tapOnEachButtonOpensItsSection() {
		server();
		DashBoardNew dashboard = open(DashBoardNew.class, new Intent());
		// Each pair maps a button id to the screen it must start; both location buttons start the
		// same screen.
		Object[][] sections = { { R.id.btnHealthTools, Tools.class }, { R.id.btnAboutus2, CopyRightHome.class },
				{ R.id.btnTips, HealthTips.class }, { R.id.btnAppointment2, RequestForAppointment.class },
				{ R.id.btnAlerts, Alerts.class }, { R.id.btnReminders2, ReminderHome.class },
				{ R.id.btnSettings, Settings.class }, { R.id.btnVideos2, VideoListActivity.class },
				{ R.id.btnSpecialists, FinderMainpage.class }, { R.id.btnLocation, Location.class },
				{ R.id.btnLocation2, Location.class } };
		for (Object[] section : sections) {
			View button = dashboard.findViewById((Integer) section[0]);
			touch(button, MotionEvent.ACTION_DOWN, 5, 5);
			touch(button, MotionEvent.ACTION_UP, 6, 4);
			// getNextStartedActivity removes the intent it returns, so each loop turn sees only
			// the intent its own tap started.
			Intent next = shadowOf(dashboard).getNextStartedActivity();
			assertEquals(((Class<?>) section[1]).getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void searchOpensTheFinderWithTheTextAndBlankSearchNothing() {
		server();
		DashBoardNew dashboard = open(DashBoardNew.class, new Intent());
		EditText search = (EditText) dashboard.findViewById(R.id.edt_search);
		// Text made only of spaces counts as blank, so the search action starts nothing.
		search.setText("  ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(shadowOf(dashboard).getNextStartedActivity());
		search.setText("Layla");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent next = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(FinderMainpage.class.getName(), next.getComponent().getClassName());
		assertEquals("Layla", next.getStringExtra("searchtext"));
		assertTrue(next.getBooleanExtra("isSearch", false));
		// Starting a search also empties the field.
		assertEquals("", search.getText().toString());
	}
}
