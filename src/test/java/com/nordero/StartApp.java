/*
 * Walks the launch path from SplashScreen, opening each screen it starts and printing that
 * screen's class and visible texts. The walk stops at WelcomeScreen or at a screen that starts
 * nothing. At most ten screens are followed, so a loop between screens still ends.
 */
package com.nordero;

import android.app.Activity;
import android.content.Intent;

import com.nordero.ui.common.SplashScreen;
import com.nordero.ui.common.WelcomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host: the server stand-in in-process, then the launcher and each screen it starts,
 * printed with the texts it shows, until the dashboard. Left out of the test run; run by the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("server stand-in at " + server());
		Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
		for (int i = 0; i < 10; i++) {
			System.out.println("screen: " + screen.getClass().getName());
			System.out.println("  shows: " + texts(screen.getWindow().getDecorView()));
			// nextStarted waits up to 15 seconds, and null means the current screen started
			// nothing in that time.
			Intent next = nextStarted(screen);
			if (next == null) {
				System.out.println("  starts nothing further");
				break;
			}
			screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			if (screen instanceof WelcomeScreen) {
				// A condition that never holds makes waitFor run the looper for the full 15
				// seconds. This lets the dashboard's background work finish before its texts are
				// read.
				waitFor(() -> false);
				System.out.println("screen (dashboard): " + screen.getClass().getName());
				System.out.println("  shows: " + texts(screen.getWindow().getDecorView()));
				break;
			}
		}
	}
}
