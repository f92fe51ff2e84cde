/*
 * Shows a rotatable circular menu of buttons and opens a matching screen when one is tapped. The
 * twenty dial buttons and the dial container each get their own MyOnTouchListener. Dragging turns
 * the container by the change in touch angle, while a press that moves at most 2 pixels counts as
 * a click and goes through clickFunction to start a child activity. Every child is started with
 * REQUESTCODE_NEW_ACTIVITY, and a LOGOUT result from any of them closes this screen too. The
 * dial's size, captured after its first layout, is the centre reference for all the angle maths. A
 * search field, a language toggle dialog and a background device-registration call round out the
 * screen.
 */
package com.nordero.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.adapter.GridAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.constants.IUrlConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.manager.Utils;
import com.nordero.ui.aboutus.AboutUsAlhammadi;
import com.nordero.ui.aboutus.CopyRightHome;
import com.nordero.ui.alerts.Alerts;
import com.nordero.ui.contact.Feedback;
import com.nordero.ui.contact.RequestForAppointment;
import com.nordero.ui.departments.QuestionsList;
import com.nordero.ui.finder.Appoinmentlist;
import com.nordero.ui.finder.FinderMainpage;
import com.nordero.ui.firstaid.HomeView;
import com.nordero.ui.insurance.InsuranceHome;
import com.nordero.ui.locate.Location;
import com.nordero.ui.reminder.ReminderDetailList;
import com.nordero.ui.reminder.ReminderHome;
import com.nordero.ui.settings.AddMemberHome;
import com.nordero.ui.settings.Settings;
import com.nordero.ui.tips.HealthTips;
import com.nordero.ui.tools.Tools;
import com.nordero.ui.vaccination.BabyTips;
import com.nordero.ui.video.VideoListActivity;
import com.jalmeno.medcare.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DashBoardNew extends Activity implements IResultConstants,
		IAPIConstants, IJSONTagConstants, IUrlConstants,
		AdapterView.OnItemClickListener, View.OnClickListener, IResponseConstatant {
	private GridAdapter gridAdapter;
	private GridView gridView;
	private Context context;
	private Activity activity;
	private Intent intent;
	private RelativeLayout header,relative;
	private Headermanager headermanager;
	private Button btnSettings,btnSettings2;
	private EditText edtSearch;
	private Intent googleregserviceintent;
	private Button btnReminders, btnReminders2, btnAboutus, btnAboutus2;
	private Button btnHealthTips, btnHealthTips2, btnAlerts,btnAlerts2;
	private Button btnFinder, btnFinder2, btnVideos, btnVideos2;
	private Button btnHealthTools, btnHealthTools2, btnAppointment,btnAppointment2;
	private Button btnLocation, btnLocation2;
	/**
	 * Filled from the device-registration JSON response by deviceRegisteration, which runs on the
	 * DownloadApiCall worker thread.
	 */
	private String devicereg_response, status, cprno, mrno, usertype;
	InternetManager manager;
	private Button switchlangauge;
	private boolean allowRotating;
	/**
	 * Size of the dial container in pixels, read once in the global layout listener; getAngle and
	 * the quadrant lookup treat half of each value as the centre.
	 */
	private int dialerHeight, dialerWidth;
	/**
	 * Indexed by getQuadrant, which returns 1 to 4, so five slots are needed and slot 0 is never
	 * set; every slot is cleared on each ACTION_DOWN.
	 */
	private boolean[] quadrantTouched;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so whatever it applies is in place before the layout is
		// inflated.
		Utils.languageChange(this);
		setContentView(R.layout.dashboard_new);
		activity = this;
		System.out.println("calllinggggggg");
		this.context = this;
		initialiseUI();
	}

	private void initialiseUI() {
		
		relative = (RelativeLayout) findViewById(R.id.relativeDashMenu);
		header = (RelativeLayout) findViewById(R.id.relative_header);
		edtSearch = (EditText) findViewById(R.id.edt_search);
		
		btnHealthTools = (Button) findViewById(R.id.btnHealthTools);
		btnHealthTools2 = (Button) findViewById(R.id.btnHealthTools2);
		btnAboutus = (Button) findViewById(R.id.btnAboutus);
		btnAboutus2 = (Button) findViewById(R.id.btnAboutus2);
		btnLocation = (Button) findViewById(R.id.btnLocation);
		btnLocation2 = (Button) findViewById(R.id.btnLocation2);
		btnHealthTips = (Button) findViewById(R.id.btnTips);
		btnHealthTips2 = (Button) findViewById(R.id.btnTips2);
		btnVideos = (Button) findViewById(R.id.btnVideos);
		btnVideos2 = (Button) findViewById(R.id.btnVideos2);
		btnAppointment = (Button) findViewById(R.id.btnAppointment);
		btnAppointment2 = (Button) findViewById(R.id.btnAppointment2);
		btnAlerts = (Button) findViewById(R.id.btnAlerts);
		btnAlerts2 = (Button) findViewById(R.id.btnAlerts2);
		btnFinder = (Button) findViewById(R.id.btnSpecialists);
		btnFinder2 = (Button) findViewById(R.id.btnSpecialists2);
		btnReminders = (Button) findViewById(R.id.btnReminders);
		btnReminders2 = (Button) findViewById(R.id.btnReminders2);
		btnSettings = (Button) findViewById(R.id.btnSettings);
		btnSettings2 = (Button) findViewById(R.id.btnSettings2);

		headermanager = new Headermanager(DashBoardNew.this, this
				.getString(R.string.app_name));
		headermanager.getHeader(header,false,0);

		headermanager.setTitleBar(R.drawable.titlebar);

        // Five entries so that quadrant numbers 1 to 4 can be used directly as indexes.
        quadrantTouched = new boolean[] { false, false, false, false, false };
        allowRotating = true;
        
        // Each view gets a new listener instance, so the start point and last angle of one view's
        // gesture never mix with another's.
        relative.setOnTouchListener(new MyOnTouchListener());
        btnAboutus.setOnTouchListener(new MyOnTouchListener());
        btnAboutus2.setOnTouchListener(new MyOnTouchListener());

        btnAlerts.setOnTouchListener(new MyOnTouchListener());
        btnAlerts2.setOnTouchListener(new MyOnTouchListener());
        btnAppointment.setOnTouchListener(new MyOnTouchListener());
        btnAppointment2.setOnTouchListener(new MyOnTouchListener());
          	
        btnFinder.setOnTouchListener(new MyOnTouchListener());
        btnFinder2.setOnTouchListener(new MyOnTouchListener());
        btnHealthTips.setOnTouchListener(new MyOnTouchListener());
        btnHealthTips2.setOnTouchListener(new MyOnTouchListener());
        btnHealthTools.setOnTouchListener(new MyOnTouchListener());
        btnHealthTools2.setOnTouchListener(new MyOnTouchListener());
        btnLocation.setOnTouchListener(new MyOnTouchListener());
        btnLocation2.setOnTouchListener(new MyOnTouchListener());
        btnReminders.setOnTouchListener(new MyOnTouchListener());
        btnReminders2.setOnTouchListener(new MyOnTouchListener());
        btnSettings.setOnTouchListener(new MyOnTouchListener());
        btnSettings2.setOnTouchListener(new MyOnTouchListener());
        btnVideos.setOnTouchListener(new MyOnTouchListener());
        btnVideos2.setOnTouchListener(new MyOnTouchListener());
        
        edtSearch
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// A null event always passes; a non-null one passes only when its action
						// equals 84.
						if (((event != null) && (event.getAction() == 84))
								|| (event == null)) {
							Log.e("", "Search button clicked");
							// Blank or whitespace-only text does nothing, so no empty search is
							// launched.
							if (!edtSearch.getText().toString().trim()
									.equals("")) {

								// Hide the keypad,on triggering search
								InputMethodManager inputManager = (InputMethodManager) context
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								// The keyboard is hidden before leaving the screen, using the
								// search field's window token.
								inputManager.hideSoftInputFromWindow(
										edtSearch.getWindowToken(), 0);
								intent = new Intent(context,
										FinderMainpage.class);
								intent.putExtra("searchtext",
										edtSearch.getText().toString());
								intent.putExtra("isSearch", true);
								// Same request code as the dial buttons, so a LOGOUT result from
								// the finder also closes the dashboard.
								startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
								// Cleared after the text has been copied into the intent extra, so
								// the field is empty on return.
								edtSearch.setText("");
							}
						}
						return true;
					}
				});
        
        relative.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            	// The size is read only while either value is still zero, so later layout passes,
            	// including those caused by rotation, keep the first measured size.
            	if ((dialerHeight==0)||(dialerWidth==0)){
                    dialerHeight = relative.getHeight();
                    dialerWidth = relative.getWidth();
                	
                    float dx = 0,dy = 0;

                    // Both terms come from the same width just read. For a width of 600 this is
                    // 300 - 300; with an odd width such as 601, integer division gives 300 - 300.
                    dx = (dialerWidth/2)-(relative.getWidth())/2;
                    dy = (dialerHeight/2)-(relative.getHeight())/2;

                    relative.setTranslationX(dx);
                    relative.setTranslationY(dy);
                }
            }
        });

	}

	@Override
	public void onResume() {
		super.onResume();

	}
	  /**
	   * Maps the touched view to a target screen. Either button of a pair opens the same screen,
	   * and any other view, such as the dial container, returns without starting anything.
	   */
	  private void clickFunction(View v, MotionEvent event) {
		  if(v==btnHealthTools||v==btnHealthTools2){
				intent = new Intent(context, Tools.class);
				// The health tools screen receives a fixed user type extra "GDSC".
				intent.putExtra("UserType", "GDSC");
				System.out.println("HARD X="+event.getX());
				System.out.println("HARD Y="+event.getX());
				System.out.println("HARD V X="+v.getX());
				System.out.println("HARD V Y="+v.getX());
			}else if(v==btnAboutus ||v==btnAboutus2){
				intent = new Intent(context, CopyRightHome.class);
			}else if(v==btnHealthTips||v==btnHealthTips2){
				intent = new Intent(context, HealthTips.class);
			}else if(v==btnAppointment||v==btnAppointment2){
				intent = new Intent(context,	RequestForAppointment.class);
			}else if(v==btnAlerts||v==btnAlerts2){
				intent = new Intent(context, Alerts.class);
			}else if(v==btnReminders||v==btnReminders2){
				intent = new Intent(context, ReminderHome.class);
			}
			else if(v==btnSettings||v==btnSettings2){
				intent = new Intent(context, Settings.class);
			}else if(v==btnVideos||v==btnVideos2){
				intent = new Intent(context, VideoListActivity.class);
			}else if(v==btnLocation||v==btnLocation2){
				intent = new Intent(context, Location.class);
			}else if(v==btnFinder||v==btnFinder2){
				// The finder gets the same two extras as the search path, but with empty text and
				// isSearch false.
				intent = new Intent(context, FinderMainpage.class);
				intent.putExtra("searchtext", "");
				intent.putExtra("isSearch", false);
			}else{
				// the dial itself opens nothing
				return;
			}
			// Reached only when one of the branches above has just assigned intent.
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
	}
	  
	/**
	 * Turns the dial while a finger drags and treats a nearly stationary press as a click. Because
	 * onTouch always returns true, the view's own click handling does not run, so taps are
	 * dispatched only through clickFunction.
	 */
	private class MyOnTouchListener implements View.OnTouchListener {
		private boolean isTouch=false;
		/**
		 * Whole-pixel distance from press to release, checked against the ±2 pixel click window.
		 */
		int clickX;
		int clickY;
		double currentAngle;
		private double startAngle;
		private int startA; 
		float sX,sY,eX,eY;
		private double endAngle;
		@Override
	    public boolean onTouch(View v, MotionEvent event) {
	            switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                    for (int i = 0; i < quadrantTouched.length; i++)
	                    	quadrantTouched[i] = false;
	                    // Cleared while a finger is down and set again on release.
	                    allowRotating = false;
	                    sX=event.getX();
	                    sY=event.getY();

	                    // Angle of the press point, in degrees counter-clockwise around the dial
	                    // centre; ACTION_MOVE then measures each step from this value.
	                    startAngle = getAngle(event.getX(), event.getY());
	                    isTouch=true;
	                	System.out.println("DOWN");

	                    break;
	                    
	                case MotionEvent.ACTION_MOVE: 
	                	// Uses the event's coordinates in the touched view, measured against the
	                	// dial's centre, so a button's own position on screen does not enter the
	                	// calculation.
	                	currentAngle = getAngle(event.getX(), event.getY());
	                	
                		// these buttons turn the dial the other way round
                		if ((v==btnSettings) ||(v==btnFinder) ||(v==btnHealthTools) ||
                			(v==btnHealthTips) ||(v==btnAlerts) ||
                			(v==btnSettings2) ||(v==btnFinder2) ||(v==btnHealthTools2) ||
                			(v==btnHealthTips2) ||(v==btnAlerts2) 	){
	                		// The difference is measured from the angle of the previous event, so
	                		// each move turns the dial only by what it added.
	                		rotateDialer((float) (currentAngle - startAngle));
                		}
                		
                		else{
		                		// All other views, including the dial container itself, turn by
		                		// the opposite sign.
		                		rotateDialer((float) (startAngle - currentAngle));

	                	}
                		// Updating the reference here makes the next move rotate only by its own
                		// increment. For example, angles of 40, 45 and 52 give turns of 5 then 7
                		// degrees rather than 5 then 12.
                		startAngle = currentAngle;
                		
                		break;
	                    
	                
	                case MotionEvent.ACTION_UP:
	                    allowRotating = true;
	                	eX=event.getX();
	                	eY=event.getY();

		            	// Each coordinate is truncated before subtracting. For a press at x 100.4
		            	// and release at 101.9 this gives 100 - 101 = -1, which falls inside the
		            	// click window.
		            	clickX=(int) sX-(int) eX;
		            	clickY=(int) sY-(int) eY;
	                	
	                	System.out.println("startAngle="+startAngle);
	                	
	                	// treat a touch that barely moved as a click
	                	if ((clickX>=-2&&clickX<=2)&&(clickY>=-2&&clickY<=2)){
		                		clickFunction(v, event);		                			                			
		                	}
		                break;
	                
	             }
	            
	            // set the touched quadrant to true
	            quadrantTouched[getQuadrant(event.getX() - (dialerWidth / 2), dialerHeight - event.getY()
	                    - (dialerHeight / 2))] = true;
	                    
	            // Consuming every event keeps this view receiving the MOVE and UP events of the
	            // same gesture.
	            return true;
	    }
		
	}
	  
	  /**
	   * Adds the increment to the container's current rotation, so turns build up across moves and
	   * gestures.
	   */
	  private void rotateDialer(float degrees) {
	        relative.setRotation(normalizeAngle(relative.getRotation() + degrees));
	    }

	    /**
	     * Helper method to reduce an angle to the range -360 to 360 degrees
	     * 
	     * @param angle
	     *            to normalize
	     * @return normalized angle
	     */
	    private float normalizeAngle(float angle) {
	        // Values from -360 to 360 inclusive are returned unchanged. For example, 370 becomes
	        // 10 and -725 becomes -5, while exactly 360 stays 360 because the loop tests for
	        // greater than.
	        if (angle >= 0)
	            while (angle > 360) {
	                angle -= 360;
	                }
	        else
	            while (angle < -360)
	                angle += 360;

	        return angle;
	    }

	    /**
	     * Calculates the angle from centre of the dialer.
	     *
	     * @param xTouch
	     * @param yTouch
	     * @return the angle of touch inclination
	     */
	    private double getAngle(double xTouch, double yTouch) 
	    {
	        // Moves the origin to the dial centre and flips y so that it points up, giving
	        // standard maths axes.
	        double x = xTouch - (dialerWidth / 2d);
	        double y = dialerHeight - yTouch - (dialerHeight / 2d);
	        
	        // The result runs from 0 to 360 degrees, counter-clockwise from the positive x axis.
	        // On a 400 by 400 dial, a touch at (300, 100) gives x 100 and y 100, which is quadrant
	        // 1 and 45 degrees. A touch at (100, 300) gives x -100 and y -100, which is quadrant 3
	        // and 180 - (-45) = 225 degrees.
	        switch (getQuadrant(x, y)) {
	            case 1:
	            	// A touch exactly on the centre gives 0 / 0 here, so asin returns NaN.
	            	return Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
	            // angle in first quadrant
	            case 2:
	            case 3:
	            	// asin only covers -90 to 90, so the left half is mirrored about 180. Quadrant
	            	// 2 gives 90 to 180, and quadrant 3 gives 180 to 270 because asin is negative
	            	// there.
	            	return 180 - (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
	            // angle in second or third quadrant
	            case 4:
	            	// asin is negative below the x axis, so adding 360 places the angle between
	            	// 270 and 360.
	            	return 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
	            // angle in fourth quadrant
	            default:
	                return 0;
	                // ignore it otherwise
	        }
	    }

	    /**
	     * Helper method to determine the quadrant of touch (1 to 4).
	     * 
	     * @param x
	     *            touch
	     * @param y
	     *            touch
	     * @return value associated to the quadrant
	     */
	    private static int getQuadrant(double x, double y) {
	        // Points on an axis go to the higher half: x 0 counts as the right side and y 0 as the
	        // upper side.
	        if (x >= 0) {
	            return y >= 0 ? 1 : 4;
	        } else {
	            return y >= 0 ? 2 : 3;
	        }
	    }

	@Override
	public void onBackPressed() {
		// Reports LOGOUT to the caller, matching how this screen itself closes when a child
		// returns LOGOUT.
		setResult(LOGOUT);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child's LOGOUT closes this screen as well, so the result passes down the stack one
		// screen at a time.
		if (requestCode == REQUESTCODE_NEW_ACTIVITY && resultCode == LOGOUT) {
			finish();
		}

	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to 5 open their screen only if AppPreferenceManager.isalreadylaunched is
		// true. Otherwise they open Login with Type 0 and store a click type (1 to 5) for that
		// tap.
		if (position == 0) {// Appointment
			if (AppPreferenceManager.isalreadylaunched(activity)) {
				intent = new Intent(context, Appoinmentlist.class);
			} else {
				intent = new Intent(activity, Login.class);
				intent.putExtra("Type", 0);
				AppPreferenceManager.saveclicktype(1, activity);
			}
		} else if (position == 1) {// Question

			if (AppPreferenceManager.isalreadylaunched(activity)) {
				intent = new Intent(context, QuestionsList.class);
			} else {
				intent = new Intent(activity, Login.class);
				intent.putExtra("Type", 0);
				AppPreferenceManager.saveclicktype(2, activity);
			}
		} else if (position == 2) {// Reminder
			if (AppPreferenceManager.isalreadylaunched(activity)) {
				intent = new Intent(context, ReminderHome.class);
			} else {
				intent = new Intent(activity, Login.class);
				intent.putExtra("Type", 0);
				AppPreferenceManager.saveclicktype(3, activity);
			}
		} else if (position == 3) {// Insurance
			if (AppPreferenceManager.isalreadylaunched(activity)) {
				intent = new Intent(context, InsuranceHome.class);
			} else {
				intent = new Intent(activity, Login.class);
				intent.putExtra("Type", 0);
				AppPreferenceManager.saveclicktype(4, activity);
			}
		} else if (position == 4) {// Add member
			if (AppPreferenceManager.isalreadylaunched(activity)) {
				intent = new Intent(context, AddMemberHome.class);
			} else {
				intent = new Intent(activity, Login.class);
				intent.putExtra("Type", 0);
				AppPreferenceManager.saveclicktype(5, activity);
			}
		} else if (position == 5) {// Alert
			if (AppPreferenceManager.isalreadylaunched(activity)) {
				intent = new Intent(context, Alerts.class);
			} else {
				intent = new Intent(activity, Login.class);
				intent.putExtra("Type", 0);
				AppPreferenceManager.saveclicktype(5, activity);
			}

		} else if (position == 6) {// preg calculator
			intent = new Intent(context, ReminderDetailList.class);
			intent.putExtra("type", "pregnancy");
		} else if (position == 7) {// preg tips
			intent = new Intent(context, BabyTips.class);
			intent.putExtra("type", "pregnancy");
		}

		else if (position == 8) {// health tools
			intent = new Intent(context, Tools.class);
		} else if (position == 9) {// Feedback
			intent = new Intent(context, Feedback.class);
		} else if (position == 10) {// First aid
			intent = new Intent(context, HomeView.class);
		} else if (position == 11) { // Switch Language
			// Shows the language dialog instead of assigning an intent, which is why position 11
			// is excluded from the launch below.
			switchlanguagealert();
		} else if (position == 13) {// Settings

			intent = new Intent(context, Settings.class);
			intent.putExtra("searchtext", "");
			intent.putExtra("isSearch", false);

		} else if (position == 14) { // About Us
			intent = new Intent(context, AboutUsAlhammadi.class);
		}

		// Positions that match no branch, such as 12, assign no new intent, so the launch reuses
		// whatever the intent field last held, or null if nothing has been set.
		if (position == 11) {

		} else {
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertManager.exitAlert(this, getResources()
					.getString(R.string.exitMsg));
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == switchlangauge) {
			switchlanguagealert();
		}
	}

	private void switchlanguagealert() {
		// Built with setCancelable(false), so the dialog closes only through one of its two
		// buttons.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set dialog message
		alertDialogBuilder
				.setMessage(context.getString(R.string.change_language))
				.setCancelable(false)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

								// Only the exact value "en" switches to Arabic, stored as type 2.
								// Any other stored value switches to English, stored as type 1.
								if (AppPreferenceManager.getLuanguage(activity)
										.equals("en")) {
									changelanguage("ar");
									AppPreferenceManager.savelanguagetype(2,
											activity);
								} else {
									changelanguage("en");
									AppPreferenceManager.savelanguagetype(1,
											activity);
								}

								// Starts a new dashboard and finishes this one, so the screen is
								// inflated again under the newly applied language.
								intent = new Intent(DashBoardNew.this,
										DashBoardNew.class);
								startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
								finish();
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	private void changelanguage(String language) {
		// The choice is saved before Utils.languageChange runs.
		AppPreferenceManager.saveLanguage(language, activity);
		Utils.languageChange(this);

	}

	private void deviceRegAPicall() {
		// The registration request runs on a DownloadApiCall worker thread. Without a connection,
		// only a toast is shown.
		if (Utils.checkInternet(activity)) {
			System.out.println("internet check"
					+ Utils.checkInternet(activity));
			new DownloadApiCall().execute();

		} else {
			System.out.println("internet check no");
			Utils.showtoast(activity, activity.getString(R.string.Internet_check));
		}
	}

	private void deviceRegisteration(String url) {
		// Parallel arrays: name[i] is posted with value[i], with the device ID and a fixed device
		// type of "2".
		String[] name = { "device_id", "devicetype" };
		String[] value = { Utils.getDeviceID(activity), "2" };

		manager = new InternetManager(url);
		try {
			devicereg_response = manager.commonPostData(url, name, value);
			System.out.println("RESSSSS=" + devicereg_response);
			if (devicereg_response != null) {
				try {
					// optJSONObject returns null when "response" is missing, and the calls on
					// value1Object then throw a NullPointerException, which the outer catch
					// handles.
					JSONObject value1Object = new JSONObject(devicereg_response)
							.optJSONObject("response");

					String email = value1Object.optString("email");

					status = value1Object.optString("status");
					usertype = value1Object.optString("userType");
					mrno = value1Object.optString("mrno");
					cprno = value1Object.optString("cprno");
					// Preferences are written only when status contains "Success". The same
					// user_id is stored both as the user ID and as the walk-in user ID.
					if (status.contains("Success")) {
						AppPreferenceManager.saveMRNO(mrno, activity);
						AppPreferenceManager.setPreference(activity, email, "");
						AppPreferenceManager.saveCPRNO(cprno, activity);
						AppPreferenceManager.saveUSERID(
								value1Object.optString("user_id"), activity);
						AppPreferenceManager.saveWalkinUSERID(
								value1Object.optString("user_id"), activity);

					}
					System.out.println("result"
							+ value1Object.optString("status"));
					System.out.println("result2"
							+ value1Object.optString("userType"));
					System.out.println("result3"
							+ value1Object.optString("vcode"));

				} catch (JSONException e) {
					// A malformed body is only logged, so the stored preferences stay as they
					// were.
					e.printStackTrace();
				}

			} else {
				Utils.showToast(getResources().getString(R.string.common_error_message),
						activity);
			}

		} catch (Exception e) {
			// Network and other failures are only logged, and nothing is shown to the user.
			e.printStackTrace();
		}
	}

	/**
	 * Moves the blocking network post off the main thread. onPreExecute and onPostExecute only
	 * call the base class, so no progress or result is shown.
	 */
	private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the worker thread, so the blocking post in deviceRegisteration does not
			// stall the UI.
			deviceRegisteration("https://clinic-api.example/app/api/users/devicereg");
			return null;
		}
	}

}
