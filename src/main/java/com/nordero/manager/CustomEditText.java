/*
 * EditText that takes its text colour from the first saved theme and its hint colour from the pink
 * resource.
 */
package com.nordero.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.nordero.model.ThemeModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class CustomEditText extends EditText {
	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// get(0) needs at least one saved theme, or it throws.
		ArrayList<ThemeModel> mThemeModels = AppPreferenceManager.getThemeList(context);
		this.setTextColor(mThemeModels.get(0).getRGB_VALUE_ALTERTEXT());
		this.setHintTextColor(context.getResources().getColor(R.color.pink));
	}
}
