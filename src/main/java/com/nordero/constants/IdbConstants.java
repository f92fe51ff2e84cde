/*
 * Name strings with TBL_ entries that pair a base name with an _ar-suffixed one, as
 * tbl_vaccination with tbl_vaccination_ar and Pregancy_Details with Pregancy_Details_ar.
 */
package com.nordero.constants;

public interface IdbConstants {
	String TBL_PEGNANCYDETAILS = "Pregancy_Details";
	String PEGNANCYDETAILSID = "Pregancy_Detailsid";
	String COLUMN_MONTH = "month";
	String COLUMN_WEEK = "month";
	String STATUS = "status";

	String PEGNANCY_DESCRIPTION = "Descrption";
	String TBL_PEGNANCYDETAILS_AR = "Pregancy_Details_ar";

	String VACCINE_ID = "vaccine_id";
	String VACINATION_DESCRIPTION = "description";
	String VACINATION_STATUS = "status";
	String TBL_VACINATIONAR = "tbl_vaccination_ar";
	String TBL_VACINATION = "tbl_vaccination";
	
	String QUOTES_ID = "quotesid";
	String TIPSOFTHEDAY_TBL = "quotes";

}
