/*
 * Holds a centre's contact profile as plain strings: name, profile text, telephone, fax, email and
 * web address, each with a getter and setter.
 */
package com.nordero.model;

import java.io.Serializable;

public class AboutUsModel implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable while the fields are unchanged; change it when
	 * their form changes.
	 */
	private static final long serialVersionUID = 1L;

	private String centername;
	private String profile;
	private String tel;
	private String fax;
	private String email;
	private String web;

	public String getCentername() {
		return centername;
	}

	public void setCentername(String centername) {
		this.centername = centername;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}
}
