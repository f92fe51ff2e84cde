/*
 * Shows the privacy policy text under a header titled privacy_policy, reusing the terms layout.
 * The privacy_content string is rendered twice: as styled text in txtContent through
 * Html.fromHtml, and as HTML in a transparent WebView. The WebView copy is wrapped in a white font
 * tag so it stays readable over the theme background. The left header button closes the screen.
 */
package com.nordero.ui.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.manager.Headermanager;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

/**
 * Privacy Policy Screen
 */
public class Policy extends Activity implements View.OnClickListener
{
	private Activity activity;
	private Intent intent;
	private Headermanager headermanager;
	private RelativeLayout header;
	private WebView webViewText;
	private TextView txtContent;
	ImageView splitIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Same layout as Terms; only the strings set in initialiseUI differ.
		setContentView(R.layout.terms);
		activity = this;
		initialiseUI();
	}

	/**
	 * Sets up the header, background and the policy text.
	 */
	private void initialiseUI()
	{
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.privacy_policy));
		headermanager.getHeader(header, 1);

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);

		webViewText = (WebView) findViewById(R.id.webView_welcome_message);
		txtContent = (TextView) findViewById(R.id.txtContent);
		// Html.fromHtml turns the tags in the resource into styled spans for the TextView.
		txtContent.setText(Html.fromHtml(getResources().getString(
				R.string.privacy_content)));
		webViewText.setBackgroundColor(Color.TRANSPARENT);
		// The white font tag keeps the text readable over the themed background that shows through
		// the transparent WebView.
		String welcomeValue = "<font color='white'>"
				+ getResources().getString(R.string.privacy_content)
				+ "</font>";
		
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		
		splitIcon.setOnClickListener(this);
		
		// The string is passed as-is, so markup in the resource is rendered by the WebView.
		webViewText.loadData(welcomeValue, "text/html", "utf-8");
	}

	@Override
	public void onClick(View v)
	{
		if (v == splitIcon) 
		{
			finish();
		}
	}
}
