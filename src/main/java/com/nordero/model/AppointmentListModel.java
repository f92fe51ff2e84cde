/*
 * Lighter appointment record for lists: id, patient name, preferred date, department, status and
 * provider name, all strings with plain accessors.
 */
package com.nordero.model;

public class AppointmentListModel {

	private String id;
	private String name;
	/**
	 * Date kept as text, in whatever form it was set.
	 */
	private String prefered_date;
	private String department;
	/**
	 * Free-text status; its values are not checked here.
	 */
	private String status;
	private String provider_name;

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

	public String getPrefered_date() {
		return prefered_date;
	}

	public void setPrefered_date(String prefered_date) {
		this.prefered_date = prefered_date;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProvider_name() {
		return provider_name;
	}

	public void setProvider_name(String provider_name) {
		this.provider_name = provider_name;
	}
}
