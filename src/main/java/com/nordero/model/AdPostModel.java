/*
 * Serializable holder for an ad's click URL and its latitude and longitude, each kept as text
 * rather than as a number.
 */
package com.nordero.model;

import java.io.Serializable;

public class AdPostModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String click_url;
	private String lat;
	private String lng;

	public String getClick_url() {
		return click_url;
	}

	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}
}
