/*
 * Serializable holder for one appointment reminder: id, name, mrnum, appointment date and
 * provider's name. All five are plain strings that are stored and returned unchanged, with no
 * parsing or checks.
 */
package com.nordero.model;

import java.io.Serializable;

public class ReminderAppointment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String mrnum;
	/**
	 * Kept as text; nothing here checks or converts the date format, so readers get whatever form
	 * the caller set.
	 */
	private String appdate;
	private String providersname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMrnum() {
		return mrnum;
	}

	public void setMrnum(String mrnum) {
		this.mrnum = mrnum;
	}

	public String getAppdate() {
		return appdate;
	}

	public void setAppdate(String appdate) {
		this.appdate = appdate;
	}

	public String getProvidersname() {
		return providersname;
	}

	public void setProvidersname(String providersname) {
		this.providersname = providersname;
	}
}
