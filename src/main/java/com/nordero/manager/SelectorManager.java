/*
 * Builds two-image drawables for buttons from drawable resource ids, so a view switches images by
 * itself as its pressed or checked state changes.
 */
package com.nordero.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorManager {

	/**
	 * Normal image, and the second one while pressed.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getButtonDrawableByScreenCathegory(Context context,
			int normal, int pressed) {
		StateListDrawable states = new StateListDrawable();
		// The first entry whose states match is shown, and the empty set matches every state, so
		// the specific state must be added before the default.
		states.addState(new int[] { android.R.attr.state_pressed },
				context.getResources().getDrawable(pressed));
		states.addState(new int[] {}, context.getResources().getDrawable(normal));
		return states;
	}

	/**
	 * First image when checked, second when not.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getToggleButtonDrawableByScreenCathegory(
			Context context, int on, int off) {
		StateListDrawable states = new StateListDrawable();
		// Same ordering rule: checked first and the catch-all last, or the off image would always
		// win.
		states.addState(new int[] { android.R.attr.state_checked },
				context.getResources().getDrawable(on));
		states.addState(new int[] {}, context.getResources().getDrawable(off));
		return states;
	}
}
