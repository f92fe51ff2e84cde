/*
 * Shows one health record page in a zoomable WebView, titled by the string resource whose name is
 * the type extra, with a back button that closes the screen.
 */
package com.nordero.ui.health;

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
 * Shows one health record ("url") in a WebView under the label of its type ("type") as title.
 */
public class WebViewCom extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewcom);
		// "type" is the name of the record type's label ("doc", "pic", "pdf" or "resl").
		String type = getIntent().getStringExtra("type");
		// getIdentifier returns 0 when no string resource has that name. The next line then uses
		// the type text itself as the title, so an unknown "xyz" is shown as "xyz".
		int label = getResources().getIdentifier(type, "string", getPackageName());
		Headermanager headermanager = new Headermanager(this, label != 0 ? getString(label) : type);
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
		// Built-in zoom controls let the user pinch a record page larger.
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new WebViewClient());
		// The url extra is passed through InternetManager.serverUrl before loading.
		webView.loadUrl(InternetManager.serverUrl(getIntent().getStringExtra("url")));
	}
}
