/*
 * Serializable record of one medicine: name, brand, dosage, frequency and start and end dates, all
 * as strings. MedicationAlertdetails takes one from a list passed in its Intent, shows these
 * fields and builds a calendar event from them.
 */
package com.nordero.model;

import java.io.Serializable;

public class ReminderModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String brand;
	private String id;
	private String code;
	private String dosage;
	private String duration;
	private String end_on;
	private String frequency;
	/**
	 * MedicationAlertdetails shows start_on and end_on joined by " - " and passes both to
	 * Utils.addDate with an offset of 0. Their text form must therefore suit both uses.
	 */
	private String start_on;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDosage() {
		return dosage;
	}

	public void setDosage(String dosage) {
		this.dosage = dosage;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getEnd_on() {
		return end_on;
	}

	public void setEnd_on(String end_on) {
		this.end_on = end_on;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getStart_on() {
		return start_on;
	}

	public void setStart_on(String start_on) {
		this.start_on = start_on;
	}
}
