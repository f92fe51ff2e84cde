/*
 * Holds one family member as strings: id, name, age, date of birth, gender and relation, plus
 * user_id and languagetype.
 */
package com.nordero.model;

public class FamilyModel {

	private String id;
	private String name;
	/**
	 * Age and date of birth are separate strings; nothing here derives one from the other.
	 */
	private String age;
	private String dob;
	private String gender;
	private String relation;
	private String user_id;
	private String languagetype;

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

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setLanguagetype(String languagetype) {
		this.languagetype = languagetype;
	}
}
