/*
 * Holds a single country string, set through its one setter.
 */
package com.nordero.model;

public class CountrycodeModel {

	private String country;

	public void setCountry(String country) {
		this.country = country;
	}
}
