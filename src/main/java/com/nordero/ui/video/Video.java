/*
 * Plays one alert's video with standard media controls, and also holds getAlert, the set-up shared
 * by every alert screen in this package. getAlert reads the alert from the starting intent and
 * builds a header whose back button finishes the caller. It reports the alert read on a background
 * thread and returns the alert at once, so the caller can fill its views without waiting.
 */
package com.nordero.ui.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.model.AlertsModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

/**
 * Plays the video of one video alert ("POSITION" in "PASSING_ARRAY") below its message.
 */
public class Video extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		AlertsModel alert = getAlert(this, R.string.video_alerts);
		((TextView) findViewById(R.id.content)).setText(alert.getPushmessage());
		VideoView videoView = (VideoView) findViewById(R.id.surfaceview);
		videoView.setMediaController(new MediaController(this));
		// When medcare.server is set, serverUrl swaps only the scheme and host, so the alert's
		// path still applies.
		videoView.setVideoURI(Uri.parse(InternetManager.serverUrl(alert.getUrl())));
		videoView.start();
	}

	/**
	 * Draws the header (title, back button) of an alert screen, marks its alert read on the server
	 * (readalert) and returns it.
	 */
	static AlertsModel getAlert(final Activity activity, int title) {
		Bundle extras = activity.getIntent().getExtras();
		// Callers must start the screen with the list under PASSING_ARRAY and an index into it
		// under POSITION. A missing POSITION reads as 0.
		ArrayList<AlertsModel> list = (ArrayList<AlertsModel>) extras.getSerializable("PASSING_ARRAY");
		Headermanager headermanager = new Headermanager(activity, activity.getString(title));
		headermanager.getHeader((RelativeLayout) activity.findViewById(R.id.relativeHeader), 1);
		ImageView back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		final AlertsModel alert = list.get(extras.getInt("POSITION"));
		// The read report runs off the main thread and nothing waits for it. Its reply is ignored
		// and a failure is only logged, so the screen shows whether or not the post succeeds.
		new Thread() {
			@Override
			public void run() {
				String url = "https://alerts.example/portal/api/users/readalert";
				String[] keys = { "user_id", "alert_read_id", "type" };
				// Type 1 alerts are identified by their insurance id and all others by their push
				// message id. The type itself is sent as the third value.
				String[] values = { AppPreferenceManager.getUSERID(activity), alert.getType() == 1 ? alert.getInsurance_id()
						: alert.getPushmessage_id(), String.valueOf(alert.getType()) };
				try {
					new InternetManager(url).commonPostData(url, keys, values);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return alert;
	}
}
