/*
 * Shows one alert's message and date. Video.getAlert supplies the alert, draws the header and
 * reports the alert read.
 */
package com.nordero.ui.video;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nordero.model.AlertsModel;
import com.jalmeno.medcare.R;

/**
 * Shows the message and date of one text alert ("POSITION" in "PASSING_ARRAY"); an insurance
 * alert shows its approval.
 */
public class Textalert extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pushalertdetails);
		AlertsModel alert = Video.getAlert(this, R.string.alert_heading);
		((TextView) findViewById(R.id.txtmessage)).setText(alert.getPushmessage());
		((TextView) findViewById(R.id.txtdate)).setText(alert.getPushmessagedate());
		// Type 1 alerts carry approval fields. Approval number, policy number and validity are
		// appended to the message as labelled lines, and the approval date replaces the push date.
		if (alert.getType() == 1) {
			((TextView) findViewById(R.id.txtmessage)).append("\n" + getString(R.string.approvalno) + ": " + alert.getApproval_no()
					+ "\n" + getString(R.string.policyno) + ": " + alert.getPolicy_no() + "\n"
					+ getString(R.string.approvalvalidity) + ": " + alert.getApproval_validity());
			((TextView) findViewById(R.id.txtdate)).setText(alert.getApproval_date());
		}
	}
}
