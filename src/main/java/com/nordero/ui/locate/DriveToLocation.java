/*
 * Displays a directions page inside a WebView. onCreate builds the header and configures the
 * WebView through InitilizeUI, then loads the URL carried in the "urlOfDirection" extra.
 * InitilizeUI has to run first, because loadUrlWithMap uses the wvMapLoader it assigns. The
 * header's left button finishes the activity.
 */
package com.nordero.ui.locate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nordero.manager.Headermanager;
import com.nordero.manager.Utils;
import com.jalmeno.medcare.R;

public class DriveToLocation extends Activity implements View.OnClickListener
{

	Activity activity;
	WebView wvMapLoader;
	ImageView splitImage;
	RelativeLayout header;
	Headermanager headermanager;
	Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drive_to_location);
		activity = this;
		InitilizeUI();
		extras = getIntent().getExtras();
		// With no extras nothing is loaded, and the WebView stays empty.
		if (extras != null)
		{
			String url = extras.getString("urlOfDirection");
			System.out.println("direction"+url);
			loadUrlWithMap(url);
		}

	}

	private void loadUrlWithMap(String url)
	{
		// When offline, the page is not requested and a long toast shows the common error message
		// instead.
		if (Utils.checkInternet(DriveToLocation.this))
			wvMapLoader.loadUrl(url);
		else
			Toast.makeText(DriveToLocation.this,
					R.string.common_error_message, Toast.LENGTH_LONG).show();

	}

	private void InitilizeUI()
	{
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.location));
		headermanager.getHeader(header, 1);
		wvMapLoader = (WebView) findViewById(R.id.wvMapLoader);
		wvMapLoader.setWebViewClient(new HomeWebViewClient());
		WebSettings webSettings = wvMapLoader.getSettings();
		// JavaScript is enabled for the loaded page, and load-with-overview-mode zooms out so the
		// page fits the view's width.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		splitImage = headermanager.getLeftButton();
        splitImage.setOnClickListener(this);
        headermanager.setButtonLeftSelector(R.drawable.split_icon, R.drawable.split_icon_pressed);		
		

	}

	public class HomeWebViewClient extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning false lets the WebView itself load every link, so navigation stays inside
			// this screen instead of going to a browser.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
		}

	}

	@Override
	public void onClick(View v)

    {
        // Only the header's left button is wired to this listener, so any click on it closes the
        // screen.
        if (v == splitImage)
        {
            finish();
        }
    }
}
