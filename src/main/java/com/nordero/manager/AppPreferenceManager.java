/*
 * Keeps the user's settings and profile fields as key-value pairs in one private preferences file,
 * where each getter and setter pair shares a literal key. Every write uses commit, which writes to
 * disk before returning. Each getter supplies a default for a key that was never written: mostly
 * "", but "en" for the language, 1 for the language type, true for the alert and notification
 * switches, 0 for the int counters and "0" for the theme status. Only the theme list is stored as
 * JSON text, and SetTheme parses it on each read.
 */
package com.nordero.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordero.model.ThemeModel;
import com.nordero.theme.SetTheme;

import java.util.ArrayList;

/**
 * Saved settings. save*(value, context) and set*(context, value) write the key their getter reads.
 */
public class AppPreferenceManager {
	/**
	 * The single preferences file that holds every key below; changing this name would make every
	 * saved value appear unset.
	 */
	private static final String PREFS = "medcare_prefs";

	/**
	 * Private mode, so only this app can read the file.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveUSERID(String value, Context context) {
		// Keys are case-sensitive, so "USERID" and "WalkinUSERID" are separate entries.
		prefs(context).edit().putString("USERID", value).commit();
	}

	public static String getUSERID(Context context) {
		// An empty string means no user id has been saved.
		return prefs(context).getString("USERID", "");
	}

	public static void saveWalkinUSERID(String value, Context context) {
		// Kept under its own key, so saving a walk-in id leaves the registered user id untouched.
		prefs(context).edit().putString("WalkinUSERID", value).commit();
	}

	public static void savefullname(String value, Context context) {
		prefs(context).edit().putString("fullname", value).commit();
	}

	public static String getFullname(Context context) {
		return prefs(context).getString("fullname", "");
	}

	public static void savephno(String value, Context context) {
		prefs(context).edit().putString("phno", value).commit();
	}

	public static String getphno(Context context) {
		return prefs(context).getString("phno", "");
	}

	public static void saveMRNO(String value, Context context) {
		prefs(context).edit().putString("MRNO", value).commit();
	}

	public static String getMRNO(Context context) {
		return prefs(context).getString("MRNO", "");
	}

	public static void saveCPRNO(String value, Context context) {
		prefs(context).edit().putString("CPRNO", value).commit();
	}

	public static void saveCount(String value, Context context) {
		// Stored as a string; reading "Count" with getInt would throw ClassCastException, because
		// the stored type must match the getter.
		prefs(context).edit().putString("Count", value).commit();
	}

	public static void saveRegid(String value, Context context) {
		prefs(context).edit().putString("Regid", value).commit();
	}

	public static String getRegid(Context context) {
		return prefs(context).getString("Regid", "");
	}

	public static void saveGender(String value, Context context) {
		prefs(context).edit().putString("Gender", value).commit();
	}

	public static String getGender(Context context) {
		return prefs(context).getString("Gender", "");
	}

	public static void savecity(String value, Context context) {
		prefs(context).edit().putString("city", value).commit();
	}

	public static String getcity(Context context) {
		return prefs(context).getString("city", "");
	}

	public static void savecountry(String value, Context context) {
		prefs(context).edit().putString("country", value).commit();
	}

	public static String getcountry(Context context) {
		return prefs(context).getString("country", "");
	}

	public static void savevcode(String value, Context context) {
		prefs(context).edit().putString("vcode", value).commit();
	}

	public static String getvcode(Context context) {
		return prefs(context).getString("vcode", "");
	}

	public static void saveRegistrationStatus(int value, Context context) {
		// Stored with putInt, so this key must be read with getInt, as getRegistrationStatus does.
		prefs(context).edit().putInt("RegistrationStatus", value).commit();
	}

	public static int getRegistrationStatus(Context context) {
		// 0 before any registration status has been saved.
		return prefs(context).getInt("RegistrationStatus", 0);
	}

	public static void saveclicktype(int value, Context context) {
		prefs(context).edit().putInt("clicktype", value).commit();
	}

	public static int getclicktype(Context context) {
		// 0 when no click type has been saved.
		return prefs(context).getInt("clicktype", 0);
	}

	public static void saveIsalreadylogin(boolean value, Context context) {
		prefs(context).edit().putBoolean("Isalreadylogin", value).commit();
	}

	public static boolean isalreadylaunched(Context context) {
		// Reads the "Isalreadylogin" key that saveIsalreadylogin writes; a fresh install reads
		// false.
		return prefs(context).getBoolean("Isalreadylogin", false);
	}

	public static void saveLanguage(String value, Context context) {
		prefs(context).edit().putString("Language", value).commit();
	}

	public static String getLuanguage(Context context) {
		// Falls back to "en" when no language has been saved.
		return prefs(context).getString("Language", "en");
	}

	public static void savelanguagetype(int value, Context context) {
		prefs(context).edit().putInt("languagetype", value).commit();
	}

	public static int getlanguagetype(Context context) {
		// Defaults to 1. It is kept apart from the Language string, so the two can disagree if
		// only one of them is saved.
		return prefs(context).getInt("languagetype", 1);
	}

	public static void saveIsAlertOn(boolean value, Context context) {
		prefs(context).edit().putBoolean("IsAlertOn", value).commit();
	}

	public static boolean IsAlertOn(Context context) {
		// On by default: true until saveIsAlertOn(false, ...) is called.
		return prefs(context).getBoolean("IsAlertOn", true);
	}

	public static void saveIsNotificationOn(boolean value, Context context) {
		prefs(context).edit().putBoolean("IsNotificationOn", value).commit();
	}

	public static boolean IsNotificationOn(Context context) {
		// Also on by default, independently of the alert switch.
		return prefs(context).getBoolean("IsNotificationOn", true);
	}

	public static void saveNotificationTime(String value, Context context) {
		// The time is kept as text, in whatever format the caller passes.
		prefs(context).edit().putString("NotificationTime", value).commit();
	}

	public static void saveQuoteId(int value, Context context) {
		prefs(context).edit().putInt("QuoteId", value).commit();
	}

	public static int getQuoteId(Context context) {
		// 0 when no quote id has been saved.
		return prefs(context).getInt("QuoteId", 0);
	}

	public static void saveSystemTime(String value, Context context) {
		prefs(context).edit().putString("SystemTime", value).commit();
	}

	public static String getSavedTime(Context context) {
		// Reads the "SystemTime" key written by saveSystemTime, or "" when none has been saved.
		return prefs(context).getString("SystemTime", "");
	}

	/**
	 * Takes (context, value), the reverse of the save* methods' argument order.
	 */
	public static void setAppDate(Context context, String value) {
		prefs(context).edit().putString("AppDate", value).commit();
	}

