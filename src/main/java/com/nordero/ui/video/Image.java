/*
 * Shows one alert's message above its picture, which PhotosManager fetches into imageContent.
 * Video.getAlert supplies the alert, draws the header and reports the alert read.
 */
package com.nordero.ui.video;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordero.manager.PhotosManager;
import com.nordero.manager.Utils;
import com.nordero.model.AlertsModel;
import com.jalmeno.medcare.R;

/**
 * Shows the picture of one image alert ("POSITION" in "PASSING_ARRAY") below its message.
 */
public class Image extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		AlertsModel alert = Video.getAlert(this, R.string.pictuer_alerts);
		((TextView) findViewById(R.id.content)).setText(alert.getPushmessage());
		// The device width is passed for both size arguments. The folder path is relative and is
		// kept as written.
		PhotosManager photosManager = new PhotosManager(this, "MobicareV6.0/alerts/IMAGE/",
				Utils.getDeviceWidth(this), Utils.getDeviceWidth(this), 0);
		photosManager.DisplayImage(alert.getUrl(), (ImageView) findViewById(R.id.imageContent));
	}
}
