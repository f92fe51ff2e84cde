/*
 * These are compile-time constants, so classes that use them copy the values in and must be
 * recompiled when one changes.
 */
package com.nordero.constants;

public interface IStringConstants {
	String THEMESTATUS = "0";
	String SPLASH = "splash";
	String SLIDING = "sliding";
	String IALERT = "Image";
	String PALERT = "PDF";
	String VALERT = "Video";
	String AALERT = "Audio";
	String TALERT = "Text";
	String JSONFILE = "Json";
	String JSONFILEAR = "Json-ar";
	String PAUSE = "Pause";
	String PLAY = "Play";
}
