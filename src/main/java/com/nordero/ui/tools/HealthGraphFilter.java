/*
 * Shows a user's health readings as line graphs over a chosen date range, with a comment thread
 * below them. onCreate fills the date fields with the last 30 days, sets the category key to ALL
 * and starts DownloadApiCall. Its background step posts the range to the server and fills the
 * shared graphlist. onPostExecute then clears the old series and calls the one builder that
 * matches the Graphcategory key. The filter controls and comment box sit in a header view added to
 * the comments ListView, one Click listener class dispatches on which view was tapped, and
 * comments are posted and reloaded through ApiClass callbacks that rebuild the list adapter.
 */
package com.nordero.ui.tools;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordero.adapter.CommentAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.model.CommentModel;
import com.nordero.model.HealthGraphModel;
import com.nordero.theme.SetTheme;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;
import com.jalmeno.medcare.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthGraphFilter extends Activity implements IJSONTagConstants,
		IAPIConstants, IResponseConstatant, IResultConstants {
	/**
	 * Refers to this same Activity; it is set first in onCreate and passed wherever a Context or
	 * Activity is needed.
	 */
	private Activity activity;
	private Headermanager headermanager;
	/**
	 * Holds the page header for Headermanager at first, then initialiseUI reassigns it to the
	 * inflated list header, so every later findViewById on it searches the filter header.
	 */
	private RelativeLayout header;
	private Button submit;
	private Spinner graphcategory;
	private TextView tvFromDate, tvToDate;
	/*
	 * This value is used for a switch case
	 */
	static final int DATE_DIALOG_ID = 0;

	/**
	 * Click sets one of these two flags to true and the other to false before a picker opens;
	 * mDateSetListener reads them to choose which field to write.
	 */
	private boolean isToDate = false;
	private boolean isFromDate = false;
	/**
	 * Picker state in Calendar form, where the month is zero-based, so the display methods add one
	 * before printing it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	
	/**
	 * Key that onPostExecute matches to pick a graph builder. It differs from the spinner labels;
	 * for example, spinner position 3, "Blood Sugar", maps to Blood_Sugar_Low.
	 */
	private String Graphcategory;
	InternetManager manager;
	private EditText comment;
	private Button submit_comment;
	/**
	 * Kept as fields so that onPostExecute can remove the series added by the previous draw before
	 * a builder adds new ones.
	 */
	GraphViewSeries totalCholoestrolBar, systolicBar, diastolicBar,
			bloodSugarmaxBar, bloodSugarminBar;
	private ListView listcomments;
	ImageView backImg;
	LineGraphView graphView;
	LinearLayout layout;
	private Intent intent;
	/**
	 * Replaced with a fresh list on each successful comments response, then wrapped in a new
	 * CommentAdapter.
	 */
	ArrayList<CommentModel> commentlist = new ArrayList<CommentModel>();
	LayoutInflater factory;

	private Context context;

	ArrayAdapter<String> categoryadapter;
	private CommentAdapter commentAdapter;
	/**
	 * Readings for the current range. onPreExecute replaces it with an empty list and
	 * getgraphlistApiCall appends to it, so it never mixes results from two requests.
	 */
	ArrayList<HealthGraphModel> graphlist = new ArrayList<HealthGraphModel>();
	/**
	 * Spinner labels; the listener maps their positions, not their text, to Graphcategory keys.
	 */
	String[] category = { "All", "Systolic", "Diastolic", "Blood Sugar",
	"Cholesterol" };
	/**
	 * Top of the Y values found by the most recent builder; each builder resets it to 0.0 and then
	 * adds headroom to it for the axis bound.
	 */
	Double graphY_Max_Value = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_graph_filter);
		activity = this;
		dateIntialize();
		initialiseUI();

		Date now = new Date();

		// yyyy-MM-dd pads the month and day to two digits, so these first values differ in shape
		// from the unpadded days the picker dialogs write.
		String nowAsString = new SimpleDateFormat("yyyy-MM-dd").format(now);
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		cal.add(Calendar.DATE, -30); // Subtracting 30 days from calendar
		Date dateBefore30Days = cal.getTime();
		String Before30AsString = new SimpleDateFormat("yyyy-MM-dd")
				.format(dateBefore30Days);
		// Both fields must hold text before DownloadApiCall runs, because its background step
		// reads them as the from and to values of the request.
		tvToDate.setText(nowAsString);
		tvFromDate.setText(Before30AsString);
		Graphcategory = "ALL";
		

		// The first load uses the ALL key, so all four series are drawn until the user submits
		// another category.
		DownloadApiCall apiCall = new DownloadApiCall();
		apiCall.execute();
		
		

	}

	/**
	 * Method to initialise ui and its components.
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,
				getResources().getString(R.string.health_graph));
		headermanager.getHeader(header, 1);
		backImg = headermanager.getLeftButton();
		backImg.setOnClickListener(new Click());
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		listcomments = (ListView) findViewById(R.id.listViewComments);
		factory = getLayoutInflater();
		// From here on, header is the filter header that scrolls inside the comments list; the
		// submit buttons, comment box, date fields and spinner are all looked up in it.
		header = (RelativeLayout) factory.inflate(
				R.layout.health_graph_filter_header, null);
		// Passing false makes the header row not selectable, so taps on it are not treated as list
		// item clicks.
		listcomments.addHeaderView(header, null, false);
		// A single graph view is built once and reused; each draw removes it from the layout,
		// swaps its series and adds it back.
		graphView = new LineGraphView(this, "");
		layout = (LinearLayout) findViewById(R.id.relativeGraph);
		submit = (Button) header.findViewById(R.id.imgSubmitCat);
		comment = (EditText) header.findViewById(R.id.etComment);
		submit_comment = (Button) header.findViewById(R.id.imgSubComment);
		submit_comment.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.submit, R.drawable.submitpress));
		submit.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.submit, R.drawable.submitpress));

		tvFromDate = (TextView) header.findViewById(R.id.tvFromDate);
		tvToDate = (TextView) header.findViewById(R.id.tvToDate);

		graphcategory = (Spinner) header.findViewById(R.id.spinnerCat);

		categoryadapter = new ArrayAdapter<String>(getBaseContext(),
				android.R.layout.simple_spinner_item, category);
		categoryadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		graphcategory.setAdapter(categoryadapter);
		graphcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner's shown item is its first child, and it is recoloured on each
				// selection to match the theme.
				TextView tV = (TextView) parent.getChildAt(0);
				SetTheme.setTextColor(tV, activity);
				// Only the key changes here; the graph is not redrawn until the submit button
				// starts a new DownloadApiCall.
				if (position == 0) {
					Graphcategory = "ALL";
				} else if (position == 1) {
					Graphcategory = "Systolic";
				} else if (position == 2) {
					Graphcategory = "Diastolic";
				} else if (position == 3) {
					Graphcategory = "Blood_Sugar_Low";
				} else if (position == 4) {
					Graphcategory = "Cholesterol";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		tvFromDate.setOnClickListener(new Click());
		tvToDate.setOnClickListener(new Click());
		submit.setOnClickListener(new Click());
		submit_comment.setOnClickListener(new Click());

		// The dialog must be stored before getcommentApiCall runs, because that call hands the
		// current mProgressDialog to ApiClass.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		
		CustomProgressDialog.loadingTxt.setText("Loading..");
		getcommentApiCall();
	}

	/**
	 * Method to initialise date components
	 */
	private void dateIntialize() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}

	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		// Stores the chosen date, then writes it into whichever field the flags point at; if
		// neither flag is set, no field changes.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			if (isFromDate)
				fromDateDisplay();
			if (isToDate)
				toDateDateDisplay();

		}
	};

	/**
	 * Builds a DatePickerDialog for DATE_DIALOG_ID, opened on the last stored date; any other id
	 * yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		}
		return dialog;
	}

	/**
	 * Display "From Date" value
	 * */
	private void fromDateDisplay() {
		// Calendar months run from 0 to 11, so mMonth 8 with mDay 7 prints as "-9-7 " after the
		// year: no zero padding and a trailing space.
		tvFromDate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1)).append("-").append(mDay).append(" "));
	}

	/**
	 * Display "To Date" value
	 * */
	private void toDateDateDisplay() {
		tvToDate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1)).append("-").append(mDay).append(" "));
	}

	/**
	 * Loads the readings for the current date fields off the main thread and then draws the graph
	 * for the current key.
	 */
	private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh list here is what stops a second request from appending to the readings of
			// the first.
			graphlist = new ArrayList<HealthGraphModel>();
			mProgressDialog = CustomProgressDialog.show(activity, true);
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			// Each builder indexes datestamp[0] and the middle and last entries, so it may only
			// run when at least one reading came back.
			if (graphlist.size() != 0) {
				// An Android view cannot be added while it still has a parent, and every builder
				// calls addView, so the graph must be detached first.
				layout.removeView(graphView);
				 // Removing all five series, whichever were added last time, keeps old lines from
				 // stacking under the new ones.
				 graphView.removeSeries(systolicBar);
				 graphView.removeSeries(diastolicBar);
				 graphView.removeSeries(bloodSugarmaxBar);
				 graphView.removeSeries(bloodSugarminBar);
				 graphView.removeSeries(totalCholoestrolBar);
				graphView.redrawAll();
				if (Graphcategory.equals("ALL")) {
					
					allGraph();
				}
				else if(Graphcategory.equals("Systolic")) {
					
					systolicGraph();
				}
				else if(Graphcategory.equals("Diastolic")) {
					
					diastolicGraph();
				}
				else if(Graphcategory.equals("Blood_Sugar_Low")) {
					
					blopdsugarlowGraph();
				}
				else if(Graphcategory.equals("Cholesterol")) {
					cholestrolGraph();
				}
				else{
					
					// Reached only if Graphcategory holds a key that none of the branches above
					// match; the toast shows that key.
					Utils.showToast("error"+Graphcategory,HealthGraphFilter.this);
				}
			} else {
				// With no readings, the old graph is still detached and cleared so that a stale
				// chart is not left showing for the new range.
				layout.removeView(graphView);
				 graphView.removeSeries(systolicBar);
				 graphView.removeSeries(diastolicBar);
				 graphView.removeSeries(bloodSugarmaxBar);
				 graphView.removeSeries(bloodSugarminBar);
				 graphView.removeSeries(totalCholoestrolBar);
				Utils.showToast(getBaseContext().getString(R.string.no_values_for_graph),HealthGraphFilter.this);
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			System.out.println("DATES:" + tvFromDate.getText().toString()
					+ tvToDate.getText().toString());
			// The returned list is ignored; the readings reach onPostExecute through the shared
			// graphlist field.
			getgraphlistApiCall(tvFromDate.getText().toString(), tvToDate
					.getText().toString());
			return null;
		}

	}

	/**
	 * Linear scan for the maximum, starting from temp[0]. If temp[0] is NaN, every comparison is
	 * false and NaN is returned. It reads temp[0] first, so the array must not be empty; allGraph
	 * always passes four values.
	 */
	private Double getHighest(Double[] temp) {
		 Double highest = temp[0];

		for (int s = 0; s < temp.length; s++) {
			System.out.println("MAXVALUE High" + temp[s]);
			if (temp[s] > highest) {
				highest = temp[s];
			}
		}
		return highest;
	}

	/**
	 * Draws systolic, diastolic, low blood sugar and cholesterol together, with the X value being
	 * the reading's index (0, 1, 2 and so on) rather than its time; the dates only appear as axis
	 * labels.
	 */
	private void allGraph() {
		graphY_Max_Value = 0.0;

		Double sugarmax[] = new Double[graphlist.size()];
		Double sugarmin[] = new Double[graphlist.size()];
		Double diastolicvalues[] = new Double[graphlist.size()];
		Double systolicvalues[] = new Double[graphlist.size()];
		Double cholastrol[] = new Double[graphlist.size()];
		String[] datestamp = new String[graphlist.size()];
		int yaxis1[] = new int[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			yaxis1[i] = i;
			sugarmax[i] = graphlist.get(i).getSugarmax();

			sugarmin[i] = graphlist.get(i).getSugarmin();
			
			diastolicvalues[i] = graphlist.get(i).getBp_diastolic();
			systolicvalues[i] = graphlist.get(i).getBp_systolic();
			cholastrol[i] = graphlist.get(i).getCholestrol();
			
			datestamp[i] = graphlist.get(i).getTimestamp();
			// The Y bound must fit the tallest of the four plotted lines, so each reading's
			// largest value among them is compared with the running maximum.
			Double temp[] = { sugarmin[i],  diastolicvalues[i], systolicvalues[i],
					cholastrol[i] };
			Double temp1 = getHighest(temp);
			System.out.println("MAXVALUE==" + temp1);
			

			if (temp1 > graphY_Max_Value) {
				graphY_Max_Value = temp1;
			}
		}
		

		// Used when there are more than three readings: the first, middle and last timestamps. For
		// 7 readings, that is indices 0, 3 and 6.
		String days[] = { datestamp[0], datestamp[graphlist.size() / 2],
				datestamp[graphlist.size() - 1], };
		double phases[] = { 155, 135, 140, 161, 179, 156, 154, 180 };
		double distances[] = { 77, 66, 70, 89, 81, 81, 77, 86 };
		double resouces[] = { 80, 90, 100, 85, 70, 75, 80, 85 };
		double keegNeeds[] = { 160, 140, 120, 100, 110, 115, 100, 110 };
		double phasesindex[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double sugmax[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double sugmin[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double diastolic[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		int size = sugarmax.length;
		GraphView.GraphViewData[] dataPhases = new GraphView.GraphViewData[size];
		GraphView.GraphViewData[] diastolicvalue = new GraphView.GraphViewData[size];
		GraphView.GraphViewData[] bloodSugarmin = new GraphView.GraphViewData[size];
		GraphView.GraphViewData[] totalCholoestrol = new GraphView.GraphViewData[size];

		double maxX = 3;
		for (int j = 0; j < size; j++) {
			maxX += 50;
			dataPhases[j] = new GraphView.GraphViewData(yaxis1[j], systolicvalues[j]);
			diastolicvalue[j] = new GraphView.GraphViewData(yaxis1[j], diastolicvalues[j]);
			bloodSugarmin[j] = new GraphView.GraphViewData(yaxis1[j], sugarmin[j ]);
			
			
			totalCholoestrol[j] = new GraphView.GraphViewData(yaxis1[j], cholastrol[j]);
		}

		// Each series uses the same colour and label as in its single-series builder, so a line
		// looks the same in every view.
		systolicBar = new GraphViewSeries("Systolic",
				new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(100, 149, 237), 3),
				dataPhases);
		diastolicBar = new GraphViewSeries("Diastolic",
				new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(178, 34, 34), 3),
				diastolicvalue);
		bloodSugarminBar = new GraphViewSeries("Blood Sugar",
				new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(255, 215, 0), 3),
				bloodSugarmin);

		totalCholoestrolBar = new GraphViewSeries("Total Choloestrol",
				new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(132, 112, 255), 3),
				totalCholoestrol);

		graphView.addSeries(systolicBar);
		graphView.addSeries(diastolicBar);
		graphView.addSeries(bloodSugarminBar);
		graphView.addSeries(totalCholoestrolBar);

		graphView.setShowLegend(true);
		graphView.setLegendAlign(GraphView.LegendAlign.TOP);
		graphView.setLegendWidth(200);
		// The combined view gets 200 units of headroom, compared with 50 in the single-series
		// views; if the largest value is 150, the axis runs from 0 to 350.
		graphView.setManualYAxisBounds(graphY_Max_Value + 200, 0);
		String[] days1 = { "1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012" };
		// Three or fewer readings label every point; more than three are cut down to three labels
		// so they do not crowd the axis.
		if (graphlist.size() > 3) {
			graphView.setHorizontalLabels(days);
		} else {
			graphView.setHorizontalLabels(datestamp);
		}
		graphView.setScalable(false);

		// This local variable hides the field but finds the same container by id; showing it and
		// hiding the relativeGraphfirstime layout swaps the placeholder for the chart.
		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		layout.addView(graphView);
	}

	/**
	 * Runs on the background thread. It posts from, to and the stored user id, then appends one
	 * model per element of the listhealthgraph array to graphlist. On a JSON error, the elements
	 * parsed so far stay in the list; a null response shows the common error toast.
	 */
	private ArrayList<HealthGraphModel> getgraphlistApiCall(String from,
			String to) {

		String name[] = { "from", "to", "user_id" };
		String value[] = { from, to, AppPreferenceManager.getUSERID(activity) };
		String URL = "https://clinic.example/portal/api/users/gethgbydate";

		manager = new InternetManager(URL);

		try {
			String res = manager.commonPostData(URL, name, value);

			if (res != null) {
				System.out.println("RESSSSS=" + res);
				try {

					JSONObject object = new JSONObject(res);
					JSONArray JArray;
					JArray = object.getJSONArray("listhealthgraph");
					for (int i = 0; i < JArray.length(); i++) {
						JSONObject Object;

						Object = JArray.getJSONObject(i);
						graphlist.add(getObjectValues(Object));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Utils.showToast(
						getResources().getString(R.string.common_error_message),
						activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return graphlist;
	}

	/**
	 * optDouble yields NaN for a missing or non-numeric field, and optString yields an empty
	 * string. A NaN reading never raises graphY_Max_Value.
	 */
	private HealthGraphModel getObjectValues(JSONObject Object)
			throws JSONException {
		HealthGraphModel healthModel = new HealthGraphModel();
		healthModel.setId(Object.optString("id"));
		healthModel.setSugarmin(Object.optDouble("blood_sugar_min"));
		healthModel.setSugarmax(Object.optDouble("blood_sugar_max"));
		healthModel.setBp_systolic(Object.optDouble("bp_systolic"));
		healthModel.setBp_diastolic(Object.optDouble("bp_diastolic"));
		healthModel.setCholestrol(Object.optDouble("cholestrol"));
		healthModel.setLasteycheck(Object.optString("last_eye_check"));
		// The stored timestamp is the string that becomes an X-axis label, after conversion by
		// Utils.convertWithDateForgraph.
		healthModel.setTimestamp(Utils.convertWithDateForgraph(Object
				.optString("time_Stamp")));

		return healthModel;

	}

	/**
	 * One instance is created for each view that it serves; the view that was tapped is matched by
	 * identity to choose the action.
	 */
	class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (tvToDate == v) {
				isToDate = true;
				isFromDate = false;
				showToDatePicker();
			} else if (tvFromDate == v) {
				isToDate = false;
				isFromDate = true;
				showFromDatePicker();
			} else if (v == backImg) {
				finish();
			} else if (submit == v) {
				// A blank date field gets an error and a text watcher. Otherwise a new
				// DownloadApiCall is created, because an AsyncTask instance can run only once.
				if (tvFromDate.getText().toString().equals("")
						|| tvToDate.getText().toString().equals("")
						|| (tvToDate.getText().toString().equals(""))
						|| (tvFromDate.getText().toString().equals(""))) {

					if (tvFromDate.getText().toString().equals("")) {
						Utils.setErrorForTextView(tvFromDate, getResources()
								.getString(R.string.FIELD_BLANK));
						Utils.textWatcherForTextView(tvFromDate, getResources()
								.getString(R.string.FIELD_BLANK));
					} else if (tvToDate.getText().toString().equals("")) {
						Utils.setErrorForTextView(tvToDate, getResources()
								.getString(R.string.FIELD_BLANK));
						Utils.textWatcherForTextView(tvToDate, getResources()
								.getString(R.string.FIELD_BLANK));
					} else if ((tvToDate.getText().toString().equals(""))
							&& (tvFromDate.getText().toString().equals(""))) {
						Utils.setErrorForTextView(tvFromDate, getResources()
								.getString(R.string.FIELD_BLANK));
						Utils.textWatcherForTextView(tvFromDate, getResources()
								.getString(R.string.FIELD_BLANK));
						Utils.setErrorForTextView(tvToDate, getResources()
								.getString(R.string.FIELD_BLANK));
						Utils.textWatcherForTextView(tvToDate, getResources()
								.getString(R.string.FIELD_BLANK));
					}
				} else {
					DownloadApiCall apiCall = new DownloadApiCall();
					apiCall.execute();

				}

			}

			else if (submit_comment == v) {

				// Trimming means a comment made only of spaces is rejected, although the untrimmed
				// text is what gets posted.
				if (comment.getText().toString().trim().equals("")) {
					Utils.setErrorForTextView(comment,
							getResources().getString(R.string.FIELD_BLANK));
					Utils.textWatcherForTextView(comment, getResources()
							.getString(R.string.FIELD_BLANK));
				} else {
					postcommentApiCall(comment.getText().toString());
				}
			}

		}
	}

	/*
	 * Method to show current date picker for "From Date"
	 */
	private void showFromDatePicker() {

		final Dialog alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.inflate_date_picker, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);
		Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));

		buttonSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// DatePicker months are zero-based, so one is added before the month is written.
				int month = datePicker.getMonth() + 1;
				int year = datePicker.getYear();
				int day = datePicker.getDayOfMonth();
				// The month goes through Utils.checkDigit and the day is appended as is, giving
				// text of the form year-month-day for the from field.
				String txtDate = year + "-" + Utils.checkDigit(month) + "-"
						+ day;
				tvFromDate.setText(txtDate);
				alrtDbldr.cancel();
			}
		});

		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();
			}
		});

		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();

	}

	/*
	 * Method to show current date picker for "To Date"
	 */
	private void showToDatePicker() {

		final Dialog alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.inflate_date_picker, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);

		Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));

		buttonSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int month = datePicker.getMonth() + 1;
				int year = datePicker.getYear();
				int day = datePicker.getDayOfMonth();
				String txtDate = year + "-" + Utils.checkDigit(month) + "-"
						+ day;
				// Only the text changes; the graph keeps its old range until submit is pressed.
				tvToDate.setText(txtDate);
				alrtDbldr.cancel();
			}
		});

		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager
				.getButtonDrawableByScreenCathegory(activity,
						R.drawable.loginbutton, R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alrtDbldr.cancel();
			}
		});

		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();

	}

	/**
	 * Posts the comment with type "Health". A response that contains "Success" clears the box and
	 * reloads the thread, and any other response, or null, shows the common error toast.
	 */
	private void postcommentApiCall(String commenttext) {
		String name[] = { "user_id", "comments", "type" };
		String value[] = { AppPreferenceManager.getUSERID(activity),
				commenttext, "Health" };
		ApiClass api = new ApiClass(
				"https://clinic.example/portal/api/users/postcomments", name,
				value, mProgressDialog, this);

		api
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {

					@Override
					public void dataDownloadedSuccessfully(String data) {
						System.out.println("response=" + data);
						if (data != null) {
							if (data.contains("Success")) {
								comment.setText("");
								// Reloading from the server, rather than appending locally, keeps
								// the list in the server's order and format.
								getcommentApiCall();
							} else {

								Utils.showToast(
										getResources()
												.getString(
														R.string.common_error_message),
										activity);
							}

						} else {
							Utils.showToast(getResources().getString(
									R.string.common_error_message), activity);
						}

					}
				});
		api.execute();
	}

	/**
	 * Fetches the "Health" comments for the stored user id and replaces the list's adapter with
	 * one built from the parsed entries.
	 */
	private void getcommentApiCall() {

		String name[] = { "user_id", "type" };
		String value[] = { AppPreferenceManager.getUSERID(activity), "Health" };
		ApiClass api = new ApiClass(
				"https://clinic.example/portal/api/users/getcomments", name, value,
				mProgressDialog, this);

		api
				.setDataDownloadListener(new ApiClass.DataDownloadListener() {

					@Override
					public void dataDownloadedSuccessfully(String data) {
						System.out.println("response=" + data);
						if (data != null) {
							try {

								JSONObject object = new JSONObject(data);
								JSONArray JArray;
								// If the comments array is missing, the exception is thrown before
								// commentlist is replaced, so the adapter is rebuilt with the
								// previous list.
								JArray = object.getJSONArray("comments");
								commentlist = new ArrayList<CommentModel>();
								for (int i = 0; i < JArray.length(); i++) {
									commentlist.add(getObjectValuesforcomment(JArray.getJSONObject(i)));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// A new adapter is set on every response, even when parsing failed
							// part way, so the list shows whatever was parsed.
							commentAdapter = new CommentAdapter(activity,
									commentlist);
							listcomments.setAdapter(commentAdapter);

						} else {
							Utils.showToast(getResources().getString(
									R.string.common_error_message), activity);
						}

					}
				});
		api.execute();
	}

	/**
	 * Missing fields become empty strings through optString, so the adapter never receives null
	 * text from this method.
	 */
	private CommentModel getObjectValuesforcomment(JSONObject Object)
			throws JSONException {
		CommentModel commentModel = new CommentModel();
		commentModel.setId(Object.optString("id"));
		commentModel.setComment(Object.optString("comments"));
		commentModel.setDate(Object.optString("time_Stamp"));

		return commentModel;

	}

	/**
	 * Draws only the systolic readings. Its Y bound is the largest value plus 50, so a peak of 140
	 * gives an axis from 0 to 190.
	 */
	private void systolicGraph() {
		graphY_Max_Value = 0.0;

		Double systolicvalues[] = new Double[graphlist.size()];
		String[] datestamp = new String[graphlist.size()];
		int yaxis1[] = new int[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			yaxis1[i] = i;
			systolicvalues[i] = graphlist.get(i).getBp_systolic();
			datestamp[i] = graphlist.get(i).getTimestamp();

			if (systolicvalues[i] > graphY_Max_Value) {
				graphY_Max_Value = systolicvalues[i];
			}
		}
		// Same label rule as allGraph: with more than three readings, only the first, middle and
		// last timestamps are used.
		String days[] = { datestamp[0], datestamp[graphlist.size() / 2],
				datestamp[graphlist.size() - 1], };

		double phases[] = { 155, 135, 140, 161, 179, 156, 154, 180 };
		double distances[] = { 77, 66, 70, 89, 81, 81, 77, 86 };
		double resouces[] = { 80, 90, 100, 85, 70, 75, 80, 85 };
		double keegNeeds[] = { 160, 140, 120, 100, 110, 115, 100, 110 };
		double phasesindex[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double sugmax[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double sugmin[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double diastolic[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

		int size = systolicvalues.length;
		GraphView.GraphViewData[] systolicvalue = new GraphView.GraphViewData[size];
		double maxX = 3;
		for (int j = 0; j < size; j++) {
			maxX += 50;
			systolicvalue[j] = new GraphView.GraphViewData(yaxis1[j], systolicvalues[j]);

		}

		systolicBar = new GraphViewSeries("Systolic",
				new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(100, 149, 237), 3),
				systolicvalue);

		// onPostExecute has already removed the previous series and detached the view, so this
		// series is the only one drawn.
		graphView.addSeries(systolicBar);
		graphView.setShowLegend(true);
		graphView.setLegendAlign(GraphView.LegendAlign.TOP);
		graphView.setLegendWidth(200);
		graphView.setManualYAxisBounds(graphY_Max_Value + 50, 0);

		String[] days1 = { "1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012" };
		if (graphlist.size() > 3) {
			graphView.setHorizontalLabels(days);
		} else {
			graphView.setHorizontalLabels(datestamp);
		}
		graphView.setScalable(false);

		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		layout.addView(graphView);

	}

	/**
	 * Draws only the diastolic readings, using the same index X values, 50 units of headroom and
	 * label rule as the systolic view.
	 */
	private void diastolicGraph() {
		graphY_Max_Value = 0.0;

		Double diastolicvalues[] = new Double[graphlist.size()];
		String[] datestamp = new String[graphlist.size()];
		int yaxis1[] = new int[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			yaxis1[i] = i;
			diastolicvalues[i] = graphlist.get(i).getBp_diastolic();
			datestamp[i] = graphlist.get(i).getTimestamp();

			if (diastolicvalues[i] > graphY_Max_Value) {
				graphY_Max_Value = diastolicvalues[i];
			}
		}

		String days[] = { datestamp[0], datestamp[graphlist.size() / 2],
				datestamp[graphlist.size() - 1], };

		double phases[] = { 155, 135, 140, 161, 179, 156, 154, 180 };
		double distances[] = { 77, 66, 70, 89, 81, 81, 77, 86 };
		double resouces[] = { 80, 90, 100, 85, 70, 75, 80, 85 };
		double keegNeeds[] = { 160, 140, 120, 100, 110, 115, 100, 110 };
		double phasesindex[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double sugmax[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double sugmin[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double systolic[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

		int size = diastolicvalues.length;
		GraphView.GraphViewData[] diastolicvalue = new GraphView.GraphViewData[size];

		double maxX = 3;
		for (int j = 0; j < size; j++) {
			maxX += 50;
			diastolicvalue[j] = new GraphView.GraphViewData(yaxis1[j], diastolicvalues[j]);
		}

		diastolicBar = new GraphViewSeries("Diastolic",
				new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(178, 34, 34), 3),
				diastolicvalue);

		// Uses the same colour as the diastolic line in allGraph.
		graphView.addSeries(diastolicBar);
		graphView.setShowLegend(true);
		graphView.setLegendAlign(GraphView.LegendAlign.TOP);
		graphView.setLegendWidth(200);
		graphView.setManualYAxisBounds(graphY_Max_Value + 50, 0);

		String[] days1 = { "1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012" };
		if (graphlist.size() > 3) {
			graphView.setHorizontalLabels(days);
		} else {
			graphView.setHorizontalLabels(datestamp);
		}
		graphView.setScalable(false);

		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		layout.addView(graphView);

	}

	/**
	 * Draws the blood_sugar_max readings as their own green series named "Blood Sugar Max", with
	 * 50 units of headroom.
	 */
	private void blopdsugarhighGraph() {
		graphY_Max_Value = 0.0;

		Double sugarmax[] = new Double[graphlist.size()];
		String[] datestamp = new String[graphlist.size()];
		int yaxis1[] = new int[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			yaxis1[i] = i;
			sugarmax[i] = graphlist.get(i).getSugarmax();
			datestamp[i] = graphlist.get(i).getTimestamp();

			if (sugarmax[i] > graphY_Max_Value) {
				graphY_Max_Value = sugarmax[i];
			}
		}

		String days[] = { datestamp[0], datestamp[graphlist.size() / 2],
				datestamp[graphlist.size() - 1], };

		double phases[] = { 155, 135, 140, 161, 179, 156, 154, 180 };
		double distances[] = { 77, 66, 70, 89, 81, 81, 77, 86 };
		double resouces[] = { 80, 90, 100, 85, 70, 75, 80, 85 };
		double keegNeeds[] = { 160, 140, 120, 100, 110, 115, 100, 110 };
		double phasesindex[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double sugmax[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double sugmin[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double diastolic[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

		int size = sugarmax.length;
		GraphView.GraphViewData[] bloodSugarmax = new GraphView.GraphViewData[size];

		double maxX = 3;
		for (int j = 0; j < size; j++) {
			maxX += 50;
			bloodSugarmax[j] = new GraphView.GraphViewData(yaxis1[j], sugarmax[j]);
		}
		bloodSugarmaxBar = new GraphViewSeries("Blood Sugar Max",
				new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(46, 139, 87), 3),
				bloodSugarmax);

		graphView.addSeries(bloodSugarmaxBar);
		graphView.setShowLegend(true);
		graphView.setLegendAlign(GraphView.LegendAlign.TOP);
		graphView.setLegendWidth(200);
		graphView.setManualYAxisBounds(graphY_Max_Value + 50, 0);

		String[] days1 = { "1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012" };
		if (graphlist.size() > 3) {
			graphView.setHorizontalLabels(days);
		} else {
			graphView.setHorizontalLabels(datestamp);
		}
		graphView.setScalable(false);

		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		layout.addView(graphView);

	}

	/**
	 * Handles the Blood_Sugar_Low key, which is spinner position 3, and plots the blood_sugar_min
	 * readings under the label "Blood Sugar".
	 */
	private void blopdsugarlowGraph() {
		graphY_Max_Value = 0.0;

		Double sugarmin[] = new Double[graphlist.size()];
		String[] datestamp = new String[graphlist.size()];
		int yaxis1[] = new int[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			yaxis1[i] = i;
			sugarmin[i] = graphlist.get(i).getSugarmin();
			datestamp[i] = graphlist.get(i).getTimestamp();

			// A NaN reading fails this comparison, so when every value is NaN the bound stays at 0
			// plus 50.
			if (sugarmin[i] > graphY_Max_Value) {
				graphY_Max_Value = sugarmin[i];
			}
		}

		String days[] = { datestamp[0], datestamp[graphlist.size() / 2],
				datestamp[graphlist.size() - 1], };

		double phases[] = { 155, 135, 140, 161, 179, 156, 154, 180 };
		double distances[] = { 77, 66, 70, 89, 81, 81, 77, 86 };
		double resouces[] = { 80, 90, 100, 85, 70, 75, 80, 85 };
		double keegNeeds[] = { 160, 140, 120, 100, 110, 115, 100, 110 };
		double phasesindex[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double sugmax[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double diastolic[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double systolic[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

		int size = sugarmin.length;
		GraphView.GraphViewData[] bloodSugarmin = new GraphView.GraphViewData[size];

		double maxX = 3;
		for (int j = 0; j < size; j++) {

			maxX += 50;
			bloodSugarmin[j] = new GraphView.GraphViewData(yaxis1[j], sugarmin[j]);
		}
		bloodSugarminBar = new GraphViewSeries("Blood Sugar",
				new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(255, 215, 0), 3),
				bloodSugarmin);

		graphView.addSeries(bloodSugarminBar);
		graphView.setShowLegend(true);
		graphView.setLegendAlign(GraphView.LegendAlign.TOP);
		graphView.setLegendWidth(200);
		graphView.setManualYAxisBounds(graphY_Max_Value + 50, 0);

		String[] days1 = { "1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012" };
		if (graphlist.size() > 3) {
			graphView.setHorizontalLabels(days);
		} else {
			graphView.setHorizontalLabels(datestamp);
		}
		graphView.setScalable(false);

		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		layout.addView(graphView);

	}

	/**
	 * Handles the Cholesterol key and plots the cholestrol field of each reading, with the same
	 * headroom and label rule as the other single-series views.
	 */
	private void cholestrolGraph() {
		graphY_Max_Value = 0.0;

		Double cholastrol[] = new Double[graphlist.size()];
		String[] datestamp = new String[graphlist.size()];
		int yaxis1[] = new int[graphlist.size()];
		for (int i = 0; i < graphlist.size(); i++) {
			yaxis1[i] = i;
			cholastrol[i] = graphlist.get(i).getCholestrol();
			datestamp[i] = graphlist.get(i).getTimestamp();

			if (cholastrol[i] > graphY_Max_Value) {
				graphY_Max_Value = cholastrol[i];
			}
			System.out.println("Co" + cholastrol[i]);
		}

		String days[] = { datestamp[0], datestamp[graphlist.size() / 2],
				datestamp[graphlist.size() - 1], };

		double phases[] = { 155, 135, 140, 161, 179, 156, 154, 180 };
		double distances[] = { 77, 66, 70, 89, 81, 81, 77, 86 };
		double resouces[] = { 80, 90, 100, 85, 70, 75, 80, 85 };
		double keegNeeds[] = { 160, 140, 120, 100, 110, 115, 100, 110 };
		double phasesindex[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double sugmax[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double sugmin[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		double diastolic[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

		int size = cholastrol.length;
		GraphView.GraphViewData[] totalCholoestrol = new GraphView.GraphViewData[size];

		double maxX = 3;
		for (int j = 0; j < size; j++) {

			maxX += 50;
			totalCholoestrol[j] = new GraphView.GraphViewData(yaxis1[j], cholastrol[j]);
		}
		totalCholoestrolBar = new GraphViewSeries("Total Choloestrol",
				new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(132, 112, 255), 3),
				totalCholoestrol);

		graphView.addSeries(totalCholoestrolBar);
		graphView.setShowLegend(true);
		graphView.setLegendAlign(GraphView.LegendAlign.TOP);
		graphView.setLegendWidth(200);
		graphView.setManualYAxisBounds(graphY_Max_Value + 50, 0);

		String[] days1 = { "1/1/2012", "1/2/2012", "1/3/2012", "1/4/2012" };
		if (graphlist.size() > 3) {
			graphView.setHorizontalLabels(days);
		} else {
			graphView.setHorizontalLabels(datestamp);
		}
		graphView.setScalable(false);

		LinearLayout layout = (LinearLayout) findViewById(R.id.relativeGraph);
		LinearLayout layoutfirst = (LinearLayout) findViewById(R.id.relativeGraphfirstime);
		layout.setVisibility(View.VISIBLE);
		layoutfirst.setVisibility(View.GONE);
		layout.addView(graphView);

	}

	/**
	 * Shared by the comment calls and the graph task; initialiseUI and each onPreExecute replace
	 * it, and each ApiClass receives the instance that is current when it is built.
	 */
	private CustomProgressDialog mProgressDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A LOGOUT result from a screen opened by this one is passed back to this screen's own
		// caller, and this screen closes.
		if (resultCode == LOGOUT) {
			setResult(LOGOUT);
			finish();
		}
	}
}
