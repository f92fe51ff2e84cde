/*
 * Shared status strings, message keys and integer push-type codes. Classes that implement this
 * interface, such as Apimanager, use them without qualification, and Apimanager compares a
 * response status against RES_SUCCESS ignoring case.
 */
package com.nordero.constants;

public interface IResponseConstatant {
	String RES_SUCCESS = "Success";
	String RESPONSE = "Response";
	String RESPONSES = "response";
	String RES_FAILURE = "Failure";
	String RES_MISSING = "Missing";
	String RES_USER_FOUND1 = "User already exists with provided Email or Mrno or Cprno";
	String RES_ERROR = "Error";
	String RES_USER_FOUND = "UserFound";
	String RES_NO_USER_FOUND = "No users Found";
	String RES_MESSAGE = "message";
	String RES_TYPE_GDSC = "REG";
	String RES_TYPE_GENERAL = "GENERAL";
	String RES_TYPE_CODE_EXPIRED = "Expired";
	String RES_MISMATCH = "Mismatch";
	String RES_VALIDATION_PENDING = "validationPending";
	String RES_INVALID_USER = "InvalidUser";

	/**
	 * The push-type codes run from 1 to 6 with no gaps or repeats.
	 */
	int PUSH_TYPE_APPOINTMENT = 1;
	int PUSH_TYPE_INSURANCE = 2;
	int PUSH_TYPE_ASKDOCTOR = 3;
	int PUSH_TYPE_FAMILYMEMBER = 4;
	int PUSH_TYPE_ALERTS = 5;
	int PUSH_TYPE_VACCINATION = 6;
}
