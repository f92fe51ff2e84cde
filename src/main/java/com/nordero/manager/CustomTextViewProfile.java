/*
 * TextView whose text colour is forced to white when inflated.
 */
package com.nordero.manager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextViewProfile extends TextView {

	public CustomTextViewProfile(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTextColor(Color.WHITE);
	}

}
