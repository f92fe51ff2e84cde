/*
 * Opens a web document in a full-screen WebView, under a header whose title depends on where the
 * screen was opened from; the header's left button closes it.
 */
package com.nordero.ui.firstaidlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.jalmeno.medcare.R;

/**
 * Shows the document at extra "url"; extra "from" is "Floor" for the floor plans, "" for the
 * library.
 */
public class WebViewLib extends Activity {
	private ImageView splitIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewcom);
		Bundle extras = getIntent().getExtras();
		RelativeLayout header = (RelativeLayout) findViewById(R.id.relativeHeader);
		// Any "from" value other than "Floor" gives the library title. The extra must be present,
		// since equals is called on it.
		Headermanager headermanager = new Headermanager(this, getResources()
				.getString(extras.getString("from").equals("Floor") ? R.string.floorplans
						: R.string.first_lib));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		// The raw url extra is passed through InternetManager.serverUrl before loading.
		webView.loadUrl(InternetManager.serverUrl(extras.getString("url")));
	}
}
