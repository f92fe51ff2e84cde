/*
 * Holds one appointment's full record as strings: patient name, gender, contact number, MR number,
 * preferred date, department id, provider, email, family member, status and user id. It is not
 * Serializable, so unlike the Serializable models here it cannot be put into an Intent extra as a
 * Serializable.
 */
package com.nordero.model;

public class AppointmentDetailModel {

	private String id;
	private String name;
	private String gender;
	private String contactNo;
	private String mrNo;
	/**
	 * Kept as text; no date parsing happens in this class.
	 */
	private String preferedDate;
	private String deptId;
	private String providerName;
	private String email;
	/**
	 * Family member as text; no link to a FamilyModel object is kept.
	 */
	private String familymember;
	/**
	 * Free-text status; no set of values is enforced here.
	 */
	private String status;
	private String userId;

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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getMrNo() {
		return mrNo;
	}

	public void setMrNo(String mrNo) {
		this.mrNo = mrNo;
	}

	public String getPreferedDate() {
		return preferedDate;
	}

	public void setPreferedDate(String preferedDate) {
		this.preferedDate = preferedDate;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFamilymember() {
		return familymember;
	}

	public void setFamilymember(String familymember) {
		this.familymember = familymember;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
