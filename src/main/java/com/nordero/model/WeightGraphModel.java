/*
 * One point for a weight graph: the weight as a double, its date as text, and an id.
 */
package com.nordero.model;

public class WeightGraphModel {

	private double weight;
	private String date;
	private String id;

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(String id) {
		this.id = id;
	}
}
