/*
 * Shows the terms of use under a header titled terms_of_use, using the same layout and steps as
 * the privacy policy screen. The terms_content string is set as styled text in txtContent through
 * Html.fromHtml. The same string, wrapped in a white font tag, is loaded as HTML into a
 * transparent WebView. The left header button closes the screen.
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
 * Terms Screen
 * 
 */
public class Terms extends Activity implements View.OnClickListener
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
		setContentView(R.layout.terms);
		activity = this;
		initialiseUI();
	}

	/**
	 * Sets up the header, background and the terms text.
	 */
	private void initialiseUI()
	{
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.terms_of_use));
		headermanager.getHeader(header, 1);

		txtContent = (TextView) findViewById(R.id.txtContent);
		txtContent.setText(Html.fromHtml(getResources().getString(
				R.string.terms_content)));

		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		// Sets the theme background that shows through the transparent WebView.
		SetTheme.setBaseBG(relativeMain, activity);
		webViewText = (WebView) findViewById(R.id.webView_welcome_message);

		// The white font tag keeps the text readable over that background.
		String welcomeValue = "<font color='white'>"
				+ getResources().getString(R.string.terms_content) + "</font>";

		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);

		splitIcon.setOnClickListener(this);
		// Set before loadData so the page draws over the themed background rather than a default
		// fill.
		webViewText.setBackgroundColor(Color.TRANSPARENT);

		webViewText.loadData(welcomeValue, "text/html", "utf-8");
	}

	@Override
	public void onClick(View v)
	{
		// Only the left header button is registered with this listener; tapping it closes the
		// screen.
		if (v == splitIcon)
		{
			finish();
		}
	}
}
