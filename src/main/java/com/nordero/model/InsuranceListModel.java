/*
 * Insurance entry for a list: id, provider name, status, approval validity, front card image, MR
 * number, name, card number, approval number, language type, policy number and user id, all
 * strings.
 */
package com.nordero.model;

public class InsuranceListModel {

	/**
	 * Identifies the entry, but equals is not overridden, so two objects with one id are still
	 * different in collections.
	 */
	private String id;
	private String providername;
	/**
	 * Status as text; nothing here checks its values.
	 */
	private String status;
	/**
	 * Validity kept as text, in the form it was set.
	 */
	private String aprovalValidity;
	private String cardImageFront;
	private String mrNo;
	private String name;
	private String cardNo;
	private String approvalNo;
	private String languageType;
	private String policy_no;
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProvidername() {
		return providername;
	}

	public void setProvidername(String providername) {
		this.providername = providername;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAprovalValidity(String aprovalValidity) {
		this.aprovalValidity = aprovalValidity;
	}

	public void setCardImageFront(String cardImageFront) {
		this.cardImageFront = cardImageFront;
	}

	public void setMrNo(String mrNo) {
		this.mrNo = mrNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setApprovalNo(String approvalNo) {
		this.approvalNo = approvalNo;
	}

	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}

	public void setPolicy_no(String policy_no) {
		this.policy_no = policy_no;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
