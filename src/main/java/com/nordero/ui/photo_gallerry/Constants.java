/*
 * Holds the fixed list of photo gallery image URLs as a public static array that callers read
 * directly.
 */
package com.nordero.ui.photo_gallerry;

/**
 * The photo gallery's image URLs, on the clinic's server.
 */
public final class Constants {
	public static final String[] IMAGES = new String[] {
			"http://clinic.example/app/gallery/gallery1.png",
			"http://clinic.example/app/gallery/gallery2.png",
			"http://clinic.example/app/gallery/gallery3.png",
			"http://clinic.example/app/gallery/gallery4.png" };
}
