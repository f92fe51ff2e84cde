/*
 * One map place: coordinates, a distance, description, type, clinic type, about text and location
 * id. The natural order compares distance alone, so the distance must be set before sorting; one
 * never set is 0 and sorts first.
 */
package com.nordero.model;

import java.io.Serializable;

/**
 * Sorts by distance, nearest first.
 */
public class LocationModel implements Serializable, Comparable<LocationModel> {

	private static final long serialVersionUID = 1L;

	private double latitude;
	private double longitude;
	/**
	 * Float, unlike the double coordinates; it is not worked out from them here but set from
	 * outside.
	 */
	private float distance;
	private String desc;
	private String type;
	private String clinicType;
	private String aboutus;
	private String locationId;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClinicType() {
		return clinicType;
	}

	public void setClinicType(String clinicType) {
		this.clinicType = clinicType;
	}

	public void setAboutus(String aboutus) {
		this.aboutus = aboutus;
	}

	public String getLocationId() {
		return locationId;
	}

	public int compareTo(LocationModel another) {
		// Float.compare puts NaN after every number, so a place with a NaN distance sorts last;
		// equal distances compare as 0.
		return Float.compare(distance, another.distance);
	}
}
