/*
 * Lists four rows on an about screen: three open child screens for a result and one opens a web
 * address in an external viewer. A shared Click listener tells the rows apart by identity.
 * onActivityResult passes a LOGOUT result up the chain, so a child screen closing with that code
 * closes this one too.
 */
package com.nordero.ui.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.constants.IResultConstants;
import com.nordero.constants.IUrlConstants;
import com.nordero.manager.Headermanager;
import com.jalmeno.medcare.R;

public class AboutUs extends Activity implements IResultConstants, IUrlConstants {
	private Activity activity;
	/**
	 * Each row is a clickable layout; Click compares the clicked view against these fields.
	 */
	private RelativeLayout relativeAboutUs,relativeTerms,relativePrivacy,relativeClinic_Website;
	
	private ListView lstAboutus;
	/**
	 * Reused for whichever row was tapped last.
	 */
	private Intent intent;

	

	private RelativeLayout header;

	private Headermanager headermanager;

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		activity = this;
		initialiseUI();
		// Listeners go on after initialiseUI because they attach to the views it looks up.
		setClickListner();

	}

	/** Initialise UI */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);

		headermanager = new Headermanager(activity,
				getResources().getString(R.string.about_us));
		headermanager.getHeader(header, 1);
		relativeAboutUs=(RelativeLayout)findViewById(R.id.relativeAboutUs);
		relativeClinic_Website=(RelativeLayout)findViewById(R.id.relativeClinic_Website);
		relativeTerms=(RelativeLayout)findViewById(R.id.relativeTerms);
		relativePrivacy=(RelativeLayout)findViewById(R.id.relativePrivacy);
		
		
	}

	/**
	 * Set Click Listeners
	 */
	private void setClickListner() {
		relativeAboutUs.setOnClickListener(new Click());
		relativeClinic_Website.setOnClickListener(new Click());
		relativeTerms.setOnClickListener(new Click());
		relativePrivacy.setOnClickListener(new Click());
		
		

	}

	/**
	 * Item list click listener
	 */
	private class Click implements OnClickListener {

		@Override
		public void onClick(View v) {
			if(relativeAboutUs==v)
			{
				intent = new Intent(activity, CopyRightHome.class);	
				// Started for a result so that a LOGOUT coming back can close this screen.
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);	
			}
			else if(relativeClinic_Website==v)
			{
				// Started without a result, since the external viewer never returns LOGOUT.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example"));
				startActivity(intent);
			}
			else if(relativeTerms==v)
			{
				intent = new Intent(activity, Terms.class);	
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);	
			}
			else if(relativePrivacy==v)
			{
				intent = new Intent(activity, Policy.class);	
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);	
			}

		}
	}

	@Override
	/**finishes this screen when a child screen returns the close-all result*/
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();
		}
	}
}
