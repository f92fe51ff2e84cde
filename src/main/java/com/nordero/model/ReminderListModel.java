/*
 * Serializable row of a reminder list with a week label, a title, a description and an int status,
 * all kept exactly as set.
 */
package com.nordero.model;

import java.io.Serializable;

public class ReminderListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String week;
	private String title;
	private String description;
	/**
	 * A bare int with no range check; the meaning of each value is settled by the code that sets
	 * and reads it.
	 */
	private int status;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
