/*
 * One point for the health graph: sugar minimum and maximum, systolic and diastolic pressure and
 * cholesterol as doubles, with timestamp, id and lasteycheck as text.
 */
package com.nordero.model;

public class HealthGraphModel {

	/**
	 * Primitive doubles, so a reading that was never set is 0.0 and cannot be told apart from a
	 * real zero.
	 */
	private double sugarmin;
	private double sugarmax;
	private double bp_systolic;
	private double bp_diastolic;
	private double cholestrol;
	/**
	 * Timestamp kept as text; ordering points by time needs it parsed first.
	 */
	private String timestamp;
	private String id;
	private String lasteycheck;

	public double getSugarmin() {
		return sugarmin;
	}

	public void setSugarmin(double sugarmin) {
		this.sugarmin = sugarmin;
	}

	public double getSugarmax() {
		return sugarmax;
	}

	public void setSugarmax(double sugarmax) {
		this.sugarmax = sugarmax;
	}

	public double getBp_systolic() {
		return bp_systolic;
	}

	public void setBp_systolic(double bp_systolic) {
		this.bp_systolic = bp_systolic;
	}

	public double getBp_diastolic() {
		return bp_diastolic;
	}

	public void setBp_diastolic(double bp_diastolic) {
		this.bp_diastolic = bp_diastolic;
	}

	public double getCholestrol() {
		return cholestrol;
	}

	public void setCholestrol(double cholestrol) {
		this.cholestrol = cholestrol;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLasteycheck(String lasteycheck) {
		this.lasteycheck = lasteycheck;
	}
}
