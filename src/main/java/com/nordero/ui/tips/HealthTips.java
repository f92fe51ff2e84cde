/*
 * Downloads the clinic's timeline posts once, when the screen is created, and shows them in a
 * list. The header's left button and the Back key drive the sliding menu. onCreate builds the
 * header, theme and menu, then starts DownloadTips only when Utils reports a connection. The task
 * fills tipsList on a worker thread and hands it to HealthTipsAdapter on the main thread. A logout
 * result from a screen started here is passed up by finishing with the same code.
 */
package com.nordero.ui.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.HealthTipsAdapter;
import com.nordero.constants.IResultConstants;
import com.nordero.constants.IUrlConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.HealthTipsModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Health tips: the clinic's timeline feed (TWEETS_URL + TWEETS_SCREEN_NAME), one row per post.
 */
public class HealthTips extends Activity implements IUrlConstants,
		View.OnClickListener {
	private ImageView splitImage;
	SlidingManager slidingManager;
	SlidingMenu slidingMenu;
	private CustomProgressDialog mProgressDialog;
	private ListView listView;
	/**
	 * Written only in doInBackground and given to the adapter only in onPostExecute, which runs
	 * after it. It starts empty, and the no-tips toast depends on that.
	 */
	private ArrayList<HealthTipsModel> tipsList = new ArrayList<HealthTipsModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_tips);
		// Created before the task starts because both onPreExecute and onPostExecute use
		// mProgressDialog.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		RelativeLayout header = (RelativeLayout) findViewById(R.id.relativeHeader);
		Headermanager headermanager = new Headermanager(this, getResources()
				.getString(R.string.health_tips));
		headermanager.getHeader(header, 1);
		SetTheme.setBaseBG((RelativeLayout) findViewById(R.id.relativeMain), this);
		splitImage = headermanager.getLeftButton();
		splitImage.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);
		slidingManager = new SlidingManager(this);
		slidingMenu = slidingManager.initSlidingMenu(splitImage);
		listView = (ListView) findViewById(R.id.listViewHealthTips);
		if (Utils.checkInternet(this)) {
			new DownloadTips().execute();
		} else {
			Utils.showToast(getResources().getString(R.string.Internet_check), this);
		}
	}

	private class DownloadTips extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The response text is read as a JSON array of posts, and each post's user object
			// supplies the author name and image URL.
			String data = new InternetManager(TWEETS_URL + TWEETS_SCREEN_NAME)
					.URLRequest();
			// Any failure (no data, malformed JSON, an entry without a user object) ends the loop.
			// Posts parsed before it stay in tipsList and the rest are dropped. optString turns a
			// missing field into an empty string.
			try {
				JSONArray array = new JSONArray(data);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					HealthTipsModel model = new HealthTipsModel();
					model.setCreated_at(object.optString("created_at"));
					model.setText(object.optString("text"));
					model.setProfile_name(object.getJSONObject("user").optString("name"));
					model.setProfile_image(object.getJSONObject("user").optString(
							"profile_image_url"));
					tipsList.add(model);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			// An empty list still gets an adapter, so the list view is set even when only the
			// toast shows.
			if (tipsList.size() == 0) {
				Utils.showToast(getResources().getString(R.string.no_tips_found),
						HealthTips.this);
			}
			listView.setAdapter(new HealthTipsAdapter(HealthTips.this, tipsList));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == splitImage) {
			slidingMenu.toggle();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LOGOUT travels back through each screen: this one sets the same result and finishes so
		// its own caller sees it too.
		if (resultCode == IResultConstants.LOGOUT) {
			setResult(IResultConstants.LOGOUT);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the menu when it is closed and asks to exit when it is open. The key is
		// consumed either way, so Back alone never finishes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.isMenuShowing()) {
				AlertManager.exitAlert(this,
						getResources().getString(R.string.exitMsg));
			} else {
				slidingMenu.toggle();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
