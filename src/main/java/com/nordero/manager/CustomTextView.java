/*
 * TextView coloured like CustomEditText: the first theme's alert-text colour, with a pink hint.
 */
package com.nordero.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nordero.model.ThemeModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Needs at least one saved theme, as get(0) throws on an empty list.
        ArrayList<ThemeModel> mThemeModels = AppPreferenceManager.getThemeList(context);
		this.setTextColor(mThemeModels.get(0).getRGB_VALUE_ALTERTEXT());
		this.setHintTextColor(context.getResources().getColor(R.color.pink));
    }
}
