/*
 * Streams one alert's audio from the server and lets the single button pause and resume it.
 * onCreate gets the alert through Video.getAlert, which also draws the header and reports the
 * alert read. It then prepares the player asynchronously. onPrepared shows the length, starts
 * playback and labels the button Pause.
 */
package com.nordero.ui.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordero.manager.InternetManager;
import com.nordero.model.AlertsModel;
import com.jalmeno.medcare.R;

/**
 * Plays the sound of one voice alert ("POSITION" in "PASSING_ARRAY"); the button pauses and
 * resumes it.
 */
public class Audio extends Activity implements View.OnClickListener, MediaPlayer.OnPreparedListener {
	private MediaPlayer mediaPlayer;
	private Button btnPlay;
	private TextView textViewLength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio);
		AlertsModel alert = Video.getAlert(this, R.string.voice_alerts);
		((TextView) findViewById(R.id.content)).setText(alert.getPushmessage());
		textViewLength = (TextView) findViewById(R.id.textViewLength);
		btnPlay = (Button) findViewById(R.id.btn_play);
		btnPlay.setOnClickListener(this);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		// A failure to set the source or start preparing is only logged. onPrepared then never
		// fires, and the length stays blank.
		try {
			mediaPlayer.setDataSource(InternetManager.serverUrl(alert.getUrl()));
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The duration in milliseconds is shown as m:ss. For example, 125000 ms is 125 s, shown as
		// 2:05.
		int seconds = mp.getDuration() / 1000;
		textViewLength.setText(seconds / 60 + ":" + String.format("%02d", seconds % 60));
		mp.start();
		btnPlay.setText(R.string.pause);
	}

	@Override
	public void onClick(View v) {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			btnPlay.setText(R.string.play);
		} else {
			mediaPlayer.start();
			btnPlay.setText(R.string.pause);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released in onDestroy so the player's resources are freed once the screen closes,
		// whether or not preparation finished.
		mediaPlayer.release();
	}
}
