/*
 * Presents the health tools menu, whose rows open the health graph, BMI, weight and reminder
 * screens, the history list and alert lists by media type, while the header's left button toggles
 * a sliding menu. onCreate reads the user type, wires every row in initialiseUI, then runs
 * GetAlertCount, which fetches the user's alerts off the main thread and tallies them per type
 * into shared count fields. Back on the UI thread, the task writes the totals and shows badges.
 * The click handler reads those same counts to decide whether an alert list may open, and a LOGOUT
 * result from a child screen finishes this one too.
 */
package com.nordero.ui.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.nordero.ui.alerts.Alerts;
import com.nordero.ui.reminder.ReminderHome;
import com.jalmeno.medcare.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools extends Activity implements IResultConstants,
		IAPIConstants, IJSONTagConstants {
	private Activity activity;
	private Headermanager headermanager;
	private RelativeLayout header;
	private RelativeLayout relativeHealthGraph, relativeBMICalculator,
			relativeWeightManagement, relativeReminder;
	private ImageView splitImage;
	Bundle extras;
	SlidingMenu slidingMenu;
	SlidingManager slidingManager;
	private Intent intent;
	RelativeLayout relativeVoice, relativevideo, relativePictuer, relativepdf,
			relativerecordstatistics, relativeHistory;
	RelativeLayout relativeVoice1, relativevideo1, relativePictuer1,
			relativepdf1;
	TextView txtVoicecount, txtvideocount, txtPictuercount, txtpdfcount;
	/**
	 * Stays "general" when the intent carries no extras; the value "GDSC" hides the reminder row.
	 */
	String UserType = "general";
	/**
	 * Tallies written by the background task and read by the click handler; they start at zero and
	 * are only ever increased.
	 */
	int videoCount = 0, audioCount = 0, pdfCount = 0, imageCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tools);
		extras = getIntent().getExtras();
		if (extras != null) {
			UserType = extras.getString("UserType");
			System.out.println("usertypes" + UserType);
		}
		activity = this;
		initialiseUI();
		// Started after initialiseUI because onPostExecute writes into the text views and badge
		// layouts found there.
		new GetAlertCount().execute();
	}

	/**
	 * Counts the user's alerts per media type in the background and shows the totals.
	 */
	class GetAlertCount extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... Voids) {

			getAlertsCount();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			txtVoicecount.setText("" + audioCount);
			txtvideocount.setText("" + videoCount);
			txtPictuercount.setText("" + imageCount);
			txtpdfcount.setText("" + pdfCount);
			// Badges are only made visible here, never hidden, so a type with zero alerts keeps
			// whatever visibility the layout gives it.
			if (audioCount > 0)
				relativeVoice1.setVisibility(View.VISIBLE);
			if (videoCount > 0)
				relativevideo1.setVisibility(View.VISIBLE);
			if (pdfCount > 0)
				relativepdf1.setVisibility(View.VISIBLE);
			if (imageCount > 0)
				relativePictuer1.setVisibility(View.VISIBLE);
		}

		/**
		 * Posts the user id and counts entries of the pushalert and insurancealert arrays together
		 * by exact, case-sensitive alert_type match, ignoring other types. For example, two Video
		 * entries in pushalert and one in insurancealert give videoCount 3.
		 */
		public void getAlertsCount() {
			String response = null;

			// Without a connection no request is sent and every count stays zero.
			if (Utils.checkInternet(activity)) {
				String[] name = { "user_id" };
				System.out.println("userid"
						+ AppPreferenceManager.getUSERID(activity));
				String[] val = { AppPreferenceManager.getUSERID(activity) };
				InternetManager manager = new InternetManager("https://clinic.example/portal/api/users/getalert");
				try {
					response = manager.commonPostData("https://clinic.example/portal/api/users/getalert", name, val);
					System.out.println("Tool Alert Count Class Response  "
							+ response);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed request leaves response null, which skips parsing and keeps the counts
				// at zero.
				if (response != null) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						JSONArray jsonArray1 = jsonObject
								.getJSONArray("pushalert");
						System.out.println("Sizeeeeeeee 1  : "
								+ jsonArray1.length());
						for (int i = 0; i < jsonArray1.length(); i++) {
							JSONObject homeObject = jsonArray1.getJSONObject(i);
							if (homeObject.optString("alert_type").equals(
									"Video"))
								videoCount = videoCount + 1;
							if (homeObject.optString("alert_type").equals(
									"Audio"))
								audioCount = audioCount + 1;
							if (homeObject.optString("alert_type")
									.equals("PDF"))
								pdfCount = pdfCount + 1;
							if (homeObject.optString("alert_type").equals(
									"Image"))
								imageCount = imageCount + 1;
						}

						// If insurancealert is missing, getJSONArray throws here after the
						// pushalert entries were already counted, so those counts remain and the
						// catch only logs.
						JSONArray jsonArray2 = jsonObject
								.getJSONArray("insurancealert");
						System.out.println("Sizeeeeeeee  2 :"
								+ jsonArray2.length());
						for (int j = 0; j < jsonArray2.length(); j++) {
							JSONObject insuranceObject = jsonArray2
									.getJSONObject(j);
							if (insuranceObject.optString("alert_type").equals(
									"Video"))
								videoCount = videoCount + 1;
							if (insuranceObject.optString("alert_type").equals(
									"Audio"))
								audioCount = audioCount + 1;
							if (insuranceObject.optString("alert_type").equals(
									"PDF"))
								pdfCount = pdfCount + 1;
							if (insuranceObject.optString("alert_type").equals(
									"Image"))
								imageCount = imageCount + 1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

		}

	}

	public  void  addPost(){

	}
	private void initialiseUI() {
		// initialise header
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,
                getResources().getString(R.string.health_tools));
		headermanager.getHeader(header, 1);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		relativeHealthGraph = (RelativeLayout) findViewById(R.id.relativeHealthGraph);
		relativeBMICalculator = (RelativeLayout) findViewById(R.id.relativeBMICalculator);
		relativeWeightManagement = (RelativeLayout) findViewById(R.id.relativeWeightManagement);
		relativeReminder = (RelativeLayout) findViewById(R.id.relativeReminder);
		relativeVoice = (RelativeLayout) findViewById(R.id.relativeVoice);
		relativevideo = (RelativeLayout) findViewById(R.id.relativevideo);
		relativePictuer = (RelativeLayout) findViewById(R.id.relativePictuer);
		relativepdf = (RelativeLayout) findViewById(R.id.relativepdf);
		relativeVoice1 = (RelativeLayout) findViewById(R.id.relativeVoices);
		relativevideo1 = (RelativeLayout) findViewById(R.id.relativeVideos);
		relativePictuer1 = (RelativeLayout) findViewById(R.id.relativePicss);
		relativepdf1 = (RelativeLayout) findViewById(R.id.relativeNews);
		relativerecordstatistics = (RelativeLayout) findViewById(R.id.relativerecordstatistics);
		relativeHistory = (RelativeLayout) findViewById(R.id.relativeHistory);
		// The reminder row is hidden for the GDSC user type and shown for every other.
		if (UserType.equals("GDSC"))
			relativeReminder.setVisibility(View.GONE);
		else
			relativeReminder.setVisibility(View.VISIBLE);
		// click listeners
		relativeHealthGraph.setOnClickListener(new Click());
		// Each row gets its own Click instance; Click only compares the clicked view against the
		// fields, so any instance handles any row.
		relativeBMICalculator.setOnClickListener(new Click());
		relativeWeightManagement.setOnClickListener(new Click());
		relativeReminder.setOnClickListener(new Click());
		relativeVoice.setOnClickListener(new Click());
		relativevideo.setOnClickListener(new Click());
		relativePictuer.setOnClickListener(new Click());
		relativepdf.setOnClickListener(new Click());
		relativerecordstatistics.setOnClickListener(new Click());
		relativeHistory.setOnClickListener(new Click());
		// Rows get alternating odd and even row states; the reminder and PDF rows get none here.
		SetTheme.setOddRowStates(relativerecordstatistics, activity);
		SetTheme.setEvenRowStates(relativeHealthGraph, activity);
		SetTheme.setOddRowStates(relativeBMICalculator, activity);
		SetTheme.setEvenRowStates(relativeWeightManagement, activity);
		SetTheme.setOddRowStates(relativeVoice, activity);
		SetTheme.setEvenRowStates(relativevideo, activity);
		SetTheme.setOddRowStates(relativePictuer, activity);
		SetTheme.setEvenRowStates(relativeHistory, activity);
		txtVoicecount = (TextView) findViewById(R.id.txtVoicecount);
		txtvideocount = (TextView) findViewById(R.id.txtvideocount);
		txtPictuercount = (TextView) findViewById(R.id.txtPictuercount);
		txtpdfcount = (TextView) findViewById(R.id.txtpdfcount);
		splitImage = headermanager.getLeftButton();
		splitImage.setOnClickListener(new Click());
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);
		// The sliding menu is attached to the header's left button, and both the Click handler and
		// onKeyDown toggle it.
		slidingManager = new SlidingManager(Tools.this);
		slidingMenu = slidingManager.initSlidingMenu(splitImage);
		RelativeLayout toolsMainLay = (RelativeLayout) findViewById(R.id.relativeMAin);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only screens started with startActivityForResult report back here: health graph, BMI,
		// weight and reminder. Passing LOGOUT up and finishing closes this screen as well as the
		// child.
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();
		}
	}

	/**
	 * Dispatches by identity, comparing the clicked view against the stored row fields.
	 */
	class Click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == relativeHealthGraph) {
				Intent intent = new Intent(activity, HealthGraphFilter.class);
				activity.startActivity(intent);
			} else if (v == relativerecordstatistics) {
				// These four screens are started for a result so that a LOGOUT from them reaches
				// onActivityResult; the screens opened with startActivity send nothing back here.
				intent = new Intent(activity, HealthGraph.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			} else if (v == relativeBMICalculator) {
				intent = new Intent(activity, BMICalculator.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			} else if (v == relativeWeightManagement) {
				intent = new Intent(activity, WeightManagement.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			} else if (v == relativeReminder) {
				intent = new Intent(activity, ReminderHome.class);
				startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			} else if (v == relativeVoice) {
				Intent intent = new Intent(activity, Alerts.class);
				intent.putExtra("type", "Audio");
				// Voice, video and picture lists open only when their count is above zero,
				// otherwise a toast shows; until GetAlertCount finishes the counts are still zero,
				// so an early tap shows the toast. The PDF list opens whatever its count.
				if (audioCount > 0)
					activity.startActivity(intent);
				else
					Utils.showtoast(activity, activity.getString(R.string.novoice));
			} else if (v == relativevideo) {
				Intent intent = new Intent(activity, Alerts.class);
				intent.putExtra("type", "Video");
				if (videoCount > 0)
					activity.startActivity(intent);
				else
					Utils.showtoast(activity, activity.getString(R.string.novideos));
			} else if (v == relativePictuer) {
				Intent intent = new Intent(activity, Alerts.class);
				intent.putExtra("type", "Image");
				if (imageCount > 0)
					activity.startActivity(intent);
				else
					Utils.showtoast(activity, activity.getString(R.string.nopic));
			} else if (v == relativepdf) {
				Intent intent = new Intent(activity, Alerts.class);
				intent.putExtra("type", "PDF");
				activity.startActivity(intent);
			} else if (v==relativeHistory){
				Intent intent = new Intent(activity, StatisticsHistory.class);
				activity.startActivity(intent);
			}
			else if (v == splitImage) {
				slidingMenu.toggle();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// Back is always consumed: with the sliding menu closed it opens the menu, and with the
		// menu open it asks to exit, so two presses lead to the exit prompt. Other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (slidingMenu.isMenuShowing()) {
				AlertManager.exitAlert(Tools.this,
						getResources().getString(R.string.exitMsg));
			} else {
				slidingMenu.toggle();
			}
			isBack = true;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}
}
