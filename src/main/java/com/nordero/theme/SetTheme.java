/*
 * Both loading methods read the bundled theme JSON for the saved language, store it with
 * AppPreferenceManager.setThemeList, and then post the static OnFinishListener on the main thread.
 * parseTheme turns that JSON into a list holding one ThemeModel. The static painters read element
 * 0 of the list AppPreferenceManager.getThemeList returns, so a theme must be stored before any of
 * them runs.
 */
package com.nordero.theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nordero.constants.IStringConstants;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.InternetManager;
import com.nordero.model.ThemeModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads and stores the theme, and paints views with its colours.
 */
public class SetTheme implements IStringConstants {

	public interface OnFinishListener {
		void onFinish();
	}

	/**
	 * Static, so every SetTheme instance shares it, and it keeps a reference to the listener until
	 * another one replaces it.
	 */
	private static OnFinishListener onFinishListener;
	private Context context;

	/**
	 * mode is "splash" or "sliding"; both load the same way.
	 */
	public SetTheme(Context context, String mode) {
		this.context = context;
	}

	/**
	 * The last listener set is the one called when a theme is stored.
	 */
	public static void setonFinishListener(OnFinishListener listener) {
		onFinishListener = listener;
	}

	/**
	 * Stores the bundled theme for the saved language and marks a theme as present.
	 */
	public void getDefaultTheme() {
		AppPreferenceManager.setThemeList(context, readBundledTheme(context));
		// Only this path writes the theme status; getThemeApi leaves whatever status was already
		// stored.
		AppPreferenceManager.setThemeStatus(context, "1");
		finish();
	}

	/**
	 * The server has no theme call, so the bundled theme for the saved language is stored again.
	 */
	public void getThemeApi() {
		AppPreferenceManager.setThemeList(context, readBundledTheme(context));
		finish();
	}

	private void finish() {
		// Posting to the main looper runs the listener on the UI thread after the current work
		// finishes, even when this is called from that thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// The null check lets a theme load before any listener is set; in that case nobody
				// is told.
				if (onFinishListener != null) {
					onFinishListener.onFinish();
				}
			}
		});
	}

	/**
	 * The JSON text of the bundled theme (assets JSONFILE or JSONFILEAR) for the saved language.
	 */
	public static String readBundledTheme(Context context) {
		// Only the exact code "ar" selects JSONFILEAR; every other saved value falls back to
		// JSONFILE.
		String file = AppPreferenceManager.getLuanguage(context).equals("ar") ? JSONFILEAR
				: JSONFILE;
		try {
			return InternetManager.read(context.getAssets().open(file));
		} catch (Exception e) {
			// Any open or read error becomes a RuntimeException that names the asset, so a missing
			// theme file stops the caller rather than storing nothing.
			throw new RuntimeException("theme asset " + file, e);
		}
	}

	/**
	 * {"colors":{"base_bg", "title_bg", "odd_row", "even_row", "row_pressed", "text",
	 * "alert_text", "title_text"}, "tabs":[{"id","name"}...]} to a one-theme list.
	 */
	public static ArrayList<ThemeModel> parseTheme(String json) {
		ArrayList<ThemeModel> list = new ArrayList<ThemeModel>();
		try {
			JSONObject root = new JSONObject(json);
			JSONObject colors = root.getJSONObject("colors");
			ThemeModel model = new ThemeModel();
			// Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a few colour names. A missing key
			// or a bad colour throws here and is rethrown below.
			model.setRGB_VALUE_BASEBG(Color.parseColor(colors.getString("base_bg")));
			model.setRGB_VALUE_TITLEBG(Color.parseColor(colors.getString("title_bg")));
			model.setRGB_VALUE_ODDROW(Color.parseColor(colors.getString("odd_row")));
			model.setRGB_VALUE_EVENROW(Color.parseColor(colors.getString("even_row")));
			model.setRGB_VALUE_PRESSED(Color.parseColor(colors.getString("row_pressed")));
			model.setRGB_VALUE_TEXT(Color.parseColor(colors.getString("text")));
			model.setRGB_VALUE_ALTERTEXT(Color.parseColor(colors.getString("alert_text")));
			model.setRGB_VALUE_TITLETEXT(Color.parseColor(colors.getString("title_text")));
			JSONArray tabs = root.getJSONArray("tabs");
			// Tiles keep the order of the JSON array. Any tab without "id" or "name" throws, and
			// the whole parse is dropped, so callers never get a partial theme.
			for (int i = 0; i < tabs.length(); i++) {
				model.getPositionList().add(tabs.getJSONObject(i).getString("id"));
				model.getNameList().add(tabs.getJSONObject(i).getString("name"));
			}
			list.add(model);
		} catch (Exception e) {
			// Rethrows as unchecked, so bad JSON never yields an empty list.
			throw new RuntimeException("theme", e);
		}
		return list;
	}

	private static ThemeModel theme(Context context) {
		// Always takes the first entry; parseTheme builds lists of exactly one theme.
		return AppPreferenceManager.getThemeList(context).get(0);
	}

	public static void setBaseBG(View view, Context context) {
		view.setBackgroundColor(theme(context).getRGB_VALUE_BASEBG());
	}

	public static void setBaseTitle(View view, Context context) {
		view.setBackgroundColor(theme(context).getRGB_VALUE_TITLEBG());
	}

	public static void setOddRowStates(View view, Context context) {
		ThemeModel model = theme(context);
		view.setBackground(rowStates(model.getRGB_VALUE_ODDROW(), model.getRGB_VALUE_PRESSED()));
	}

	public static void setEvenRowStates(View view, Context context) {
		ThemeModel model = theme(context);
		view.setBackground(rowStates(model.getRGB_VALUE_EVENROW(), model.getRGB_VALUE_PRESSED()));
	}

	private static StateListDrawable rowStates(int normal, int pressed) {
		StateListDrawable states = new StateListDrawable();
		// The pressed state must come first: StateListDrawable uses the first state set that
		// matches, and the empty set matches everything, so placed first it would hide the pressed
		// colour.
		states.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressed));
		states.addState(new int[] {}, new ColorDrawable(normal));
		return states;
	}

	public static void setTextColor(TextView view, Context context) {
		view.setTextColor(theme(context).getRGB_VALUE_TEXT());
	}
}
