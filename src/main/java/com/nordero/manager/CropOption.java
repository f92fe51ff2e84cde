/*
 * Plain holder for one crop app's label, icon and launch intent.
 */
package com.nordero.manager;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class CropOption {
	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;
}
