/*
 * Shows an about page built from an HTML string resource, a linkified text line and a row of
 * social icons. onCreate reads an optional "iconTxt" extra, sets the layout and wires the views.
 * onClick tells the clicked view apart by identity, finishing on the header's left button and
 * otherwise handing a fixed web address to loadUrl, which asks the system to open it.
 */
package com.nordero.ui.aboutus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.manager.Headermanager;
import com.jalmeno.medcare.R;

public class AboutHospital extends Activity implements OnClickListener {
	private String titleTxt = "";
	TextView txtAboutUs;

	/**
	 * Layouts
	 */
	private Context context;
	Headermanager headermanager;
	private RelativeLayout headerHolder,relativeMain;
	private ImageView splitIcon, imgFacebook, imgTwitter, imgRssFeeds,
			imgLinkedIn, imgYoutube, imgGooglePlus, imgInstagram;

	private Bundle extras;
	TextView txtLink;

	@Override
	public void onClick(View v) {
		// The left header button acts as back here and closes the screen.
		if (v == splitIcon) {
			finish();
		} else if (v == imgFacebook) {
			loadUrl("https://www.facebook.com/examplecare");
		} else if (v == imgTwitter) {
			loadUrl("https://twitter.com/examplecare");
		} else if (v == imgLinkedIn) {
			loadUrl("http://marketing.linkedin.com/company-pages/");
		} else if (v == imgGooglePlus) {
			loadUrl("https://plus.google.com/");
		} else if (v == imgYoutube) {
			loadUrl("http://youtube.com/examplecare");
		} else if (v == imgRssFeeds) {
			loadUrl("http://examplegroup.example/en/?page_id=4550");
		} else if (v == imgInstagram) {
			loadUrl("http://instagram.com/exampleclinic");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		extras = getIntent().getExtras();
		// Extras are null when the screen is started without any, so titleTxt keeps its empty
		// default.
		if (extras != null) {
			titleTxt = extras.getString("iconTxt");
		}
		// Set before initializeUI because every findViewById there needs this layout.
		setContentView(R.layout.social_media);
		initializeUI();
	}

	private void initializeUI() {

		headerHolder = (RelativeLayout) findViewById(R.id.headerHolder);
		headermanager = new Headermanager((Activity) context,
				getString(R.string.about_hospital));
		headermanager.getHeader(headerHolder, 1);
		
		
		txtAboutUs=(TextView)findViewById(R.id.txtAboutUs);
		// Html.fromHtml turns the resource's markup into styled text.
		txtAboutUs.setText(Html.fromHtml(getResources().getString(R.string.about_medcare)));
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		imgFacebook = (ImageView) findViewById(R.id.imgFacebook);
		imgTwitter = (ImageView) findViewById(R.id.imgTwitter);
		imgRssFeeds = (ImageView) findViewById(R.id.imgRssFeeds);
		imgLinkedIn = (ImageView) findViewById(R.id.imgLinkedIn);
		imgGooglePlus = (ImageView) findViewById(R.id.imgGooglePlus);
		imgYoutube = (ImageView) findViewById(R.id.imgYouTube);
		imgInstagram = (ImageView) findViewById(R.id.imgInstagram);
		txtLink=(TextView)findViewById(R.id.txtLink);
		
		// Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in
		// txtLink tappable.
		Linkify.addLinks(txtLink, Linkify.ALL);

		imgFacebook.setOnClickListener(this);
		imgTwitter.setOnClickListener(this);
		imgRssFeeds.setOnClickListener(this);
		imgLinkedIn.setOnClickListener(this);
		imgGooglePlus.setOnClickListener(this);
		imgYoutube.setOnClickListener(this);
		imgInstagram.setOnClickListener(this);
		splitIcon.setOnClickListener(this);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These calls only request finalization and collection; the runtime decides when they
		// happen.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	private void loadUrl(String link) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(link));
		// Throws ActivityNotFoundException if no installed app can handle the view intent for the
		// address.
		startActivity(i);
	}
}
