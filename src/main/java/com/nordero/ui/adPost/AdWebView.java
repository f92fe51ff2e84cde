/*
 * Shows an AdPostModel's click url in a WebView. The model arrives as the Serializable "url"
 * extra, the "type" extra picks the header title, and the back button only finishes the activity.
 */
package com.nordero.ui.adPost;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.model.AdPostModel;
import com.jalmeno.medcare.R;

/**
 * Opens the click url of an ad or of a PDF alert ("url" AdPostModel) in a WebView.
 */
public class AdWebView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_web_view);
		// Cast without a check; the starting intent must carry an AdPostModel under "url", or the
		// load below fails.
		AdPostModel adPostModel = (AdPostModel) getIntent().getSerializableExtra("url");
		Headermanager headermanager = new Headermanager(this, getString(
				"pdf".equals(getIntent().getStringExtra("type")) ? R.string.pdf_alerts : R.string.app_name));
		headermanager.getHeader((RelativeLayout) findViewById(R.id.relativeHeader), 1);
		ImageView back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		// The click url goes through InternetManager.serverUrl before it is loaded.
		webView.loadUrl(InternetManager.serverUrl(adPostModel.getClick_url()));
	}
}
