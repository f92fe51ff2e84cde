package com.nordero.manager;

import android.app.Activity;

/**
 * PhotosManager taking an Activity.
 */
public class PhotoManager extends PhotosManager {

	public PhotoManager(Activity activity, String cacheSubDir, int width,
			int height, int x) {
		super(activity, cacheSubDir, width, height, x);
	}
}
