/*
 * Logging out empties the private preference file that holds the session, reached through the
 * Activity given at construction.
 */
package com.nordero.accounts.facebook;

import android.app.Activity;
import android.content.Context;

/**
 * The app's own Facebook session, kept in its preferences (no Facebook SDK).
 */
public class FacebookAccount {

	private static final String SESSION_PREFS = "facebook-session";
	private Activity activity;

	public FacebookAccount(Activity activity) {
		this.activity = activity;
	}

	public void logout() {
		// commit writes synchronously, so the session is gone by the time logout returns.
		activity.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE)
				.edit().clear().commit();
	}
}
