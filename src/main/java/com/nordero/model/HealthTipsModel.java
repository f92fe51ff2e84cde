/*
 * One health tip: the author's profile image and name, the tip text and its creation time, all
 * strings.
 */
package com.nordero.model;

public class HealthTipsModel {

	private String profile_image;
	private String profile_name;
	private String text;
	/**
	 * Creation time as plain text; no parsing happens here.
	 */
	private String created_at;

	public String getProfile_image() {
		return profile_image;
	}

	public void setProfile_image(String profile_image) {
		this.profile_image = profile_image;
	}

	public String getProfile_name() {
		return profile_name;
	}

	public void setProfile_name(String profile_name) {
		this.profile_name = profile_name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
}
