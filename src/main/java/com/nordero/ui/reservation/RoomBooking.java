/*
 * Shows the room reservation form: a header titled from a string resource, five text fields, and
 * submit and cancel buttons styled with normal and pressed drawables. All of it happens once in
 * initialiseUI during onCreate; this class attaches no listeners and reads no field values.
 */
package com.nordero.ui.reservation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.jalmeno.medcare.R;

public class RoomBooking extends Activity
{
	private RelativeLayout header;
	private EditText edNo, edName, edAddress, edPhone, edEmail;
	private Button imgSubmit, cancel;
	private Headermanager headermanager;
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roombooking);
		activity = this;
		initialiseUI();
	}

	private void initialiseUI()
	{
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		// The title is read through the base context's resources rather than the activity's.
		headermanager = new Headermanager(activity, getBaseContext().getString(
				R.string.reservation));
		headermanager.getHeader(header, 1);
		edNo = (EditText) findViewById(R.id.txtNo);
		edName = (EditText) findViewById(R.id.txtName);
		edAddress = (EditText) findViewById(R.id.txtAddress);
		edPhone = (EditText) findViewById(R.id.txtPhone);
		edEmail = (EditText) findViewById(R.id.txtEmail);
		imgSubmit = (Button) findViewById(R.id.imgSubmit);
		// SelectorManager builds each button background from a normal and a pressed drawable;
		// cancel reuses the login button images.
		imgSubmit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.submit, R.drawable.submitpress));
		cancel = (Button) findViewById(R.id.button1);
		cancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));

	}

}
