/*
 * Drives push handling end to end under Robolectric. A message goes to the GCM broadcast receiver,
 * the intent service it starts runs to completion, and the resulting notification or started
 * activity is checked. The tests cover registration with the server and the notification text.
 * They also cover which screen a tap opens for each section and registration status, and messages
 * that fall back to the C2DM popup or are silenced when alerts are off.
 */
package com.jalmeno.medcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.nordero.AppTest;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.GoogleRegisterationService;
import com.nordero.ui.alerts.Alerts;
import com.nordero.ui.c2dm.C2DMActivity;
import com.nordero.ui.common.ConfirmationPage;
import com.nordero.ui.common.GDSCSignup;
import com.nordero.ui.common.SplashScreen;
import com.nordero.ui.departments.QuestionsList;
import com.nordero.ui.finder.Appoinmentlist;
import com.nordero.ui.insurance.InsuranceHome;
import com.nordero.ui.settings.AddMemberHome;
import com.nordero.ui.vaccination.BabyTips;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Hands a message to the GCM stand-in's receiver and runs the service it starts; the notification posted, or null. */
	private Notification push(String message) {
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
		gcm.putExtra("message", message);
		new GCMBroadcastReceiver().onReceive(app, gcm);
		// The receiver must start GCMIntentService, and the assertion fails the test at once if it
		// starts anything else.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		final GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1).get();
		// The service works on its own thread, so the main looper is pumped until the service
		// stops itself. Only then are the notifications read.
		assertTrue(waitFor(() -> shadowOf(service).isStoppedBySelf()));
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		return posted.isEmpty() ? null : posted.get(0);
	}

	/** The screen a notification's tap opens. */
	private static Intent target(Notification n) {
		Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
		// A content intent can hold a stack of intents, and the last one is the screen actually
		// shown on tap.
		return intents[intents.length - 1];
	}

	@Test
	public void registrationPostsTheGcmIdAndKeepsIt() throws Exception {
		server();
		// a user the server does not know: it refuses the id, so none is kept
		AppPreferenceManager.saveUSERID("0", app);
		GoogleRegisterationService refused = Robolectric.buildService(GoogleRegisterationService.class,
				new Intent(app, GoogleRegisterationService.class)).create().startCommand(0, 1).get();
		assertTrue(waitFor(() -> shadowOf(refused).isStoppedBySelf()));
		assertEquals("", AppPreferenceManager.getRegid(app));
		AppPreferenceManager.saveUSERID("1", app);
		Robolectric.buildService(GoogleRegisterationService.class, new Intent(app, GoogleRegisterationService.class))
				.create().startCommand(0, 1);
		assertTrue(waitFor(() -> !AppPreferenceManager.getRegid(app).isEmpty()));
		// The stored value must equal what register returns, so the saved id is the registration
		// id itself.
		assertEquals(GoogleCloudMessaging.getInstance(app).register("YOUR_GCM_SENDER_ID"), AppPreferenceManager.getRegid(app));
	}

	@Test
	public void pushMessageNotifiesAndItsTapOpensTheSection() throws Exception {
		// With status 2 a message goes straight to its section, and section 5 opens Alerts.
		AppPreferenceManager.saveRegistrationStatus(2, app);
		Notification n = push(new JSONObject().put("section_type", "5").put("description", "New lab results").toString());
		assertEquals("New lab results", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Alerts.class.getName(), target(n).getComponent().getClassName());
	}

	@Test
	public void sectionRoutingFollowsTheRegistrationStatus() throws Exception {
		Class<?>[] registered = { Appoinmentlist.class, InsuranceHome.class, QuestionsList.class, AddMemberHome.class, Alerts.class,
				BabyTips.class };
		// Values saved for sections 1 to 5 when the user is not fully registered. For example,
		// status 0 and section 3 expect GDSCSignup with clicktype 2.
		int[] clicktype = { 1, 4, 2, 5, 6 };
		for (int status = 0; status <= 2; status++) {
			for (int section = 1; section <= 6; section++) {
				AppPreferenceManager.saveRegistrationStatus(status, app);
				// Resetting clicktype before each push means the check below sees only what this
				// push saved.
				AppPreferenceManager.saveclicktype(0, app);
				Intent opens = target(push("{\"section_type\":\"" + section + "\",\"description\":\"d\"}"));
				// Section 6 ignores the status. Otherwise status 2 opens the section's own screen,
				// status 0 the signup page and status 1 the confirmation page.
				Class<?> expected = section == 6 || status == 2 ? registered[section - 1]
						: status == 0 ? GDSCSignup.class : ConfirmationPage.class;
				String where = "status " + status + " section " + section;
				assertEquals(where, expected.getName(), opens.getComponent().getClassName());
				assertEquals(where, section == 6 || status == 2 ? 0 : clicktype[section - 1], AppPreferenceManager.getclicktype(app));
				// The confirmation page is opened with type "home" for every routed section.
				if (status == 1 && section < 6) {
					assertEquals("home", opens.getStringExtra("type"));
				}
			}
		}
	}

	@Test
	public void messageWithoutASectionShowsThePopupAndAlertsOffShowNothing() throws Exception {
		// JSON without section_type posts no notification, but it starts the popup showing its
		// description.
		assertNull(push("{\"description\":\"The clinic is closed on Friday\"}"));
		Intent popup = shadowOf(app).getNextStartedActivity();
		assertEquals(C2DMActivity.class.getName(), popup.getComponent().getClassName());
		C2DMActivity activity = open(C2DMActivity.class, popup);
		assertEquals("The clinic is closed on Friday", ((TextView) activity.findViewById(R.id.txt_c2dm_msg)).getText().toString());
		activity.findViewById(R.id.btn_view).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(SplashScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Text that is not JSON takes the same popup route, with its whole text passed as the
		// C2DMMsg extra.
		assertNull(push("Server maintenance tonight"));
		assertEquals("Server maintenance tonight", shadowOf(app).getNextStartedActivity().getStringExtra("C2DMMsg"));

		// With alerts off, a message that would otherwise notify neither notifies nor starts any
		// screen.
		AppPreferenceManager.saveIsAlertOn(false, app);
		assertNull(push("{\"section_type\":\"5\",\"description\":\"d\"}"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
