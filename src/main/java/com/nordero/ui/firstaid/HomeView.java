/*
 * Loads a first-aid page into an embedded WebView and also lists the rows of the FirstAid_Info
 * table; tapping a row loads that row's address into the same WebView. onCreate builds the header,
 * sliding menu, progress dialog and list, reading the table on the spot, and then gotoPage
 * configures and starts the WebView. HomeWebViewClient keeps navigation inside the WebView and
 * hides the dialog when a page finishes. A LOGOUT result from a child activity closes this one
 * with the same result.
 */
package com.nordero.ui.firstaid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nordero.SQLiteServices.SQLiteAdapter;
import com.nordero.adapter.FirstAidAdapter;
import com.nordero.constants.ICacheDirConstants;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.FirstAidModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

/**
 * Shows the first-aid page in a WebView under a header whose left button toggles the sliding menu.
 * It also lists the FirstAid_Info rows; a row opens its page in the WebView.
 */
public class HomeView extends Activity implements ICacheDirConstants {
	/**
	 * 8 * 1024 * 1024 = 8,388,608 bytes (8 MiB).
	 */
	private int CACHE_SIZE = 8 * 1024 * 1024;
	ArrayList<FirstAidModel> firstAidModelsArrList;
	private RelativeLayout header;
	private CustomProgressDialog mProgressDialog;
	private Intent intent;
	FirstAidAdapter firstaidadapter;

	ImageView splitIcon;
	SlidingMenu slidingMenu;
	SlidingManager slidingManager;
	private Headermanager headermanager;

	private Activity activity;

	/**
	 * Start page address; gotoPage passes it through InternetManager.serverUrl before loading,
	 * just as list taps do with each row's address.
	 */
	private String url = "http://dev.vendor.example/medcare_firstaid";
	private WebView firstAidWebView;
	private WebSettings webSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstaid_home);
		activity = this;
		// initialiseUI must run before gotoPage, which uses firstAidWebView and relies on the
		// progress dialog built there.
		initialiseUI();
		gotoPage();
	}

	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.firstaidinfo_dash));
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);
		slidingManager = new SlidingManager(this);
		slidingMenu = slidingManager.initSlidingMenu(splitIcon);
		splitIcon.setOnClickListener(new Click());
		firstAidWebView = (WebView) findViewById(R.id.firstAidWeb);
		// This dialog is shown in gotoPage and dismissed only in HomeWebViewClient.onPageFinished.
		mProgressDialog = CustomProgressDialog.show(this, false);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1);
		adapter.add(getString(R.string.accident));
		// The list is created and filled before FirstAidAdapter is built, so the adapter starts
		// with every row read from the table.
		firstAidModelsArrList = new ArrayList<FirstAidModel>();
		getFirstAidInfo();
		firstaidadapter = new FirstAidAdapter(activity, firstAidModelsArrList);
		ListView list = (ListView) findViewById(R.id.listViewFirstAid);
		list.setAdapter(firstaidadapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes firstAidModelsArrList, which is the same list handed to
				// FirstAidAdapter.
				firstAidWebView.loadUrl(InternetManager.serverUrl(firstAidModelsArrList.get(position).getUrl()));
			}
		});
	}

	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == splitIcon) {
				slidingMenu.toggle();
			}

		}

	}

	/**
	 * Back opens the exit confirmation only while the sliding menu is showing, and otherwise
	 * toggles the menu open. So the first press reveals the menu and the next asks to exit, and
	 * both count as handled; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (slidingMenu.isMenuShowing()) {

				AlertManager.exitAlert(
						HomeView.this,
						getResources().getString(R.string.exitMsg));

			} else {
				slidingMenu.toggle();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Appends one FirstAidModel per FirstAid_Info row, taking Title and Infourl as columns 0 and
	 * 1. On an empty result, moving to position 0 leaves the cursor after the last row, so the
	 * loop never runs and the list stays empty.
	 */
	private void getFirstAidInfo() {
		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToRead();
		String[] columns = { "Title", "Infourl" };
		Cursor cursor = sqladptr.queueAll("FirstAid_Info", columns, "", null);
		cursor.getCount();
		Log.v("Curser count", cursor.getCount() + "");
		cursor.moveToPosition(0);
		while (cursor.isAfterLast() == false) {
			Log.e("DB", "Title :" + cursor.getString(0));
			Log.e("DB", "Url :" + cursor.getString(1));
			FirstAidModel model = new FirstAidModel();
			model.setTitle(cursor.getString(0));
			model.setUrl(cursor.getString(1));
			firstAidModelsArrList.add(model);
			cursor.moveToNext();
		}

		cursor.close();
		sqladptr.close();

	}

	private void gotoPage() {
		webSettings = firstAidWebView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired, and goes to the
		// network only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setAllowFileAccess(true);
		// Set before the first loadUrl so that the first page's links stay in this WebView and its
		// finish dismisses the dialog.
		firstAidWebView.setWebViewClient(new HomeWebViewClient());

		// With no connection only a toast appears and nothing loads, so onPageFinished does not
		// run for the start page.
		if (Utils.checkInternet(HomeView.this)) {
			mProgressDialog.show();
			firstAidWebView.loadUrl(InternetManager.serverUrl(url));
		} else {
			Toast.makeText(HomeView.this, R.string.common_error_message,
					Toast.LENGTH_LONG).show();
		}

	}

	public class HomeWebViewClient extends WebViewClient {
		/**
		 * Loads every requested address in this same view and returns true, so links are never
		 * handed to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		/**
		 * Runs after each page, including pages opened from the list, and dismisses the one shared
		 * progress dialog.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mProgressDialog.dismiss();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A LOGOUT result is passed on with setResult before finish, so the activity that started
		// this one receives it too.
		if (resultCode == IResultConstants.LOGOUT) {
			setResult(IResultConstants.LOGOUT);
			finish();

		}
	}
}
