/*
 * An IntentService that, for each intent it receives, runs GoogleRegisteration's background
 * registration on the service's worker thread; the intent's extras are not read.
 */
package com.nordero.manager;

import android.app.IntentService;
import android.content.Intent;

/**
 * Registers for push messages off the main thread.
 */
public class GoogleRegisterationService extends IntentService {

	public GoogleRegisterationService() {
		super("GoogleRegisterationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		new GoogleRegisteration(this).registerBackground();
	}
}
