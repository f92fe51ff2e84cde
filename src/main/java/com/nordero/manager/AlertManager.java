/*
 * Static helpers for messages to the user: a yes/no dialog that can end the calling activity, and
 * long or short toasts.
 */
package com.nordero.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.nordero.constants.IResultConstants;
import com.jalmeno.medcare.R;

public class AlertManager {

	/**
	 * Asks before closing the app. Yes closes with result IResultConstants.LOGOUT, which
	 * every screen passes down the stack.
	 */
	public static void exitAlert(final Activity activity, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Not cancelable, so back or a tap outside cannot dismiss the dialog; only the two buttons
		// close it.
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Set before finish so the result reaches the caller's
								// onActivityResult.
								activity.setResult(IResultConstants.LOGOUT);
								activity.finish();
							}
						})
				.setNegativeButton(R.string.no1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// No only closes the dialog, and the activity stays open.
								dialog.cancel();
							}
						});
		builder.create().show();
	}

	public static void toast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void toastShort(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
