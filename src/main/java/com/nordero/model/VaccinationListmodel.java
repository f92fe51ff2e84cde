/*
 * Serializable row of the vaccination list: a week number, title, description and int status, kept
 * exactly as set.
 */
package com.nordero.model;

import java.io.Serializable;

public class VaccinationListmodel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int here but a String in ReminderListModel, so values move between the two models only
	 * through a conversion.
	 */
	private int week;
	private String title;
	private int status;
	private String description;

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
