/*
 * Title TextView using bold Roboto from assets, sized by the stored language type and coloured
 * from the first saved theme.
 */
package com.nordero.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nordero.model.ThemeModel;

import java.util.ArrayList;

public class CustomFont extends TextView {
/**
 * Loaded once, on the first inflation, then shared by every instance.
 */
public static Typeface FONT_NAME;
	public CustomFont(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (FONT_NAME == null) {
			FONT_NAME = Typeface.createFromAsset(context.getAssets(),
					"fonts/Roboto-Bold.ttf");
		}
		int type=AppPreferenceManager.getlanguagetype(context);
		// Language type 1 gets size 20, every other type 24, in the default scaled-pixel unit.
		if(type==1)
		{
			this.setTextSize(20);
		}else{
			this.setTextSize(24);
		}
		
		this.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		this.setTypeface(FONT_NAME);
		ArrayList<ThemeModel> mThemeModels = AppPreferenceManager.getThemeList(context);
		this.setTextColor(mThemeModels.get(0).getRGB_VALUE_TITLETEXT());
	}

}
