/*
 * Loads the embed page for the video whose id is the host part of the starting Uri. The page fills
 * the activity in a WebView with JavaScript on.
 */
package com.nordero.ui.video;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordero.manager.InternetManager;

/**
 * Plays the video named by the data Uri "ytv://<video id>" in its embed page.
 */
public class OpenYouTubePlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String videoId = getIntent().getData().getHost();
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(InternetManager.serverUrl("https://www.youtube.com/embed/"
				+ videoId));
	}
}
