/*
 * Button that forces white text whatever the layout sets, applied when inflated from XML.
 */
package com.nordero.manager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTextColor(Color.WHITE);
	}
}
