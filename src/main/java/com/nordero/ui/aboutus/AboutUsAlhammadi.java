/*
 * Shows an about screen with a title bar image, a back button and six social icons, each opening a
 * fixed web address. onCreate reads an optional "iconTxt" extra, sets the layout and registers the
 * icons and the back button with this activity's onClick. onClick matches the clicked view by
 * identity and either finishes the screen or passes the address to loadUrl.
 */
package com.nordero.ui.aboutus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.slidinglib.SlidingMenu;
import com.jalmeno.medcare.R;

public class AboutUsAlhammadi extends Activity implements OnClickListener{
	private String titleTxt="";
	
	/**
	 * Layouts
	 */
	private Context context;
	private Headermanager headermanager;
	private RelativeLayout headerHolder;
	private ImageView splitIcon,imgFacebook,imgTwitter,imgRssFeeds,imgLinkedIn,imgYoutube,imgGooglePlus;
	private SlidingMenu slidingMenu;
	private SlidingManager slidingManager;
	private Bundle extras;

	
	@Override
	public void onClick(View v) {
		// The left header button works as back and closes the screen.
		if(v == splitIcon) {
			finish();
		} 
		else if (v == imgFacebook) {
			loadUrl("https://www.facebook.com");
		} 
		else if (v == imgTwitter) {
			loadUrl("https://twitter.com/");
		} 
		else if (v == imgLinkedIn) {
			loadUrl("http://marketing.linkedin.com/company-pages/");
		} 
		else if (v == imgGooglePlus) {
			loadUrl("https://plus.google.com/");
		} 
		else if (v == imgYoutube) {
			loadUrl("http://www.youtube.com");
		} 
		else if (v == imgRssFeeds) {
			loadUrl("http://examplegroup.example/en/?page_id=4550");
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		extras = getIntent().getExtras();
	       // With no extras, titleTxt stays empty.
	       if(extras!= null) {
	    	   titleTxt = extras.getString("iconTxt");
	       }
		// The layout goes in before initializeUI, whose lookups depend on it.
		setContentView(R.layout.aboutus_alhammadi);
		initializeUI();
	}
	private void initializeUI() {

		headerHolder = (RelativeLayout) findViewById(R.id.headerHolder);
        headermanager=new Headermanager((Activity) context,getString(R.string.about_us));
		headermanager.getHeader(headerHolder, 1);
		// Replaces the header background with the titlebar drawable.
		headermanager.setTitleBar(R.drawable.titlebar);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		imgFacebook=(ImageView) findViewById(R.id.imgFacebook);
		imgTwitter=(ImageView) findViewById(R.id.imgTwitter);
		imgRssFeeds=(ImageView) findViewById(R.id.imgRssFeeds);
		imgLinkedIn=(ImageView) findViewById(R.id.imgLinkedIn);
		imgGooglePlus=(ImageView) findViewById(R.id.imgGooglePlus);
		imgYoutube=(ImageView) findViewById(R.id.imgYouTube);
		
		imgFacebook.setOnClickListener(this);
		imgTwitter.setOnClickListener(this);
		imgRssFeeds.setOnClickListener(this);
		imgLinkedIn.setOnClickListener(this);
		imgGooglePlus.setOnClickListener(this);
		imgYoutube.setOnClickListener(this);
		// All icons share this activity as listener, so a new icon needs both a branch in onClick
		// and a registration here.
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
		// Requests only; the runtime decides whether finalizers and collection actually run.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
		
	}
	
	private void loadUrl(String link)
	{
		// startActivity throws ActivityNotFoundException when no app can view the parsed address.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(link));
		startActivity(i);
	}
}
