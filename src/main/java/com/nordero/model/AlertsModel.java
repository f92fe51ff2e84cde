/*
 * Carries one alert: the push message with its type, date, id, URL and display name, plus
 * insurance approval details such as approval and policy numbers, approval date, validity and
 * insurance id. Everything is a string except type. It is Serializable, so an instance can be
 * passed whole, for example as an Intent extra.
 */
package com.nordero.model;

import java.io.Serializable;

public class AlertsModel implements Serializable {

	/**
	 * Kept at 1 so serialized copies stay compatible while the fields match.
	 */
	private static final long serialVersionUID = 1L;

	private String alerttype;
	private String pushmessage;
	private String pushmessagetype;
	private String url;
	private String displayname;
	/**
	 * Date kept as text; nothing in this class parses or checks it.
	 */
	private String pushmessagedate;
	private String pushmessage_id;
	private String status;
	private String approval_no;
	private String policy_no;
	private String approval_date;
	private String approval_validity;
	private String insurance_id;
	/**
	 * The only number here, so an alert whose type was never set reads as 0, not null.
	 */
	private int type;

	public String getAlerttype() {
		return alerttype;
	}

	public void setAlerttype(String alerttype) {
		this.alerttype = alerttype;
	}

	public String getPushmessage() {
		return pushmessage;
	}

	public void setPushmessage(String pushmessage) {
		this.pushmessage = pushmessage;
	}

	public String getPushmessagetype() {
		return pushmessagetype;
	}

	public void setPushmessagetype(String pushmessagetype) {
		this.pushmessagetype = pushmessagetype;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getdisplayname() {
		return displayname;
	}

	public String getPushmessagedate() {
		return pushmessagedate;
	}

	public void setPushmessagedate(String pushmessagedate) {
		this.pushmessagedate = pushmessagedate;
	}

	public void setPushmessage_id(String pushmessage_id) {
		this.pushmessage_id = pushmessage_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setApproval_no(String approval_no) {
		this.approval_no = approval_no;
	}

	public void setPolicy_no(String policy_no) {
		this.policy_no = policy_no;
	}

	public void setApproval_date(String approval_date) {
		this.approval_date = approval_date;
	}

	public void setApproval_validity(String approval_validity) {
		this.approval_validity = approval_validity;
	}

	public void setInsurance_id(String insurance_id) {
		this.insurance_id = insurance_id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPushmessage_id() {
		return pushmessage_id;
	}

	public String getInsurance_id() {
		return insurance_id;
	}

	public int getType() {
		return type;
	}

	public String getApproval_no() {
		return approval_no;
	}

	public String getPolicy_no() {
		return policy_no;
	}

	public String getApproval_date() {
		return approval_date;
	}

	public String getApproval_validity() {
		return approval_validity;
	}
}
