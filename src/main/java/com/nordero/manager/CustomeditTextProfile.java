/*
 * EditText with white text and white hint, set when inflated.
 */
package com.nordero.manager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomeditTextProfile extends EditText {
	public CustomeditTextProfile(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTextColor(Color.WHITE);
		this.setHintTextColor(Color.WHITE);
	}
}
