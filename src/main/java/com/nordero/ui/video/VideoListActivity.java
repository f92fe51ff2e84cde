/*
 * Shows a list of YouTube videos. On create it builds the themed header and sliding menu, then,
 * when online, asks the server for a channel name and starts an AsyncTask that fetches that
 * channel's videos through YoutubeManager. The task resets the lists and shows the progress dialog
 * before fetching, fetches in the background, and in onPostExecute dismisses the dialog and binds
 * a VideoAdapter to the list view. Back calls AlertManager.exitAlert when the sliding menu is
 * showing and otherwise toggles the menu, and a LOGOUT result from a child activity finishes this
 * screen and passes LOGOUT up.
 */
package com.nordero.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.VideoAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResultConstants;
import com.nordero.constants.IUrlConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.Apimanager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.manager.YoutubeManager;
import com.nordero.model.YoutubeModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends Activity implements IUrlConstants,
		View.OnClickListener, IAPIConstants, IJSONTagConstants {
	private Headermanager headermanager;
	private RelativeLayout header;
	private ImageView splitImage;
	SlidingManager slidingManager;
	SlidingMenu slidingMenu;
	Context context;
	DownloadYoutubeVideos downloadYoutubeVideos;
	private CustomProgressDialog mProgressDialog;
private VideoAdapter videosAdapter;
	private ArrayList<YoutubeModel>   videoList;
	private ArrayList<YoutubeModel>   videoListparsed;
private ListView videolistview;
	private YoutubeManager youtubeManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist_activity);
		context = this; 
		initializeUI();
		if (Utils.checkInternet(context)) {
			getChannelName();
			
		} else {
			Utils.showToast(getResources().getString(R.string.Internet_check),context);
		}
	}
	public void adPost() {
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Utils.checkInternet(context)) {
			System.out.println("internet check"+Utils.checkInternet(context));
			adPost();
			
		} else {
			AlertManager.toast(
					context.getResources().getString(R.string.Internet_check),
					context);
		}

	}

	private void initializeUI() {
		// The dialog is shown from creation onward; onPostExecute is the only place in this class
		// that dismisses it.
		mProgressDialog = CustomProgressDialog.show(this, true);
		// loadingTxt is reached through the class, so the text goes to whichever dialog that
		// static field holds at this moment.
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		
		// Header
		headermanager = new Headermanager(
				VideoListActivity.this,
				getResources().getString(
						R.string.videos));
		headermanager.getHeader(header, 1);
		
		RelativeLayout relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, this);
		
		splitImage = headermanager.getLeftButton();

		splitImage.setOnClickListener(this);
		
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);
		slidingManager = new SlidingManager(this);
		// The menu is tied to the header's left button, and onClick toggles it when that button is
		// tapped.
		slidingMenu = slidingManager.initSlidingMenu(splitImage);
		
		
videolistview=(ListView)findViewById(R.id.listView);
	}

	@Override
	public void onClick(View v) {
		// The header split button is the only view this listener handles.
		if (v == splitImage) {
			slidingMenu.toggle();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LOGOUT is set as this activity's own result before finishing, so the activity that
		// started this one receives it too.
		if(resultCode==IResultConstants.LOGOUT)
		{
			setResult(IResultConstants.LOGOUT);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyPress = false;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// Back always consumes the key: it shows the exit alert when the menu is open and
			// otherwise opens the menu, so it never finishes this activity directly.
			if (slidingMenu.isMenuShowing()) {
				AlertManager.exitAlert(
						this,
						getResources().getString(
						R.string.exitMsg));

			} else {
				slidingMenu.toggle();
			}
			keyPress = true;
			break;
		default:
			keyPress = super.onKeyDown(keyCode, event);
			break;
		}
		return keyPress;
	}
	/**
	 * Async task that loads the video list of the given YouTube channel.
	 */
	private class DownloadYoutubeVideos extends AsyncTask<Void, Integer, Void> {
		String mchannelName;
		
		private DownloadYoutubeVideos(String channelName) {
			mchannelName = channelName;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			// videoList is never null here: onPreExecute sets it to an empty list, and
			// doInBackground replaces it only with a non-null result, so a failed fetch shows an
			// empty list.
			videosAdapter=new VideoAdapter(VideoListActivity.this, videoList);
			videolistview.setAdapter(videosAdapter);
			for (int i = 0; i < videoList.size(); i++) {
				System.out.println("videolist"+videoList.get(i).getTitle());
			} 
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both lists are recreated on every run, so results from an earlier run are discarded.
			videoList=new ArrayList<YoutubeModel>();
			videoListparsed=new ArrayList<YoutubeModel>();
			mProgressDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {
			// This runs off the UI thread and writes fields that onPostExecute reads afterwards on
			// the UI thread.
			youtubeManager = new YoutubeManager();
			videoListparsed = youtubeManager.getyoutubeChannelResult(mchannelName,
					VideoListActivity.this);
			if (videoListparsed != null) {
				videoList=videoListparsed;
			}
			return null;
		}
	}
	
	
	private void getChannelName(){
	    	String names[] = { "" };
	    	String values[] = { "" };
	      	Apimanager apicall = new Apimanager("https://clinic.example/app/api/users/youtubevideo", names, values, context, true);
	    	apicall.execute();
	    	 apicall.setDataDownloadListener(new Apimanager.DataDownloadListener() {
					@Override
					public void dataDownloadedSuccessfully(String data) {
						if(data!=null){
						try {
							JSONObject jsonObject = new JSONObject(data);
							// The reply must look like {"response":[{"url":...}]}, and only the
							// first element's url is used. A missing "response" key or an empty
							// array throws JSONException, which is printed, and no videos load.
							JSONArray jsonArray=jsonObject.getJSONArray("response");
							 JSONObject jsonobj = jsonArray.getJSONObject(0);
							 String channelName= jsonobj.optString("url");
							 // Connectivity is checked again before the download starts, because
							 // the server reply arrives after the check in onCreate.
							 if (Utils.checkInternet(context)) {
								downloadYoutubeVideos = new DownloadYoutubeVideos(channelName);
									downloadYoutubeVideos.execute();
									
								} else {
									Utils.showToast(getResources().getString(R.string.Internet_check),context);
								}
						} catch (JSONException e) {
							e.printStackTrace();
						}
				}}
			});
	}
}