	public static String getAppDate(Context context) {
		return prefs(context).getString("AppDate", "");
	}

	/**
	 * Written under "AppDateTemp", a key separate from "AppDate", so getAppDate does not see this
	 * value.
	 */
	public static void setAppDateTemp(Context context, String value) {
		prefs(context).edit().putString("AppDateTemp", value).commit();
	}

	public static void setbirthdate(Context context, String value) {
		prefs(context).edit().putString("birthdate", value).commit();
	}

	public static String getbirthdate(Context context) {
		return prefs(context).getString("birthdate", "");
	}

	public static void setNextvaccinationDate(Context context, String value) {
		prefs(context).edit().putString("NextvaccinationDate", value).commit();
	}

	public static String getNextvaccinationDate(Context context) {
		return prefs(context).getString("NextvaccinationDate", "");
	}

	public static void setProfileIDBabyVaccination(Context context, String value) {
		prefs(context).edit().putString("ProfileIDBabyVaccination", value).commit();
	}

	public static String getProfileIDBabyVaccination(Context context) {
		return prefs(context).getString("ProfileIDBabyVaccination", "");
	}

	public static void setProfileName(Context context, String value) {
		prefs(context).edit().putString("ProfileName", value).commit();
	}

	public static String getProfileName(Context context) {
		return prefs(context).getString("ProfileName", "");
	}

	public static void setProfileLastName(Context context, String value) {
		prefs(context).edit().putString("ProfileLastName", value).commit();
	}

	public static String getProfileLastName(Context context) {
		return prefs(context).getString("ProfileLastName", "");
	}

	/**
	 * Uses keys separate from ProfileName and ProfileLastName, so the baby tips profile keeps its
	 * own name.
	 */
	public static void setProfileName_babytips(Context context, String value) {
		prefs(context).edit().putString("ProfileName_babytips", value).commit();
	}

	public static String getProfileName_babytips(Context context) {
		return prefs(context).getString("ProfileName_babytips", "");
	}

	public static void setProfileLastName_babytips(Context context, String value) {
		prefs(context).edit().putString("ProfileLastName_babytips", value).commit();
	}

	/**
	 * Reads the same "ProfileLastName_babytips" key that setProfileLastName_babytips writes.
	 */
	public static String getProfileLastName_babaytips(Context context) {
		return prefs(context).getString("ProfileLastName_babytips", "");
	}

	public static void setLMBDate(Context context, String value) {
		prefs(context).edit().putString("LMBDate", value).commit();
	}

	/**
	 * LMBDate and PregnancyDueDate are stored independently; nothing here derives one from the
	 * other.
	 */
	public static void setPregnancyDueDate(Context context, String value) {
		prefs(context).edit().putString("PregnancyDueDate", value).commit();
	}

	public static String getLMBDate(Context context) {
		return prefs(context).getString("LMBDate", "");
	}

	public static String getPregnancyDueDate(Context context) {
		return prefs(context).getString("PregnancyDueDate", "");
	}

	public static void setThemeStatus(Context context, String value) {
		prefs(context).edit().putString("ThemeStatus", value).commit();
	}

	public static String getThemeStatus(Context context) {
		// Defaults to the string "0", not to an empty string.
		return prefs(context).getString("ThemeStatus", "0");
	}

	/**
	 * The password is stored but never read back.
	 */
	public static void setPreference(Context context, String username, String password) {
		// Both keys are written in one commit, so they change together.
		prefs(context).edit().putString("username", username)
				.putString("password", password).commit();
	}

	public static String getUsername(Context context) {
		// Returns the username saved by setPreference, or "" if none has been saved.
		return prefs(context).getString("username", "");
	}

	/**
	 * The theme as the JSON text SetTheme reads (see SetTheme.parseTheme).
	 */
	public static void setThemeList(Context context, String json) {
		// Replaces the whole stored theme; the text is not parsed until getThemeList is called.
		prefs(context).edit().putString("ThemeList", json).commit();
	}

	/**
	 * The stored theme, or the bundled one for the saved language before any is stored.
	 */
	public static ArrayList<ThemeModel> getThemeList(Context context) {
		String json = prefs(context).getString("ThemeList", "");
		// An empty stored value, which is also what a never-written key yields, falls back to the
		// bundled theme text.
		if (json.equals("")) {
			json = SetTheme.readBundledTheme(context);
		}
		// The JSON is parsed again on every call; the parsed list is not cached here.
		return SetTheme.parseTheme(json);
	}
}
