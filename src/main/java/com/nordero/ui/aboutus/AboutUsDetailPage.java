/*
 * Shows the details of one center, picked from the list passed in by the launching screen, and
 * lets the user open its web address or start an email to it. onCreate reads the "aboutus" list
 * and the "position" index from the extras, then runs three steps in order: initialiseUI finds the
 * views, setClickListner attaches listeners to them, and getAndSetValue fills them. The order
 * matters because both later steps use the view fields that initialiseUI assigns. The Click
 * listener reads the same list entry again at tap time, so every action uses the entry shown on
 * screen.
 */
package com.nordero.ui.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordero.constants.IIntentConstants;
import com.nordero.manager.Headermanager;
import com.nordero.model.AboutUsModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

/**
 * AboutUsDetailPage screen
 * 
 */
public class AboutUsDetailPage extends Activity implements IIntentConstants
{
	private Headermanager headermanager;
	private RelativeLayout header;
	private Activity activity;
	private ScrollView parentScroll, childScroll;
	private TextView txtName, txtProfileContent, txtTelno, txtFaxno,
			txtEmail, txtWeb;
	private Intent intent;
	private Bundle extras;
	private int position;
	private ArrayList<AboutUsModel> aboutUsModel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_detail);
		activity = this;
		extras = getIntent().getExtras();
		aboutUsModel = new ArrayList<AboutUsModel>();
		if (extras != null)
		{
			// The extra must be the list that AboutUsList puts under "aboutus"; the cast is
			// unchecked, so a different type only fails when an element is used.
			aboutUsModel = (ArrayList<AboutUsModel>) extras
					.getSerializable("aboutus");
			// Bundle.getInt returns 0 when the key is absent, so a missing index selects the first
			// entry.
			position = extras.getInt("position");
		}
		initialiseUI();
		setClickListner();
		// Runs last because it writes into the views that initialiseUI looked up.
		getAndSetValue();
	}

	/**
	 * Registers the click and touch listeners.
	 */
	private void setClickListner()
	{

		txtWeb.setOnClickListener(new Click());
		txtEmail.setOnClickListener(new Click());
		parentScroll.setOnTouchListener(new Touch());
	}

	private class Touch implements View.OnTouchListener
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Returning false leaves the event unconsumed, so the scroll view still handles its
			// own scrolling.
			return false;
		}
	}

	/**
	 * Looks up the header and the detail views.
	 */
	private void initialiseUI()
	{
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.about_us));
		headermanager.getHeader(header, 1);
		parentScroll = (ScrollView) findViewById(R.id.scroll_parent);
		txtName = (TextView) findViewById(R.id.txtName);
		txtProfileContent = (TextView) findViewById(R.id.txtProfileContent);
		txtTelno = (TextView) findViewById(R.id.txtTelno);
		txtFaxno = (TextView) findViewById(R.id.txtFaxno);
		txtEmail = (TextView) findViewById(R.id.txtEmail);
		txtWeb = (TextView) findViewById(R.id.txtWeb);
	}

	/**
	 * Fills the views with the selected center's details.
	 */
	private void getAndSetValue()
	{
		// Requires the list to hold an entry at position.
		txtName.setText(aboutUsModel.get(position).getCentername());
		txtProfileContent.setText(aboutUsModel.get(position).getProfile());
		txtTelno.setText(aboutUsModel.get(position).getTel());
		txtFaxno.setText(aboutUsModel.get(position).getFax());
		txtEmail.setText(aboutUsModel.get(position).getEmail());
		txtWeb.setText(aboutUsModel.get(position).getWeb());
	}

	/**
	 * Click Class for Onclick Listener Call
	 * 
	 */
	private class Click implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			// The two views share one listener class and are told apart by reference.
			if (v == txtWeb)
			{
				String URL = "";
				if (aboutUsModel.get(position).getWeb().contains("http"))
				{
					URL = aboutUsModel.get(position).getWeb();
				} else
				{
					URL = "http://" + aboutUsModel.get(position).getWeb();
				}
				Intent myIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(URL));
				startActivity(myIntent);
			} else if (v == txtEmail)
			{
				sendByShareKit();
			}
		}
	}

	/**
	 * Builds a plain-text ACTION_SEND with the entry's email as the only recipient and an empty
	 * subject and body. It is wrapped in a chooser titled with send_mail so the user picks the app
	 * that sends it.
	 */
	private void sendByShareKit()
	{
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
				aboutUsModel.get(position).getEmail() });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(emailIntent,
				getString(R.string.send_mail)));
	}
}
