/*
 * Shared test support. It starts the in-process ClinicServer once per JVM and points the app at it
 * through the medcare.server property. It posts set-up data the way the app does, opens
 * activities, and pumps the main looper while real background threads finish. The @After hook
 * makes every test wait for AsyncTask work to drain, so results from one test cannot land in the
 * next.
 */
package com.nordero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import com.nordero.manager.InternetManager;
import com.nordero.server.ClinicServer;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;

/** What the tests and the start share: the server stand-in in-process and the host's part of starting screens. */
public abstract class AppTest {

	/**
	 * Base URL of the started server. It is static so every test class in the same JVM reuses one
	 * server.
	 */
	private static String server;

	/** Starts the server stand-in once on a free port and points the app at it. */
	public static String server() {
		if (server == null) {
			try {
				// Port 0 lets the system pick a free port, and the actual port is read back from
				// the bound address.
				server = "http://127.0.0.1:" + ClinicServer.start(0).getAddress().getPort();
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}
		// Set on every call, not only the first, so a test that cleared the property gets it back.
		System.setProperty("medcare.server", server);
		return server;
	}

	/** Posts name, value, ... to the server stand-in as the app does (set-up only); returns its "response". */
	public static JSONObject post(String endpoint, String... nameValue) throws Exception {
		// Arguments come in pairs. For example, post("x", "a", "1", "b", "2") gives names [a, b]
		// and values [1, 2]. An odd trailing argument is dropped by the integer division.
		String[] names = new String[nameValue.length / 2], values = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = nameValue[2 * i];
			values[i] = nameValue[2 * i + 1];
		}
		String url = server() + "/api/users/" + endpoint;
		return new JSONObject(new InternetManager(url).commonPostData(url, names, values)).getJSONObject("response");
	}

	/** Creates, starts and resumes an activity as the system would for this intent. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds (background tasks run on real threads). */
	public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) {
		// Gives up after 15 seconds and returns false. Each round runs 20 ms of main-looper work,
		// checks the condition, then sleeps 20 ms so worker threads can progress.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				if (condition.call()) {
					return true;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return false;
	}

	/** Lets the test's background tasks (each menu screen's user check) deliver before the next test starts. */
	@After
	public void finishBackgroundTasks() {
		// The wait ends once the AsyncTask pool has no running and no queued task. The final idle
		// then delivers their pending main-thread callbacks.
		final java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity that this one started, or null once the time bound passes. */
	public static Intent nextStarted(final Activity activity) {
		final Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand the found intent out.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Every text that the visible views of this tree show. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString().trim();
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is not visible is skipped together with its whole subtree. Each non-empty
		// text is followed by " | ", and the caller trims the result.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
