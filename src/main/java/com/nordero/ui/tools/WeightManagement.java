/*
 * Runs a weight-tracking screen: it posts a weight entry, posts and lists comments tagged with the
 * type "Weight", and draws a line graph of weights stored between two dates. Everything on screen
 * hangs off one list header view inflated in initialiseUI, and a single Click listener sends each
 * tap to the matching API method. Comment calls go through ApiClass with callbacks. The graph is
 * fetched by DownloadApiCall, which fills the shared graphlist field in the background and then
 * draws it with weightGraph on the UI thread. The date range is read from the two date TextViews,
 * so they must hold text before any graph download starts.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.nordero.model.WeightGraphModel;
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

/**
 * The implemented constant interfaces supply names such as LOGOUT, which onActivityResult compares
 * against without qualification.
 */
public class WeightManagement extends Activity implements IAPIConstants,IJSONTagConstants,
IResponseConstatant,IResultConstants
{
	private Activity activity;
	private Headermanager headermanager;
	private RelativeLayout header;
	private ListView listcomments;
	LayoutInflater factory;
	private ImageButton postcomment;
	private EditText comment,weight;
	private Button postweight,getgraph;
	private TextView  tvFromDate,tvToDate;
	/**
	 * Exactly one of these two flags is set by Click before a picker opens; together they record
	 * which date field is being edited.
	 */
	private boolean isToDate=false;
	private boolean isFromDate=false;
	private CommentAdapter commentAdapter;
	/**
	 * Replaced by a new list on each successful comment parse, so the adapter always gets the
	 * latest fetched set rather than one that keeps growing.
	 */
	ArrayList<CommentModel> commentlist = new ArrayList<CommentModel>();
	private CustomProgressDialog mProgressDialog;
	ImageView backImg;
	/**
	 * Created once and reused for every graph; DownloadApiCall removes its series and detaches it
	 * from the layout before each new fetch.
	 */
	LineGraphView graphView ;
	LinearLayout layout;
	InternetManager manager;
	/**
	 * Shared between the background fetch, which fills it, and onPostExecute and weightGraph,
	 * which read it on the UI thread.
	 */
	ArrayList<WeightGraphModel> graphlist;
	GraphViewSeries weightvalue;
	/**
	 * Holds the largest weight of the current graph; it sets the top of the Y axis and is reset to
	 * zero at the start of each draw.
	 */
	Double graphY_Max_Value = 0.0;
	ArrayAdapter<String> adapter;
	double[] Weight;
 
	int[] yaxis;
	private Intent intent;
	private Context context;
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
		setTheme(R.style.ListFont);
		setContentView(R.layout.weight_management);
		context=this;
		activity = this;
		// The stored date must exist before initialiseUI builds the views that may open a date
		// dialog.
		dateIntialize();
		initialiseUI();
		Date now = new Date();        
      	String nowAsString = new SimpleDateFormat("yyyy-MM-dd").format(now);
      	Calendar cal = Calendar.getInstance();         
      	cal.setTime(now);          
      	// The default range runs from 30 days ago to today, formatted as yyyy-MM-dd so it matches
      	// the text the download task sends as "from" and "to".
      	cal.add(Calendar.DATE, -30);         
      	Date dateBefore30Days = cal.getTime();        
      	String Before30AsString = new SimpleDateFormat("yyyy-MM-dd").format(dateBefore30Days);       
      	tvToDate.setText(nowAsString);
      	tvFromDate.setText(Before30AsString);
		
		
		// Started only after both date TextViews are filled above, because doInBackground reads
		// their text as the query range.
		DownloadApiCall apiCall=new DownloadApiCall();
	 	  apiCall.execute();	

		
	}
	/**
	 * Builds the header bar and the list header that holds every input, connects all buttons to
	 * Click, and starts the first comment download behind a progress dialog.
	 */
	private void initialiseUI()
	 {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity,getResources().getString(R.string.weight_management));
		headermanager.getHeader(header, 1);
		backImg = headermanager.getLeftButton();
		backImg.setOnClickListener(new Click());
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		 RelativeLayout layout=(RelativeLayout)findViewById(R.id.relativeMain);
		listcomments = (ListView) findViewById(R.id.listViewComments);
		factory = getLayoutInflater();
		// The header field is reused here for the inflated list header, so every later
		// findViewById on it searches only the input row and not the activity layout.
		header = (RelativeLayout) factory.inflate( R.layout.weight_management_item, null);
		// Added before any adapter is set; the adapter is attached later in the getcommentApiCall
		// callback, which keeps that order. Passing false makes the header row not selectable.
		listcomments.addHeaderView(header, null, false);
		postcomment=(ImageButton)header.findViewById(R.id.imgSubComment);
		postweight=(Button)header.findViewById(R.id.submitweightbutton);
		getgraph=(Button)header.findViewById(R.id.imgGetgraph);
		comment=(EditText)header.findViewById(R.id.etComment);
		weight=(EditText)header.findViewById(R.id.etWeight);
		tvFromDate=(TextView)header.findViewById(R.id.tvFromDate);
	    tvToDate=(TextView)header.findViewById(R.id.tvToDate);
		postcomment.setImageDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,
				R.drawable.submitpress));
	   postweight.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,
				R.drawable.submitpress));
	   getgraph.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.submit,
				R.drawable.submitpress));
	   postweight.setOnClickListener(new Click());
	   getgraph.setOnClickListener(new Click());
	   tvFromDate.setOnClickListener(new Click());
	   postcomment.setOnClickListener(new Click());
	   tvToDate.setOnClickListener(new Click());
	   
	   
	    // Built without data; series are added only in weightGraph once a download returns rows.
	    graphView  = new LineGraphView(this,"");
		
	    this.layout= (LinearLayout)findViewById(R.id.relativeGraph);
		// This dialog is handed to ApiClass by getcommentApiCall. DownloadApiCall later replaces
		// the field with its own dialog.
		mProgressDialog = CustomProgressDialog.show(activity, true);
		CustomProgressDialog.loadingTxt.setText("Loading..");
		getcommentApiCall();
		
	}
	static final int DATE_DIALOG_ID = 0;
	 private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Seeds the year, month and day used by the DatePickerDialog with today's date. The month is
	 * 0-based, as Calendar gives it.
	 */
	private void dateIntialize() {
		// get the current date
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
	}
	 @Override
	    protected Dialog onCreateDialog(int id) {
	        switch (id) {
	        case DATE_DIALOG_ID:
	            return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
	           
	        }
	        return null;
	    }
	 /**
	  * Saves the picked date and writes it into whichever field the isFromDate or isToDate flag
	  * names. If neither flag is set, nothing is displayed.
	  */
	 private DatePickerDialog.OnDateSetListener mDateSetListener=new DatePickerDialog.OnDateSetListener() 
	 {
		 public void onDateSet(DatePicker view, int year, int monthOfYear,
		  int dayOfMonth) {
		 mYear = year;
		 mMonth = monthOfYear;
		 mDay = dayOfMonth;
		    
		    if(isFromDate)
		   {               
		    fromDateDisplay();
		   }
		    if(isToDate)
		   {               
		    toDateDateDisplay();
		   }
		    
		    
		    
		 }
		};
	/**
	 * Adds 1 because the stored month is 0-based, so a stored month of 2 is shown as 3. The day is
	 * not padded and a trailing space is added.
	 */
	private void fromDateDisplay() 
	{
		tvFromDate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1)).append("-").append(mDay).append(" "));
	}
	private void toDateDateDisplay() 
	{
		tvToDate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1)).append("-").append(mDay).append(" "));
	}
	 private Double getHighest(Double[] temp)
	 {
		double highest=temp[0];

		for(int s=0; s < temp.length; s++){
		    if(temp[s]>highest){
		        highest = temp[s];
		    }
		}
		return highest;
		}
	 /**
	  * Turns graphlist into one line series, with each row's index as x and its weight as y. It
	  * then sets the Y bounds and date labels and shows the graph container instead of the
	  * first-time placeholder. The caller must make sure graphlist is not empty, because index 0
	  * is read directly.
	  */
	 private void weightGraph()
	 {
		 graphY_Max_Value = 0.0;
		 System.out.println("graphlist.size"+graphlist.size());
			Weight = new double[graphlist.size()];
			
			yaxis = new int[graphlist.size()];
			String[] datestamp = new String[graphlist.size()];
    		
			int i ;
			// Copies each row into parallel arrays and tracks the largest weight in one pass.
			for(i = 0; i < graphlist.size(); i++){
				
				Weight[i] =  graphlist.get(i).getWeight();
				
				datestamp[i]=graphlist.get(i).getDate()  ;
				
				// The x position is the row's index, so points are evenly spaced whatever the real
				// gap between their dates.
				yaxis[i] = i;
							
				if(Weight[i] > graphY_Max_Value)
					graphY_Max_Value = Weight[i];
				
			}
		
			// Picks the first, middle and last dates. With 5 rows that is indices 0, 2 and 4; with
			// 4 rows it is 0, 2 and 3.
			String[] dates = new String[]{datestamp[0],datestamp[graphlist.size()/2],datestamp[graphlist.size()-1]};
		
			// unused sample values
			double Weight0[] = { 75, 75, 55, 55,55.89,20,58,58,58,58,52,52,88,52,52,34.55,34.55,80,34.55,34.55,34.55};
			double Weight1[] = { 77, 66, 70, 89, 81, 81,77,86};
			double Weight2[] = { 80, 90, 100, 85, 70, 75,80,85};
			double Weight3[] = { 160, 140, 120, 100, 110, 115,100,110};
			double yaxis0[] = { 0,1,2,3,4,5,6,7,9,10,11,12,13,14,15,16,17,18,19,20,21,22};
			double yaxis1[] = { 0,1,2,3,4,5,6,7,8};
			double yaxis2[] = { 0,1,2,3,4,5,6,7,8};
			double yaxis3[] = { 0,1,2,3,4,5,6,7,8};
			
			
			GraphView.GraphViewData[] graphDataForWeight;
			int num = Weight.length;
			
			
			graphDataForWeight = new GraphView.GraphViewData[num];
			
			double v= 3;
			for (i =0; i < num; i++) {				
				v += 50;
				// Each point pairs index i with that row's weight, so a 3-row list gives x values
				// 0, 1 and 2.
				graphDataForWeight[i] = new GraphView.GraphViewData(yaxis[i],Weight[i]);	
				System.out.println("yaxis"+yaxis[i]);
				System.out.println("Weight"+Weight[i]);
				System.out.println("Weightbar"+graphDataForWeight.length);
			}
				System.out.println("num"+num);
				System.out.println("Weightbar"+graphDataForWeight.length);
				System.out.println("Weight"+Weight);
				// The series color is RGB 100,149,237 and the line thickness is 3.
				weightvalue=new GraphViewSeries("Weight",new GraphViewSeries.GraphViewSeriesStyle(Color.rgb(100, 149, 237), 3), graphDataForWeight);
				graphView.addSeries(weightvalue); // data
			 
			 graphView.setShowLegend(true);
			 graphView.setLegendAlign(GraphView.LegendAlign.TOP);
			 graphView.setLegendWidth(200);
			 // Leaves 50 units of headroom above the heaviest entry, so a maximum of 82.5 gives a
			 // Y range from 0 to 132.5.
			 graphView.setManualYAxisBounds(graphY_Max_Value + 50, 0);
			 
		
			 String[] ss=new String[]{"1/1/2012","1/2/2012","1/3/2012","1/4/2012"};
			 System.out.println("datesssss"+dates);
			 // With more than 3 rows only the three sampled dates are labelled; with 1 to 3 rows
			 // every date gets its own label.
			 if(graphlist.size()>3)
			 {
				 graphView.setHorizontalLabels(dates); // horizontal labels
                 
			 }
			 else
			 {
				 graphView.setHorizontalLabels(datestamp); // horizontal labels 
                
			 }
			 graphView.setScalable(false);
 
			 // Looked up again by id, so this is the same container as the layout field. The graph
			 // is added here after DownloadApiCall removed it, which keeps exactly one copy
			 // attached.
			 LinearLayout layout = ( LinearLayout)findViewById(R.id.relativeGraph);
			 LinearLayout layoutfirst = ( LinearLayout)findViewById(R.id.relativeGraphfirstime);
			 layout.setVisibility(View.VISIBLE);
			 layoutfirst.setVisibility(View.GONE);
			 layout.addView(graphView);
			 
	 }
	
	 /**
	  * Sends the user id and the raw weight text as parallel name and value arrays. A response
	  * counts as success when it contains the substring "Success"; a null or any other response
	  * shows the common error toast.
	  */
	 private void postWeightApiCall(String Weight)
	    {
			Utils.checkInternetAndFinish(activity);
	  		String[] name = { "user_id", "weight" };
	  		String[] value = { AppPreferenceManager.getUSERID(activity),Weight };
	  		
	  		// The shared progress dialog is passed along with the request, so ApiClass runs with
	  		// whatever dialog the field holds at the time of the call.
	  		ApiClass api = new ApiClass("https://health-api.example/app/api/users/postweight", name, value, mProgressDialog,
	  				this);
	  		api.setDataDownloadListener(new ApiClass.DataDownloadListener() {
	  			public void dataDownloadedSuccessfully(String response) {
					System.out.println("response=" + response);
	  				if (response != null )
	  				{
						 if(response.contains("Success"))
						 {
							 System.out.println("gggg");
							 Utils.showToast(getResources().getString(R.string.SuccessWeight), activity);
						
						 }
						 else
						 {
							 Utils.showToast(getResources().getString(R.string.common_error_message), activity);

						 }
					
		  				
					} else {
						
						Utils.showToast(getResources().getString(R.string.common_error_message), activity);
					}
	  			}
	  		});

	  		api.execute();
	    }
	 
	 /**
	  * Posts comment text under the type "Weight", the same type that getcommentApiCall asks for.
	  * On a response containing "Success" it reloads the list so the new comment appears.
	  */
	 private void postcommentApiCall(String commenttext)
	    {

    		String[] name = { "user_id", "comments","type" };
        	String[] value = { AppPreferenceManager.getUSERID(activity),commenttext  ,"Weight"};

        ApiClass api = new ApiClass("https://health-api.example/app/api/users/postcomments", name, value, mProgressDialog,
        		this);
 
        api.setDataDownloadListener(new ApiClass.DataDownloadListener() {
        	public void dataDownloadedSuccessfully(String response) {
				System.out.println("responsew=" + response);
        			if (response != null )
        			{ 
        				  if(response.contains("Success"))
        				  { 
        					  Utils.showToast(getResources().getString(R.string.Successcomment), activity);
        					  // Click already cleared the field right after starting this request.
        					  // Clearing it again here also removes anything typed while the
        					  // request was running.
        					  comment.setText("");
        				

        				  getcommentApiCall();
        				
        				
        				  }
        				  else
        				  {
        					  Utils.showToast(getResources().getString(R.string.common_error_message), activity);

        				  }
      				
  		  				
  					} else {
  						
  						Utils.showToast(getResources().getString(R.string.common_error_message), activity);
  					}
      			}
      		});

      		api.execute();
        }
	 
	/**
	 * Fetches the "Weight" comments for the current user, turns each entry of the "comments" array
	 * into a CommentModel, and sets a new CommentAdapter on the list.
	 */
	private void getcommentApiCall()
	    {

  		String[] name = { "user_id","type" };
      	String[] value = { AppPreferenceManager.getUSERID(activity) ,"Weight"};

      ApiClass api = new ApiClass("https://health-api.example/app/api/users/getcomments", name, value, mProgressDialog,
      		this);

      api.setDataDownloadListener(new ApiClass.DataDownloadListener() {
      	public void dataDownloadedSuccessfully(String response) {
			System.out.println("response=" + response);
      			if (response != null )
      			{ 
      				// If parsing fails before the new list is created, commentlist keeps its
      				// previous contents. If it fails partway through, the rows parsed so far are
      				// kept, and either way the adapter below is still rebuilt.
      				try {
						JSONObject jsonObject = new JSONObject(response);

						JSONArray JArray=jsonObject.getJSONArray("comments");
						commentlist=new ArrayList<CommentModel>();
						for (int i = 0; i < JArray.length(); i++) {
							
						
							JSONObject Object=JArray.getJSONObject(i);
							commentlist.add(getObjectValues(Object));
					
						}
					
					} catch (JSONException e) {
						e.printStackTrace();
					}


      				// A new adapter is built on every load instead of notifying the old one,
      				// because commentlist now points to a new object.
      				commentAdapter = new CommentAdapter(activity, commentlist);
					listcomments.setAdapter(commentAdapter);
					
					
					
		  				
					} else {
						
						Utils.showToast(getResources().getString(R.string.common_error_message), activity);
					}
      			}
      		});

      		api.execute();
        }
	/**
	 * optString gives an empty string for a missing key, so missing id, comments or time_Stamp
	 * fields produce blank values instead of an exception.
	 */
	private CommentModel getObjectValues(JSONObject Object) throws JSONException
	{
		CommentModel commentModel=new CommentModel();
		commentModel.setId(Object.optString("id"));	
		commentModel.setComment(Object.optString("comments"));
		commentModel.setDate(Object.optString("time_Stamp"));
		
		return commentModel;
	}
	

	/**
	 * One listener class serves every clickable view. It picks the action by comparing the clicked
	 * view against the stored widget references.
	 */
	class Click implements View.OnClickListener 
	 {
	  public void onClick(View v) {
	   if(tvToDate==v)
	   {
		   isToDate = true;
		   isFromDate = false;
		   
		   showToDatePicker();
	   }
	   else if(tvFromDate==v)
	   {
		   isToDate = false;
		   isFromDate = true;
		   
		   showFromDatePicker();
	   }
	   else if(v == backImg)
		{
			finish();
		}
	  else if(v==postcomment)
	  {
		
		  // Whitespace-only text is rejected here, but the untrimmed text is what gets sent.
		  if(comment.getText().toString().trim().equals(""))
		  {
			  Utils.setErrorForTextView(comment, getResources().getString(R.string.FIELD_BLANK));
			  Utils.textWatcherForTextView(comment,getResources().getString(R.string.FIELD_BLANK));
		  }
		  else
		  {
			  postcommentApiCall(comment.getText().toString());
			  comment.setText("");
		  }
	  }
	  else if(v==postweight)
	  {
		 

		  // Only completely empty input is rejected; the text is not trimmed or parsed before it
		  // is posted.
		  if(weight.getText().toString().equals(""))
		  {
			  Utils.setErrorForEditText(weight, getResources().getString(R.string.FIELD_BLANK));
			  Utils.textWatcherForEditText(weight,getResources().getString(R.string.FIELD_BLANK));
		  }
		  else
		  {
			  postWeightApiCall(weight.getText().toString());
		  }
		  
	  }
	  
	  else if(v==getgraph)
	  {
		
		  // A new task is created on each tap because an AsyncTask instance can be executed only
		  // once.
		  DownloadApiCall apiCall=new DownloadApiCall();
		 	  apiCall.execute();		
	  }
	 }
	 }
	 
	/**
	 * Opens a full-screen translucent dialog with a DatePicker and writes the chosen date into the
	 * From field. It does not use the stored mYear, mMonth and mDay values.
	 */
	private void showFromDatePicker() 
	{
		
		final Dialog alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		View view = activity.getLayoutInflater().inflate(R.layout.inflate_date_picker,
				null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);
		Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,
				R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker month is 0-based, so 1 is added before it goes through
				// Utils.checkDigit. The day is appended as it is.
				String txtDate = datePicker.getYear() + "-"

				+ Utils.checkDigit((datePicker.getMonth() + 1)) + "-"
						+ datePicker.getDayOfMonth();

				tvFromDate.setText(txtDate);

				alrtDbldr.cancel();

			}
		});
		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,
				R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				alrtDbldr.cancel();
			}
		});

		
		alrtDbldr.setContentView(view);
		// Not cancelable, so the dialog closes only through its Set or Cancel buttons.
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}
	
	/**
	 * Works the same way as showFromDatePicker but writes into the To field.
	 */
	private void showToDatePicker() 
	{
		
		final Dialog alrtDbldr = new Dialog(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		View view = activity.getLayoutInflater().inflate(R.layout.inflate_date_picker,
				null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);
		RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.datePickerBase);
		Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
		buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,
				R.drawable.loginbuttonpress));
		buttonSet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String txtDate = datePicker.getYear() + "-"

				+Utils.checkDigit( (datePicker.getMonth() + 1)) + "-"
						+ datePicker.getDayOfMonth();

				tvToDate.setText(txtDate);

				alrtDbldr.cancel();

			}
		});
		Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
		buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton,
				R.drawable.loginbuttonpress));
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				alrtDbldr.cancel();
			}
		});

		
		alrtDbldr.setContentView(view);
		alrtDbldr.setCancelable(false);
		alrtDbldr.show();
	}
	/**
	 * Runs a blocking POST from the background thread with the from and to strings and the user
	 * id, and parses the "weightmgmt" array into the graphlist field. Callers rely on that field,
	 * not on the returned reference.
	 */
	private ArrayList<WeightGraphModel> getgraphlistApiCall(String from,String to)
	{
		String[] name = { "from","to","user_id" };
    	String[] value = {from,to,  AppPreferenceManager.getUSERID(activity)};

    String URL = "https://health-api.example/app/api/users/getweightbydate";

		manager = new InternetManager(URL);

		try {
		String response = manager.commonPostData(URL, name,
					value);
		System.out.println("response" + response);

		// On a null response the list prepared in onPreExecute stays empty, so onPostExecute shows
		// the no-values message.
		if (response != null) {
			System.out.println("RESSSSS=" + response);
			
			try 
	    	{
	    		JSONObject jsonObject = new JSONObject(response);
	    		JSONArray JArray=jsonObject.getJSONArray("weightmgmt");
				 // graphlist is replaced only after the outer JSON object and its array have
				 // parsed. When parsing fails, the empty list from onPreExecute remains.
				 graphlist=new ArrayList<WeightGraphModel>();
	    		for (int i = 0; i < JArray.length(); i++) 
	    		{
	    			
	    			JSONObject Object=JArray.getJSONObject(i);

	    			graphlist.add(getObjectValuesforgraph(Object));
	    			
	    		}
			}
	    	catch(JSONException e) 
			{
				e.printStackTrace();
			}
			

		} else {

			Utils.showToast(getResources().getString(R.string.common_error_message), activity);

		}
		
		
		}
		 catch (Exception e) 
		{
		e.printStackTrace();
	}
		return graphlist;
	}
	/**
	 * optDouble gives NaN when the weight key is missing. The timestamp is reformatted by
	 * Utils.convertWithDateForgraph before it is used as a label.
	 */
	private WeightGraphModel getObjectValuesforgraph(JSONObject Object) throws JSONException
	{
		WeightGraphModel Model=new WeightGraphModel();
		Model.setId(Object.optString("id"));	
		Model.setWeight(Object.optDouble("weight"));
		Model.setDate(Utils.convertWithDateForgraph(Object.optString("time_Stamp")));
		
		return Model;
	}
	/**
	 * Resets the graph on the UI thread, fetches rows off it, and then either draws the graph or
	 * reports that there are no values.
	 */
	private class DownloadApiCall extends AsyncTask<Void, Integer, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
			
			
			// Clears the previous results first, so an old series is never redrawn if the new
			// fetch fails. The graph is detached so weightGraph can add it back.
			graphlist = new ArrayList<WeightGraphModel>();
			layout.removeView(graphView);
			graphView.removeSeries(weightvalue);
			graphView.redrawAll();
			mProgressDialog = CustomProgressDialog.show(activity, true);
			mProgressDialog.show();

		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			
			// Guards weightGraph, which reads index 0 of graphlist and would fail on an empty
			// list.
			if(graphlist.size()!=0)
			{
			weightGraph();
			}
			else
			{
				graphView.redrawAll();
				Utils.showToast(getResources().getString(R.string.no_values_for_graph), activity);
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			
			System.out.println("DATES:"+tvFromDate.getText().toString()+"666"+  tvToDate.getText().toString());
			
			getgraphlistApiCall(tvFromDate.getText().toString(),  tvToDate.getText().toString());
	        

		return null;
		}

		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 if(resultCode==LOGOUT)
		{
			setResult(LOGOUT);
			finish();
		}
	}

 }
