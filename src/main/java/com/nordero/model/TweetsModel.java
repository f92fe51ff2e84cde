/*
 * Plain holder for a tweet's id and screen_name strings, with no checks or conversion.
 */
package com.nordero.model;

public class TweetsModel {

	private String id;
	private String screen_name;

	public String getId() {
		return id;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}
}
