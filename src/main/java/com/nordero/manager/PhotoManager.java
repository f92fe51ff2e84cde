/*
 * Converts the width and height dimension resource ids to pixel sizes for the current screen
 * density, then passes them to PhotosManager along with the cache subfolder and x.
 */
package com.nordero.manager;

import android.app.Activity;

/**
 * PhotosManager taking an Activity and the width and height as dimension resource ids.
 */
public class PhotoManager extends PhotosManager {

	public PhotoManager(Activity activity, String cacheSubDir, int width,
			int height, int x) {
		super(activity, cacheSubDir, activity.getResources().getDimensionPixelSize(width),
				activity.getResources().getDimensionPixelSize(height), x);
	}
}
