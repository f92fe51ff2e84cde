/*
 * Signs in a new patient before each test, then walks the alert list for each alert type into its
 * viewer. It checks both the media the viewer loads and the content type served for that media.
 * Other tests check that an insurance approval adds an alert row, and that reading an alert lowers
 * the server's unread count for that user only. They also check that a reused row view drops the
 * previous row's icon, and that the appointment alert page shows its fields and starts a calendar
 * edit. The post helper sends a request to a named endpoint and returns the reply as JSON.
 */
package com.nordero.ui.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.nordero.AppTest;
import com.nordero.adapter.AlertAdapter;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.model.AlertsModel;
import com.nordero.model.ReminderAppointment;
import com.nordero.ui.adPost.AdWebView;
import com.nordero.ui.video.Audio;
import com.nordero.ui.video.Image;
import com.nordero.ui.video.Textalert;
import com.nordero.ui.video.Video;
import com.jalmeno.medcare.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest extends AppTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private String user;

	@Before
	public void signIn() throws Exception {
		server();
		// a fresh patient (devicereg makes one per device), registered and signed in
		user = newUser();
		AppPreferenceManager.saveUSERID(user, context);
		// Registration status 2 is the same value the sign-up flow stores once the code is
		// confirmed, so the screens treat this user as signed in.
		AppPreferenceManager.saveRegistrationStatus(2, context);
	}

	private static String newUser() throws Exception {
		// System.nanoTime in the device id makes every call a new device, so each call yields its
		// own user and tests share no alerts or unread counts.
		return post("devicereg", "device_id", "dev" + System.nanoTime()).getString("user_id");
	}

	private static int unread(String user) throws Exception {
		return post("alertunread", "user_id", user).getInt("count");
	}

	/** Opens the alert list of this type (null: no extras), waits for its rows, taps one: the viewer's intent. */
	private Intent tapRow(String type, int row, int rows) {
		Intent intent = new Intent(context, Alerts.class);
		if (type != null) {
			intent.putExtra("type", type);
		}
		Alerts alerts = open(Alerts.class, intent);
		final ListView list = (ListView) alerts.findViewById(R.id.listViewAlerts);
		assertTrue(waitFor(() -> list.getAdapter() != null));
		// The row count is checked before tapping, so a list with the wrong rows fails on the
		// count and not inside the adapter.
		assertEquals(rows, list.getAdapter().getCount());
		// Passes a freshly built view for the tapped row together with its position, so the list's
		// item-click listener runs as it would for a real tap.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		return nextStarted(alerts);
	}

	private static String contentType(String url) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		// The body is read fully before asking for the type, so the request has completed, and
		// getContentType returns the header sent for that URL.
		con.getInputStream().readAllBytes();
		return con.getContentType();
	}

	@Test
	public void eachAlertTypeOpensItsViewerWithTheMediaTheServerServes() throws Exception {
		Intent next = tapRow("Video", 0, 1);
		Video video = open(Video.class, next);
		String uri = shadowOf((VideoView) video.findViewById(R.id.surfaceview)).getVideoURIString();
		assertEquals(server() + "/media/blood-pressure.mp4", uri);
		assertEquals("video/mp4", contentType(uri));

		String mp3 = server() + "/media/breathing.mp3";
		// Robolectric's media player only prepares sources registered this way; the 65000 ms
		// duration is 65 s, which the screen shows as 1:05.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3), new ShadowMediaPlayer.MediaInfo(65000, 0));
		final Audio audio = open(Audio.class, tapRow("Audio", 0, 1));
		// texts gives the visible texts in order, each followed by " | ", so this waits until the
		// last two texts are Pause and the 1:05 duration.
		assertTrue(waitFor(() -> texts(audio.getWindow().getDecorView()).endsWith("Pause | 1:05 |")));
		assertTrue(texts(audio.getWindow().getDecorView()).contains("Listen: breathing exercises for asthma."));
		assertEquals("audio/mpeg", contentType(mp3));

		final Image image = open(Image.class, tapRow("Image", 0, 1));
		assertTrue(waitFor(() -> ((ImageView) image.findViewById(R.id.imageContent)).getDrawable() != null));

		AdWebView pdf = open(AdWebView.class, tapRow("PDF", 0, 1));
		String page = shadowOf((android.webkit.WebView) pdf.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(server() + "/media/patient-guide.pdf", page);
		assertEquals("application/pdf", contentType(page));
	}

	@Test
	public void insuranceAlertRowShowsAndOpensItsApproval() throws Exception {
		post("addinsurance", "user_id", user, "provider_name", "Gulf Care", "policy_no", "POL-77", "approval_no", "APR-5",
				"approval_date", "2024-06-10", "approval_validity", "2024-12-31");
		// a card without an approval gives no alert
		post("addinsurance", "user_id", user, "provider_name", "Gulf Care", "policy_no", "POL-78");
		// With no type extra, the list holds every kind of alert for this user: two rows, and row
		// 1 opens the text alert for the card that has an approval.
		Intent next = tapRow(null, 1, 2);
		assertEquals(Textalert.class.getName(), next.getComponent().getClassName());
		Activity text = open(Textalert.class, next);
		String shown = texts(text.getWindow().getDecorView());
		assertTrue(shown, shown.contains("Approval number: APR-5"));
		assertTrue(shown, shown.contains("Policy number: POL-77"));
	}

	@Test
	public void readingAnAlertLowersTheUnreadCount() throws Exception {
		// A new user starts with 5 unread; the read is posted in the background after the alert
		// opens, so the drop to 4 is awaited, not checked at once.
		assertEquals(5, unread(user));
		Activity text = open(Textalert.class, tapRow("Text", 0, 1));
		assertTrue(texts(text.getWindow().getDecorView()).contains("The clinic is open from 7 am"));
		assertTrue(waitFor(() -> unread(user) == 4));
		// another user's count stays
		assertEquals(5, unread(newUser()));
	}

	@Test
	public void aRecycledRowShowsOnlyItsOwnIcon() {
		ArrayList<AlertsModel> alerts = new ArrayList<AlertsModel>();
		for (String type : new String[] { "Generic", "LabAlerts" }) {
			AlertsModel alert = new AlertsModel();
			alert.setPushmessagetype(type);
			alerts.add(alert);
		}
		// Row 0 is built first, then its view is passed back as convertView for row 1, as a list
		// does when recycling; the assertion shows the reused view keeps no icon from its earlier
		// row.
		AlertAdapter adapter = new AlertAdapter(context, alerts, "Video");
		View row = adapter.getView(0, null, null);
		adapter.getView(1, row, null);
		assertNull(((ImageView) row.findViewById(R.id.Img)).getDrawable());
	}

	@Test
	public void appointmentAlertShowsTheAppointmentAndAddsItToTheCalendar() throws Exception {
		// The appointment is created on the server first so its id is real; the intent then
		// carries the same fields as a list plus the position to show.
		String id = post("postappointment", "user_id", user, "name", "Sara Haddad", "mr_no", "MR1001",
				"provider_name", "Dr. Layla Mansour", "prefered_date", "2030-03-04 10:30:00").getString("appointment_id");
		ReminderAppointment appointment = new ReminderAppointment();
		appointment.setId(id);
		appointment.setName("Sara Haddad");
		appointment.setMrnum("MR1001");
		appointment.setAppdate("2030-03-04 10:30:00");
		appointment.setProvidersname("Dr. Layla Mansour");
		ArrayList<ReminderAppointment> list = new ArrayList<ReminderAppointment>();
		list.add(appointment);
		Intent intent = new Intent(context, AppoinmentAlertDetails.class);
		intent.putExtra("POSITION", 0);
		intent.putExtra("PASSING_ARRAY", list);
		AppoinmentAlertDetails details = open(AppoinmentAlertDetails.class, intent);

		// replaceFirst drops whatever texts come before the patient name, so only the detail
		// fields and the calendar button text are compared.
		assertEquals("Sara Haddad | MR1001 | 2030-03-04  | Dr. Layla Mansour | 10:30:00 | Add to calendar |",
				texts(details.findViewById(R.id.doctername).getRootView()).replaceFirst("^.*?Sara", "Sara"));
		// the read is posted, then the unread count the server computes is kept
		assertTrue(waitFor(() -> "5".equals(context.getSharedPreferences("medcare_prefs", 0).getString("Count", null))));
		details.findViewById(R.id.addtocalnder).performClick();
		// The calendar intent is an ACTION_EDIT with the provider name as its title extra.
		Intent calendar = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, calendar.getAction());
		assertEquals("Dr. Layla Mansour", calendar.getStringExtra("title"));
	}
}
