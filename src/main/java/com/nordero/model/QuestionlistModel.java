/*
 * One question put to a department: date, department, question, answer, provider name, answer
 * status, id, email, phone number, family member id and user id, as strings. Serializable, so it
 * can be passed whole.
 */
package com.nordero.model;

import java.io.Serializable;

public class QuestionlistModel implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Date as text; no parsing here.
	 */
	private String date;
	private String department;
	private String question;
	/**
	 * Answer stays null until set; answerstatus is kept separately and is not derived from it.
	 */
	private String answer;
	private String providername;
	private String answerstatus;
	private String id;
	private String email;
	private String phonenum;
	private String familymemberid;
	private String userid;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getProvidername() {
		return providername;
	}

	public void setProvidername(String providername) {
		this.providername = providername;
	}

	public String getAnswerstatus() {
		return answerstatus;
	}

	public void setAnswerstatus(String answerstatus) {
		this.answerstatus = answerstatus;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public void setFamilymemberid(String familymemberid) {
		this.familymemberid = familymemberid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
