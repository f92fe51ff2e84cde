/*
 * Serializable doctor entry for lists: id, name, department name, description, profile image URL
 * and preferred language, all strings with getters and setters.
 */
package com.nordero.model;

import java.io.Serializable;

public class DoctoresListModel implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String doctersname;
	private String deptname;
	private String description;
	/**
	 * A URL string only; no image is loaded or cached here.
	 */
	private String profileImageUrl;
	private String preferedLanguage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDoctersname() {
		return doctersname;
	}

	public void setDoctersname(String doctersname) {
		this.doctersname = doctersname;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public String getPreferedLanguage() {
		return preferedLanguage;
	}

	public void setPreferedLanguage(String preferedLanguage) {
		this.preferedLanguage = preferedLanguage;
	}
}
