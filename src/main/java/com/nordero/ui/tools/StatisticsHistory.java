/*
 * Shows the signed-in user's health readings (blood pressure, blood sugar, cholesterol, eye check
 * date, post time) as a list that loads five rows at a time. onCreate builds the header, progress
 * dialog and list, starts the first request, then registers itself as the scroll listener. Each
 * request posts the user id with the current page counter and hands the response to a listener
 * that turns every entry into a HistoryModel and appends it to historyList. The page counter and
 * historyList are shared between that callback and the scroll handler, which asks for the next
 * page whenever scrolling stops on the last row.
 */
package com.nordero.ui.tools;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.HistoryAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.manager.ApiClass;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.model.HistoryModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsHistory extends Activity implements
		View.OnClickListener, IAPIConstants, IJSONTagConstants,AbsListView.OnScrollListener {
	ImageView backImg;
	private Activity activity;
	private CustomProgressDialog mProgressDialog;
	private RelativeLayout header;
	private Headermanager headermanager;
	private HistoryAdapter historyAdapter;
	/**
	 * Holds every row fetched so far across all pages; the adapter is built on this same list, so
	 * appending to it and notifying is how later pages reach the screen.
	 */
	ArrayList<HistoryModel> historyList = new ArrayList<HistoryModel>();
	HistoryModel historymodel;
	HistoryAdapter historyadapter;
	private ListView gview;
	String response;
	boolean isSearch = false;
	// page counter sent as the offset of the next request
	private int page=0;
	private int mPrevTotalItemCount = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initialiseUI must run before the request, since the request needs the progress dialog it
		// creates and the callback uses the list view it finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticshistory);
		activity = this;
		initialiseUI();
		getHistoryApi();
		gview.setOnScrollListener(this);
	}

	public  void  initialiseUI(){

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,
                getResources().getString(R.string.history_stat));
		headermanager.getHeader(header, 1);
		
		// intialize and assign variables
		
		RelativeLayout relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		backImg = headermanager.getLeftButton();
		backImg.setOnClickListener(this);
		headermanager.setButtonLeftSelector(
				R.drawable.newback, R.drawable.backpress);
		// The dialog is shown before the first request and is handed to ApiClass with every
		// request.
		mProgressDialog = CustomProgressDialog.show(this, true);
		CustomProgressDialog.loadingTxt.setText(R.string.loading);
		mProgressDialog.show();
		gview = (ListView) findViewById(R.id.gridView1);
	}


	
	
	

	@Override
	public void onClick(View v) {
		if (v == backImg) {
			finish();
		}
	}
	/**
	 * Starts one page request; the rows are added by the listener when the download reports
	 * success, not by this method, and the value returned is the shared historyList field.
	 */
	private ArrayList<HistoryModel> getHistoryApi(){
		String[] name = { "user_id" ,"offset", "limit"};
		// The offset carries the page counter unchanged, and the limit is always 5.
		String[] value = { AppPreferenceManager.getUSERID(activity),String.valueOf(page),"5"};
		ApiClass api = new ApiClass("https://clinic.example/portal/api/users/gethealthgraphsreport",
				name, value, mProgressDialog, this);
		api.setDataDownloadListener(new ApiClass.DataDownloadListener() {
			@Override
			public void dataDownloadedSuccessfully(String data) {
				System.out.println("Response:555 " + data);
				JSONArray mJsArray;
				try {
					// A null response adds nothing and leaves page unchanged, so the next scroll
					// asks for the same page again.
					if (data != null) {
						JSONObject jsonObj = new JSONObject(data);
						jsonObj = jsonObj.getJSONObject("response");
						mJsArray = jsonObj.getJSONArray("health_graph_values");
						System.out.println("Length: " + mJsArray.length());
						for (int i = 0; i < mJsArray.length(); i++) {
							JSONObject Object = mJsArray.getJSONObject(i);
							historyList.add(getObjectValues(Object));
							System.out.println("LENGTH OF LIST:" + historyList.size());
							System.out.println("historyList  "+ historyList.toString());
						}
						// The first page creates and sets the adapter, and later pages append to
						// the same list and only notify. A response that fails to parse throws
						// before ++page, so the next scroll asks for the same offset again.
						if (page == 0) {
							++page;
							historyadapter = new HistoryAdapter(activity,historyList);
							gview.setAdapter(historyadapter);
						}
						else
						{
							// With two pages of five rows, the second callback sees a list size of
							// 10 and an array length of 5, so the selection lands on row 5.
							++page;
							historyadapter.notifyDataSetChanged();
							// The list moves to the first row of the page just added.
							gview.setSelection(historyList.size() - mJsArray.length());
						}
					}
				} catch (Exception e) {
				}
			}

		});
		api.execute();
		return historyList;
		
	}
	/**
	 * Maps one JSON entry to a HistoryModel; optString gives an empty string for any missing
	 * field, so an entry with absent keys still yields a row.
	 */
	private HistoryModel getObjectValues(JSONObject Object) throws JSONException{
		HistoryModel historymodel = new HistoryModel();
		String bp=Object.optString("bp_diastolic");
		System.out.println("BP::"+bp);
		historymodel.setPressure_val_dias(Object.optString("bp_diastolic"));
		historymodel.setPressure_val_sys(Object.optString("bp_systolic"));
		historymodel.setSugar_val_min(Object.optString("blood_sugar_min"));
		historymodel.setSugar_val_max(Object.optString("blood_sugar_max"));
		historymodel.setCholestrol_val(Object.optString("cholestrol"));
		historymodel.setCheckup_date(Object.optString("last_eye_check"));
		historymodel.setPost_date(Object.optString("time_Stamp"));
		System.out.println("Within getvalues");
		return historymodel;
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int
			totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollStat) {
		int itemCount = gview.getCount();
		// A threshold of 1 means the last row itself must be visible: with 10 rows, going idle
		// with position 9 showing meets 9 >= 9 and loads the next page.
		int threshold = 1;
		// load the next page once scrolling stops at the end of the list
		if(scrollStat==SCROLL_STATE_IDLE && gview.getLastVisiblePosition()>=itemCount-threshold){
			System.out.println("order"+gview.getLastVisiblePosition()+"threshold"+(itemCount-threshold));
			getHistoryApi();
		}

	}
}
