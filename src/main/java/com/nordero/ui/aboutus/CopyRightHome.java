package com.nordero.ui.aboutus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.slidinglib.SlidingMenu;
import com.jalmeno.medcare.R;

public class CopyRightHome extends Activity implements View.OnClickListener
{
	private Context context;
	private Headermanager headermanager;
	private RelativeLayout headerHolder;
	private String titleTxt = "";
	WebView webview;
	private RelativeLayout relativeWebview;
	private WebView twitterView;
	TextView texttwitterbtn, texttwitterbtn2;
	private Bundle extras;
	SlidingMenu slidingMenu;
	ImageView splitIcon;
	SlidingManager slidingManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		extras = getIntent().getExtras();

		if (extras != null)
		{
			titleTxt = extras.getString("iconTxt");
		}
		// Must come before initializeUI, whose findViewById calls search this layout.
		setContentView(R.layout.copyrighthome);
		initializeUI();

	}

	/**
	 * initialize all the elements of this page
	 */
	private void initializeUI()
	{
		// Headerview
		headerHolder = (RelativeLayout) findViewById(R.id.header);
		headermanager = new Headermanager((Activity) context,
				getString(R.string.about_us));

		headermanager.getHeader(headerHolder, 1);

		texttwitterbtn = (TextView) findViewById(R.id.twitterbtn);
		texttwitterbtn.setOnClickListener(this);
		webview = (WebView) findViewById(R.id.webview);
		// Fully transparent, so the layout background shows behind the page.
		webview.setBackgroundColor(Color.TRANSPARENT);
		twitterView = (WebView) findViewById(R.id.twitterView);
		twitterView.setBackgroundColor(Color.TRANSPARENT);
		twitterView.getSettings().setJavaScriptEnabled(true);
		// DOM storage lets pages in this view use web storage such as localStorage.
		twitterView.getSettings().setDomStorageEnabled(true);
		twitterView.getSettings().setSavePassword(true);
		relativeWebview = (RelativeLayout) findViewById(R.id.relativeWebview);
		webview.loadUrl("file:///android_asset/www/copyright.html");

		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		splitIcon.setOnClickListener(this);
		slidingManager = new SlidingManager(this);
		slidingMenu = slidingManager.initSlidingMenu(splitIcon);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

	}

	// Click listener for all the click actions
	@Override
	public void onClick(View v)
	{
		if (v == texttwitterbtn)
		{
		}

		else if (v == texttwitterbtn2)
		{
		}

		else if (v == splitIcon)
		{
			// Of the three branches, only this one acts. It closes the screen, which makes the
			// left header button work as a back button.
			finish();
		}

	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
		// Clearing the references lets the WebViews be collected. The finalization and gc calls
		// are only requests that the runtime may ignore.
		webview = null;
		twitterView = null;
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}
}
