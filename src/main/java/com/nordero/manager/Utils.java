/*
 * Shared helpers for screens: network checks, toasts and field errors, keyboard and locale
 * handling, a device id, and date text. Dates take one path: parse tries each known form in turn,
 * format writes a chosen form, and convert joins the two, handing back the input unchanged when
 * nothing matches. Day comparisons reduce dates to an integer key, so the time of day never
 * counts.
 */
package com.nordero.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmeno.medcare.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Utils {

	/**
	 * Date texts met in the app and from the server, tried in this order.
	 */
	private static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"dd/MM/yyyy HH:mm:ss", "d/M/yyyy", "M-d-yyyy" };

	/**
	 * Written by getCurrentTime and also listed in DATE_FORMATS, which lets dateComparisonToday
	 * read a saved time back; keep the two in step.
	 */
	private static final String SAVED_TIME = "dd/MM/yyyy HH:mm:ss";

	public static boolean checkInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null and counts as offline, and so does a network that exists
		// but is not yet connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void checkInternetAndFinish(Activity activity) {
		if (!checkInternet(activity)) {
			showToast(activity.getString(R.string.Internet_check), activity);
			activity.finish();
		}
	}

	public static void showToast(String msg, Context context) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showtoast(Context context, String msg) {
		showToast(msg, context);
	}

	public static void setErrorForEditText(EditText edt, String msg) {
		edt.setError(msg);
	}

	public static void setErrorForTextView(TextView txt, String msg) {
		txt.setError(msg);
	}

	public static void textWatcherForEditText(EditText edt, String msg) {
		watch(edt, msg, 0);
	}

	/**
	 * The error stays until the text is longer than minLength.
	 */
	public static void textWatcherForSpinnerEditText(EditText edt, String msg,
			int minLength) {
		watch(edt, msg, minLength);
	}

	public static void textWatcherForTextView(TextView txt, String msg) {
		watch(txt, msg, 0);
	}

	private static void watch(final TextView txt, final String msg,
			final int minLength) {
		// Each call adds another watcher and none is ever removed, so calling twice on one view
		// runs both.
		txt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// The error shows while the length is at most minLength: with 0 an empty field
				// shows it and one character clears it; with 3, "abc" keeps it and "abcd" clears
				// it.
				txt.setError(s.length() > minLength ? null : msg);
			}
		});
	}

	public static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static void hideKeyBoard(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The context must be an Activity or the cast throws; the window's own token is used, so
		// it does not matter which view has focus.
		imm.hideSoftInputFromWindow(((Activity) context).getWindow()
				.getDecorView().getWindowToken(), 0);
	}

	/**
	 * ANDROID_ID, or an id made once and kept when the device gives none.
	 */
	public static String getDeviceID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (id == null) {
			// App-private fallback store; once an id is saved here it is returned on every later
			// call, so the id stays the same across launches.
			SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
			id = prefs.getString("id", null);
			if (id == null) {
				// Without its dashes a UUID is 32 hex digits; the first 16 are kept.
				id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
				prefs.edit().putString("id", id).commit();
			}
		}
		return id;
	}

	public static int getDeviceWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Applies the saved language ("en"/"ar") to this context's and the app's resources.
	 */
	@SuppressWarnings("deprecation")
	public static void languageChange(Context context) {
		Locale locale = new Locale(AppPreferenceManager.getLuanguage(context));
		Locale.setDefault(locale);
		// Both this context's resources and the application's are updated, so strings loaded
		// through either follow the language; setDefault above also moves default-locale
		// formatting.
		Resources[] all = { context.getResources(),
				context.getApplicationContext().getResources() };
		for (Resources res : all) {
			Configuration conf = res.getConfiguration();
			conf.setLocale(locale);
			res.updateConfiguration(conf, res.getDisplayMetrics());
		}
	}

	/**
	 * Location is off: offers the location settings.
	 */
	public static void alertGps(final Activity activity, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(msg)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Opens the system location settings; the dialog closes by itself
								// after the tap.
								activity.startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		builder.create().show();
	}

	public static String checkDigit(int number) {
		return number < 10 ? "0" + number : "" + number;
	}

	public static Date addDays(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar carries over month and year ends: 30 January plus 3 days is 2 February, and
		// negative days count back.
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	private static Date parse(String text) {
		if (text == null) {
			return null;
		}
		// Forms are tried in array order and the first that parses wins. SimpleDateFormat.parse
		// ignores trailing text, so longer forms must come before their prefixes: "2024-03-07
		// 10:30" fails the first two and matches "yyyy-MM-dd HH:mm", while "2024-03-07" falls
		// through to "yyyy-MM-dd" at midnight.
		for (String format : DATE_FORMATS) {
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
			// Strict mode rejects impossible values such as month 13 instead of rolling them into
			// the next year.
			sdf.setLenient(false);
			try {
				// Surrounding spaces are dropped; a failure sends the loop on to the next form,
				// and text that matches none ends in null.
				return sdf.parse(text.trim());
			} catch (Exception e) {
			}
		}
		return null;
	}

	private static String format(Date date, String format) {
		// A new formatter per call, since SimpleDateFormat keeps mutable state; the English locale
		// keeps output independent of the default locale that languageChange may change.
		return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
	}

	/**
	 * The text in the given form, or the text unchanged when it is not a known date.
	 */
	private static String convert(String text, String format) {
		Date date = parse(text);
		// A null text stays null, because parse gives null for it and the input itself is
		// returned.
		return date == null ? text : format(date, format);
	}

	/**
	 * yyyymmdd of a date. Dates built as new Date(fullYear, month, day) hold the full year in
	 * getYear(), others the years since 1900; both give the same key.
	 */
	private static int dayKey(Date date) {
		int year = date.getYear();
		if (year < 1900) {
			year += 1900;
		}
		// Months count from 0 and days stay under 100, so the key sorts like the date: 7 March
		// 2024 gives 2024*10000 + 2*100 + 7 = 20240207.
		return year * 10000 + date.getMonth() * 100 + date.getDate();
	}

	/**
	 * date plus days, as "yyyy-MM-dd HH:mm:ss"; "" when date is not a known date.
	 */
	public static String addDate(String date, int days) {
		Date d = parse(date);
		// Example: "2024-03-07" with 1 gives "2024-03-08 00:00:00".
		return d == null ? "" : format(addDays(d, days), "yyyy-MM-dd HH:mm:ss");
	}

	public static String getCurrentTime() {
		return format(new Date(), SAVED_TIME);
	}

	/**
	 * true when the time saved from getCurrentTime is today.
	 */
	public static boolean dateComparisonToday(String saved) {
		Date date = parse(saved);
		// Unreadable or null saved text counts as not today.
		return date != null && dayKey(date) == dayKey(new Date());
	}

	public static int[] getCurrentTimeForPicker() {
		Calendar cal = Calendar.getInstance();
		return new int[] { cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE) };
	}

	public static String getCurrentDate() {
		return format(new Date(), "dd/MM/yyyy");
	}

	public static String getTimeStampMMDDYYYY(String date) {
		return convert(date, "dd/MM/yyyy");
	}

	/**
	 * Parses "M-d-yyyy" (or another known form); null when it is not a date.
	 */
	public static Date getTimeStampMM_DD_YYYY(String date) {
		return parse(date);
	}

	/**
	 * true when the date is not after today.
	 */
	public static boolean dateComprisonTodayb(Date date) {
		// Only calendar days are compared, so a time later today still counts as not after today.
		return dayKey(date) <= dayKey(new Date());
	}

	/**
	 * true when the date is today or later.
	 */
	public static boolean dateComprisonToday(Date date) {
		return dayKey(date) >= dayKey(new Date());
	}

	/**
	 * true when next is not before pre.
	 */
	public static boolean dateComprison(Date pre, Date next) {
		return dayKey(next) >= dayKey(pre);
	}

	public static String convertDates(String date) {
		return convert(date, "dd-MM-yyyy");
	}

	public static String convertDatesMMDDYYYY(String date) {
		return convert(date, "MM-dd-yyyy");
	}

	public static String convertDatenewdateforVideo(String date) {
		return convert(date, "dd-MM-yyyy");
	}

	public static String convertWithDateFirst(String date) {
		return convert(date, "dd-MM-yyyy");
	}

	public static String convertWithDateFirstandTimeAppoinment(String date) {
		// 12-hour clock with an English AM/PM marker: "2024-03-07 14:05:00" gives "07-03-2024
		// 02:05 PM".
		return convert(date, "dd-MM-yyyy hh:mm a");
	}

	public static String convertWithDateFirstandTimeAppoinment1(String date) {
		return convert(date, "dd-MM-yyyy hh:mm a");
	}

	public static String convertWithDateFirstandTimeReport(String date) {
		return convert(date, "dd-MM-yyyy");
	}

	public static String convertWithDateForgraph(String date) {
		return convert(date, "dd/MM");
	}

	/**
	 * Day first, "dd-MM-yyyy"; BabyTips turns the dashes into slashes and reads dd/MM/yyyy.
	 */
	public static String convetionInbabyTips(String date) {
		// Dashed day-first text is passed through untouched, because parse would read "7-3-2024"
		// with "M-d-yyyy" as 3 July and return "03-07-2024", swapping day and month. A null date
		// throws here.
		return date.matches("\\d{1,2}-\\d{1,2}-\\d{4}") ? date : convert(date, "dd-MM-yyyy");
	}
}
