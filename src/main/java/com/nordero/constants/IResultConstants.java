/*
 * Three integer codes with distinct values, so no two of them compare equal.
 */
package com.nordero.constants;

public interface IResultConstants {
	int REQUESTCODE_NEW_ACTIVITY = 100;
	int LOGOUT = 1001;
	int ADD_APPOINTMENT = 101;
}
