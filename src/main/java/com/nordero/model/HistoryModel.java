/*
 * One saved health reading for a history list: systolic and diastolic pressure, sugar minimum and
 * maximum, cholesterol, checkup date and post date.
 */
package com.nordero.model;

public class HistoryModel {

	/**
	 * Readings are strings, unlike the doubles in HealthGraphModel, so they must be parsed before
	 * any arithmetic or plotting.
	 */
	private String pressure_val_sys;
	private String pressure_val_dias;
	private String sugar_val_min;
	private String sugar_val_max;
	private String cholestrol_val;
	/**
	 * Two separate dates, checkup and post, both kept as text.
	 */
	private String checkup_date;
	private String post_date;

	public String getPressure_val_sys() {
		return pressure_val_sys;
	}

	public void setPressure_val_sys(String pressure_val_sys) {
		this.pressure_val_sys = pressure_val_sys;
	}

	public String getPressure_val_dias() {
		return pressure_val_dias;
	}

	public void setPressure_val_dias(String pressure_val_dias) {
		this.pressure_val_dias = pressure_val_dias;
	}

	public String getSugar_val_min() {
		return sugar_val_min;
	}

	public void setSugar_val_min(String sugar_val_min) {
		this.sugar_val_min = sugar_val_min;
	}

	public String getSugar_val_max() {
		return sugar_val_max;
	}

	public void setSugar_val_max(String sugar_val_max) {
		this.sugar_val_max = sugar_val_max;
	}

	public String getCholestrol_val() {
		return cholestrol_val;
	}

	public void setCholestrol_val(String cholestrol_val) {
		this.cholestrol_val = cholestrol_val;
	}

	public String getCheckup_date() {
		return checkup_date;
	}

	public void setCheckup_date(String checkup_date) {
		this.checkup_date = checkup_date;
	}

	public String getPost_date() {
		return post_date;
	}

	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}
}
