/*
 * Full record of one insurance card as strings: holder name, card number, class, policy number,
 * provider, approval validity, family member, front card image, MR number, approval number,
 * language type, status, user id and approval date.
 */
package com.nordero.model;

public class InsuranceDetailModel {

	/**
	 * Record id, kept apart from userId.
	 */
	private String id;
	private String name;
	private String cardNo;
	private String classs;
	private String policyNo;
	private String providername;
	/**
	 * Validity and approval date are text; any comparison with today needs them parsed first, for
	 * example with Utils.getTimeStampMM_DD_YYYY.
	 */
	private String aprovalValidity;
	private String familymemeber;
	/**
	 * Front card image as a string; no image data is held here.
	 */
	private String cardImageFront;
	private String mrNo;
	private String approvalNo;
	private String languageType;
	/**
	 * Free-text status; no values are enforced.
	 */
	private String status;
	private String userId;
	private String approvalDate;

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

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getClasss() {
		return classs;
	}

	public void setClasss(String classs) {
		this.classs = classs;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getProvidername() {
		return providername;
	}

	public void setProvidername(String providername) {
		this.providername = providername;
	}

	public String getAprovalValidity() {
		return aprovalValidity;
	}

	public void setAprovalValidity(String aprovalValidity) {
		this.aprovalValidity = aprovalValidity;
	}

	public String getFamilymemeber() {
		return familymemeber;
	}

	public void setFamilymemeber(String familymemeber) {
		this.familymemeber = familymemeber;
	}

	public String getCardImageFront() {
		return cardImageFront;
	}

	public void setCardImageFront(String cardImageFront) {
		this.cardImageFront = cardImageFront;
	}

	public void setMrNo(String mrNo) {
		this.mrNo = mrNo;
	}

	public void setApprovalNo(String approvalNo) {
		this.approvalNo = approvalNo;
	}

	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setApprovalDate(String approvalDate) {
		this.approvalDate = approvalDate;
	}
}
