/*
 * Builds the dashboard's sliding menu for an activity and routes taps on its grid to other
 * screens. initSlidingMenu has to be called first. It runs initView, which inflates the menu
 * layout, fills the grid from the first saved theme entry, starts the registration service, starts
 * a background user check and stores the next notification time. It then wraps that view in a
 * SlidingMenu attached to the activity. Grid taps go through onItemClickEvent, and the context is
 * cast to Activity throughout, so it must be one. The language tab switches between English and
 * Arabic and then reloads the theme, either directly or after an app status check.
 */
package com.nordero.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.nordero.adapter.GridAdapter;
import com.nordero.adapter.GridAdapterDynamic;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IAppAccountConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.constants.IResultConstants;
import com.nordero.constants.IStringConstants;
import com.nordero.constants.IUrlConstants;
import com.nordero.constants.TabConstants;
import com.nordero.model.HomePageModel;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.nordero.ui.TipsOftheDay.TipsOftheDay;
import com.nordero.ui.alerts.Alerts;
import com.nordero.ui.common.ConfirmationPage;
import com.nordero.ui.common.GDSCSignup;
import com.nordero.ui.common.WelcomeScreen;
import com.nordero.ui.contact.Feedback;
import com.nordero.ui.departments.QuestionsList;
import com.nordero.ui.finder.Appoinmentlist;
import com.nordero.ui.firstaid.HomeView;
import com.nordero.ui.insurance.InsuranceHome;
import com.nordero.ui.locate.Location;
import com.nordero.ui.photo_gallerry.Constants;
import com.nordero.ui.photo_gallerry.ImageGridActivity;
import com.nordero.ui.reminder.ReminderDetailList;
import com.nordero.ui.reminder.ReminderHome;
import com.nordero.ui.settings.AddMemberHome;
import com.nordero.ui.settings.Settings;
import com.nordero.ui.specialist.SpecialistDepartmentListActivity;
import com.nordero.ui.tips.HealthTips;
import com.nordero.ui.tools.Tools;
import com.nordero.ui.vaccination.BabyTips;
import com.nordero.ui.video.VideoListActivity;
import com.jalmeno.medcare.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Menu manager for dashboard
 */
public class SlidingManager implements IResultConstants, IAPIConstants,
		IJSONTagConstants, IUrlConstants,IResponseConstatant,IAppAccountConstants,IStringConstants {
	// ---------------- Sliding Menu Layout ---------------//
	/**Declaration**/
	private SlidingMenu slidingMenu;
	private View view;
	private LayoutInflater inflater;
	private GridView gridView;
	private RelativeLayout relative;
	 private GridAdapter gridAdapter;
	 private Context context;
	 private RelativeLayout header;
	 private EditText edtSearch;
	 private GridAdapterDynamic gridAdapterDynamic;
	 private Headermanager headermanager;
	 /**
	  * intent holds the intent built by the latest onItemClickEvent branch and is the one that
	  * gets launched; googleregserviceintent is rebuilt each time the registration service is
	  * started.
	  */
	 private Intent intent,googleregserviceintent;
	
	/**
	 * Filled from the device registration reply in deviceRegisterationApi; mrno and cprno are also
	 * written to preferences when the reply status contains Success.
	 */
	private String mrno,cprno,status,usertype;
		InternetManager manager;
		/**
		 * Set to true on the background thread when the user check fails.
		 * DownloadApiCall.onPostExecute reads it on the main thread, after doInBackground has
		 * returned, to decide on the error toast.
		 */
		private boolean isException = false;
		 /**
		  * Models behind the grid adapter; an index in this list is the same as a grid position,
		  * which the click listener relies on.
		  */
		 ArrayList<HomePageModel> homePageList;
		CustomProgressDialog mProgressDialog;
		/**
		 * Only stores the context, so no view or menu exists until initSlidingMenu runs. The
		 * context must be an Activity because later methods cast it.
		 */
		public SlidingManager(Context con) {
			context = con;
			
			
		}
	
	/**
	 * SLiding Manager for dashboard
	 */
	public SlidingMenu initSlidingMenu(View slidingMenuView) {
		// Must run first because it creates the view that is set as the menu content below.
		initView();
		slidingMenu = new SlidingMenu(context);
		slidingMenu.setMode(0);
		slidingMenu.setTouchModeAbove(1);
		// The menu width is the device width minus the sliderWidth dimension. For example, a 1080
		// px wide device with a 100 px dimension gives a 980 px menu, leaving a 100 px strip of
		// the activity visible.
		slidingMenu.setBehindWidth(Utils.getDeviceWidth(context)
				- (int) context.getResources().getDimension(R.dimen.sliderWidth));
		slidingMenu.attachToActivity((Activity) context,
				1);
		slidingMenu.setMenu(view);
		
		return slidingMenu;
	}
		public void initView() {
			String[] nameArray = {context.getResources().getString(R.string.appoinments),
					context.getResources().getString(R.string.Reminders),
					context.getResources().getString(R.string.quote),
					context.getResources().getString(R.string.insurance),
					context.getResources().getString(R.string.familymember),
					context.getResources().getString(R.string.alert_heading),
					context.getResources().getString(R.string.pregnancy_followup),
					context.getResources().getString(R.string.vaccination),
					context.getResources().getString(R.string.health_tips),
					context.getResources().getString(R.string.health_tools),
					context.getResources().getString(R.string.firstaidinfo_dash),
					context.getResources().getString(R.string.videos),
					context.getResources().getString(R.string.location),
					context.getResources().getString(R.string.settings),
					context.getResources().getString(R.string.applanguage),
					context.getResources().getString(R.string.feedback),
					context.getResources().getString(R.string.askdoctor),
					context.getResources().getString(R.string.askdoctor)};
			
			// When SetTheme reports it has finished, the current activity starts its own launching
			// intent again for result, so the dashboard is rebuilt with the new theme or language.
			SetTheme.setonFinishListener(new SetTheme.OnFinishListener() {
				
				@Override
				public void onFinish() {
					((Activity) context).startActivityForResult(((Activity) context).getIntent(), REQUESTCODE_NEW_ACTIVITY);		
					}
			});
			
			int[] drawableArray = { R.drawable.appointment,
					R.drawable.reminders, R.drawable.homequoteof,
					R.drawable.insurance,R.drawable.addfamilymember,R.drawable.alerts,
					R.drawable.pregnancy, R.drawable.vaccination,
					R.drawable.healthtips, R.drawable.healthtools,
					R.drawable.firstaids, R.drawable.video,
					R.drawable.location, R.drawable.setting,
					R.drawable.language,R.drawable.feedback,
					R.drawable.doctor,R.drawable.doctor };
			// A fresh list on each initView call, so calling it again does not duplicate tabs. The
			// adapter below gets this same list, so models added after its construction still show
			// once it is set on the grid.
			homePageList=new ArrayList<HomePageModel>();//Array for Model 
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.dashboard_new, null);

			relative = (RelativeLayout) view.findViewById(R.id.relativeDashMenu);
			header=(RelativeLayout)view.findViewById(R.id.relative_header);
			
			// GridView
			gridView = (GridView) view.findViewById(R.id.gridview);

			gridAdapterDynamic = new GridAdapterDynamic(context,homePageList);
			// posList and nameList come from the first saved theme and are read by the same index,
			// so nameList must be at least as long as posList. An empty theme list makes get(0)
			// throw.
			ArrayList<String> posList=AppPreferenceManager.getThemeList(context).get(0).getPositionList();
			ArrayList<String> nameList=AppPreferenceManager.getThemeList(context).get(0).getNameList();
			// Positions without a known tab are skipped
			for(int i=0;i<posList.size();i++)
			{
				// Each saved position string is mapped to a tab definition, and unknown strings
				// give null and are skipped. For example, positions a, b, c with b unknown give
				// two tabs, labelled with the names at index 0 and 2.
				TabConstants tab=TabConstants.getTabData(posList.get(i));
				if(tab!=null)
				{
					addTab(nameList.get(i),tab.tabIcon,tab.className, tab.tabId);
				}
			}
			
			gridView.setAdapter(gridAdapterDynamic);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("rawtypes")
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					
					// The adapter shows homePageList in order, so the tapped position indexes it
					// directly. The stored class, not the label, decides where the tap goes.
					onItemClickEvent(homePageList.get(position).getClassName());
				}
			});
	
	edtSearch = (EditText) view.findViewById(R.id.edt_search);
	
	headermanager = new Headermanager((Activity) context ,context.getString(R.string.app_name));
	headermanager.getHeader(header, false, 1);
	
	googleregserviceintent =new Intent(context,GoogleRegisterationService.class);
	// Started here and again in DownloadApiCall.onPostExecute, after the user check may have saved
	// a new user id.
	context.startService(googleregserviceintent);
	
	DownloadApiCall dApi = new DownloadApiCall();
	// The blocking network calls run off the main thread. Their results come back only through
	// saved preferences and the isException flag.
	dApi.execute();
	
	// Runs on every initView call, so the stored notification time always moves to the next day's
	// morning slot.
	settimeforNotification();
}
	
	
	@SuppressLint("NewApi")
	private void addTab(String label, int drawable, Class className, String tabId) {
		// Appends to homePageList, so tabs appear in the order addTab is called; the icon is
		// resolved through SelectorManager from the tab's drawable id.
		homePageList.add(getModel(label,className, SelectorManager.getButtonDrawableByScreenCathegory(context, drawable, drawable), tabId));
	}
	
	private HomePageModel getModel(String iconText , Class className ,Drawable iconImg, String tabId)
	{
		HomePageModel model=new HomePageModel();
		model.setIconText(iconText);
		model.setClassName(className);
		model.setTabId(tabId);
		model.setIconImg(iconImg);
		return model;
		
	}

	/**
	 * Picks the target screen for a tapped tab's class and starts it for result with a slide
	 * transition. Appointments, reminders, insurance, alerts, family members and doctor questions
	 * depend on registration status: 0 opens GDSCSignup, 1 opens ConfirmationPage with type home,
	 * and 2 opens the screen itself. In the first two cases a click type is saved (appointments 1,
	 * questions 2, reminders 3, insurance 4, members 5, alerts 6).
	 */
	@SuppressWarnings({ "rawtypes", "deprecation" })
	public void onItemClickEvent(Class screenClass) {
		if(screenClass.equals(Appoinmentlist.class))
		{	
			// Example: with status 1, tapping appointments builds a ConfirmationPage intent with
			// Type 0 and type home, and saves click type 1.
			if(AppPreferenceManager.getRegistrationStatus(context)==0)
			{
				intent =new Intent(context,GDSCSignup.class);
				intent.putExtra("Type", 0);
				AppPreferenceManager.saveclicktype(1, context);
			}
			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
			{
				intent =new Intent(context,ConfirmationPage.class);
				intent.putExtra("Type", 0);
				intent.putExtra("type", "home");AppPreferenceManager.saveclicktype(1, context);
			}
			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
			{
				intent = new Intent(context, Appoinmentlist.class);
			}
		}
		else if(screenClass.equals(ReminderHome.class))
		{		
					
					if(AppPreferenceManager.getRegistrationStatus(context)==0)
					{
						intent =new Intent(context,GDSCSignup.class);
						intent.putExtra("Type", 0);
						AppPreferenceManager.saveclicktype(3, context);
					}
					else if(AppPreferenceManager.getRegistrationStatus(context)==1)
					{
						intent =new Intent(context,ConfirmationPage.class);
						intent.putExtra("Type", 0);
						intent.putExtra("type", "home");AppPreferenceManager.saveclicktype(3, context);
					}
					else if(AppPreferenceManager.getRegistrationStatus(context)==2)
					{
						intent = new Intent(context, ReminderHome.class);
					}
				}
		else if(screenClass.equals(TipsOftheDay.class)) {
			intent = new Intent(context, TipsOftheDay.class);
		}
		else if(screenClass.equals(InsuranceHome.class))
		{
			if(AppPreferenceManager.getRegistrationStatus(context)==0)
			{
				intent =new Intent(context,GDSCSignup.class);
				intent.putExtra("Type", 0);
				AppPreferenceManager.saveclicktype(4, context);
			}
			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
			{
				intent =new Intent(context,ConfirmationPage.class);
				intent.putExtra("Type", 0);
				intent.putExtra("type", "home");AppPreferenceManager.saveclicktype(4, context);
			}
			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
			{
				intent = new Intent(context, InsuranceHome.class);
			}
		}
		else if(screenClass.equals(Alerts.class))
		{		
					
					if(AppPreferenceManager.getRegistrationStatus(context)==0)
					{
						intent =new Intent(context,GDSCSignup.class);
						intent.putExtra("Type", 0);
						AppPreferenceManager.saveclicktype(6, context);
					}
					else if(AppPreferenceManager.getRegistrationStatus(context)==1)
					{
						intent =new Intent(context,ConfirmationPage.class);
						intent.putExtra("Type", 0); 
						intent.putExtra("type", "home");AppPreferenceManager.saveclicktype(6, context);
					}
					else if(AppPreferenceManager.getRegistrationStatus(context)==2)
					{
						intent = new Intent(context, Alerts.class);
					}
				}
		else if(screenClass.equals(AddMemberHome.class))
		{		
					
					if(AppPreferenceManager.getRegistrationStatus(context)==0)
					{
						intent =new Intent(context,GDSCSignup.class);
						intent.putExtra("Type", 0);
						AppPreferenceManager.saveclicktype(5, context);
					}
					else if(AppPreferenceManager.getRegistrationStatus(context)==1)
					{
						intent =new Intent(context,ConfirmationPage.class);
						intent.putExtra("Type", 0);
						intent.putExtra("type", "home");AppPreferenceManager.saveclicktype(5, context);
					}
					else if(AppPreferenceManager.getRegistrationStatus(context)==2)
					{
						intent = new Intent(context, AddMemberHome.class);
					}
		}
		else if(screenClass.equals(ReminderDetailList.class))
				{
				intent = new Intent(context, ReminderDetailList.class);
				// The pregnancy tab reuses ReminderDetailList, told by the type extra to show
				// pregnancy data.
				intent.putExtra("type", "pregnancy");
				
				}
		else if(screenClass.equals(BabyTips.class))
		{
			intent = new Intent(context,BabyTips.class);        
		}
		else if(screenClass.equals(Tools.class))
		{
			
			intent = new Intent(context, Tools.class);
		}
		else if(screenClass.equals(HealthTips.class))
		{
			intent = new Intent(context, HealthTips.class);
		}
		else if(screenClass.equals(HomeView.class))
		{
			
			intent = new Intent(context, HomeView.class);
			
		}
		else if(screenClass.equals(VideoListActivity.class))
		{
			intent = new Intent(context, VideoListActivity.class);
		}
		else if(screenClass.equals(Location.class))
		{
			System.out.println("sliding  manager");
			intent = new Intent(context, Location.class);
		}
		else if(screenClass.equals(SlidingManager.class))
		{
			// The language tab is registered with SlidingManager as its class, so this branch only
			// opens the confirmation dialog and builds no intent.
			switchlanguagealert();
		}
		else if (screenClass.equals(Feedback.class)) {
			intent = new Intent(context, Feedback.class);
		}
		else if (screenClass.equals(QuestionsList.class))
		{
			if(AppPreferenceManager.getRegistrationStatus(context)==0)
			{
			intent = new Intent(context, GDSCSignup.class);
			intent.putExtra("Type", 0);
			AppPreferenceManager.saveclicktype(2, context);
			}
			else if(AppPreferenceManager.getRegistrationStatus(context)==1)
			{
				intent =new Intent(context,ConfirmationPage.class);
				intent.putExtra("Type", 0);
				intent.putExtra("type", "home");AppPreferenceManager.saveclicktype(2, context);
			}
			else if(AppPreferenceManager.getRegistrationStatus(context)==2)
			{
				intent = new Intent(context, QuestionsList.class);
			}
		}
		
		else if(screenClass.equals(Settings.class)){
			intent = new Intent(context, Settings.class);
			intent.putExtra("searchtext", "");
			intent.putExtra("isSearch", false);
		}

		else if(screenClass.equals(SpecialistDepartmentListActivity.class))
		{
			intent = new Intent(context, SpecialistDepartmentListActivity.class);
			intent.putExtra("searchtext", "");
			intent.putExtra("isSearch", false);
		}
		else if(screenClass.equals(ImageGridActivity.class)){
			intent = new Intent(context, ImageGridActivity.class);
			// The image list constant is passed under a package-qualified extra key, alongside
			// empty search extras.
			intent.putExtra("com.nordero.ui.photo_gallerry.IMAGES", Constants.IMAGES);
			intent.putExtra("searchtext", "");
			intent.putExtra("isSearch", false);
			
		}
		// The language item only shows a dialog and starts no activity
		if (!screenClass.equals(SlidingManager.class)) {
		((Activity) context).startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
		((Activity) context).overridePendingTransition(R.anim.fromright,
				R.anim.fromleft);
		}
		
	}
	/**
	 * After confirmation, switches the language: en becomes ar with language type 2, and any other
	 * value becomes en with type 1. Both stored app dates are then cleared. With theme status 0
	 * the default theme is loaded at once when online; otherwise apicall checks the app status
	 * first and loads the theme from there.
	 */
	@SuppressWarnings("deprecation")
	private void switchlanguagealert()
			 {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					
					// Not cancelable, so the dialog closes only through the yes or no buttons.
					alertDialogBuilder.setMessage(context.getString(R.string.change_language))
							.setCancelable(false)
							.setPositiveButton(R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											
											if(AppPreferenceManager.getLuanguage(context).equals( "en"))
											{
												changelanguage( "ar");
												AppPreferenceManager.savelanguagetype(2,context);		
											}
											else{
												
												changelanguage("en");
												AppPreferenceManager.savelanguagetype(1,context);										
											}
											AppPreferenceManager.setAppDate(context, "");
											AppPreferenceManager.setAppDateTemp(context, "");
											if(AppPreferenceManager.getThemeStatus(context).equalsIgnoreCase("0"))
											{
												if(Utils.checkInternet(context))
												{
													SetTheme setTheme = new SetTheme(context,"sliding");
													setTheme.getDefaultTheme();
												}
												else
												{
													Utils.showToast(context.getResources().getString(R.string.Internet_check), context);
												}
												
											}
											else
											apicall();	
						
										}
									
									  })
							.setNegativeButton(R.string.no1,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
	
			 }
			
		/**
		 * Stores the language code, then calls Utils.languageChange on the same context.
		 */
		private void changelanguage(String language) {
				AppPreferenceManager.saveLanguage(language, context);
				Utils.languageChange(context);
				
			}
		/**
		 * Takes today at 09:00, moves it one day ahead with Utils.addDays, and saves it as text.
		 * Called on any day D at any hour, it stores D+1 at 09:00. The hh pattern is 12-hour, and
		 * the seconds left over from now are dropped by the format.
		 */
		private void settimeforNotification(){
		    
		    Calendar calendar = Calendar.getInstance();
		    calendar.set(Calendar.HOUR_OF_DAY,9);
		    calendar.set(Calendar.MINUTE,0);
		    System.out.println("Time setted--- Date"+calendar.get(Calendar.DAY_OF_MONTH)+"Hours--"+calendar.get(Calendar.HOUR_OF_DAY)+"Minutes"+calendar.get(Calendar.MINUTE));
		    
		    Date today = Utils.addDays(calendar.getTime(), 1);
		    System.out.println("check today"+today);
			DateFormat df=new SimpleDateFormat("dd/MM/yyyy hh:mm");
			String reportDate = df.format(today);
			System.out.println("check time"+reportDate);
			AppPreferenceManager.saveNotificationTime(reportDate, context);
		}

				/**
				 * A blocking GET with the saved user id appended, run only from DownloadApiCall's
				 * background thread. Any reply containing the character 0 anywhere starts device
				 * registration; a null reply does nothing.
				 */
				private void userExistingCheck(String api){
				    
				    manager=new InternetManager(api+AppPreferenceManager.getUSERID(context));
				    try {
						String reply= manager.URLRequest();
						System.out.println("RESSSSS="+reply);
						
						if(reply!=null)
						{
							if(reply.contains("0"))
							{
								deviceRegisterationApi("https://api.example/portal/api/users/devicereg");
							}
						}
					} catch (Exception e) {
						// Flags the failure so onPostExecute shows the common error toast.
						isException = true;
						e.printStackTrace();
					}
				}

				/**
				 * Clears the stored profile before posting, so the device is left unregistered
				 * (status 0) even if the post fails. It sends the device id with devicetype 2.
				 * When the status contains Success it saves mrno, email, cprno and the returned
				 * user_id, both as user id and as walk-in user id.
				 */
				private void deviceRegisterationApi(String api){
					
					clearPreference();
					
				    String[] name={"device_id","devicetype"};
				    String[] value={Utils.getDeviceID(context),"2"};
						     
				    manager=new InternetManager(api);
				    try {
						String reply= manager.commonPostData(api, name, value);
						
						if(reply!=null)
						{
				        try
				        {
					    	JSONObject replyJson=new JSONObject(reply);
					    	
					    	// A reply without a response object makes the next read throw a
					    	// NullPointerException, which the outer catch only prints; nothing is
					    	// saved in that case.
					    	JSONObject response = replyJson.optJSONObject("response");
					    	String email=response.optString("email");
					    	
					        status = response.optString("status");
					        usertype =response.optString("userType");
					    	mrno =response.optString("mrno");
					    	cprno =response.optString("cprno");
					    	
					    	if(status.contains("Success"))
					    	{
					    		AppPreferenceManager.saveMRNO(mrno, context);
					    		AppPreferenceManager.setPreference(context, email, "");
					    		AppPreferenceManager.saveCPRNO(cprno, context);
					    		AppPreferenceManager.saveUSERID(response.optString("user_id"),context);
					    		AppPreferenceManager.saveWalkinUSERID(response.optString("user_id"),context);
					    	}
					    
					    	System.out.println("result"+response.optString("status"));
					    	System.out.println("result2"+response.optString("userType"));
				    	}
				    	catch (JSONException e) {
							e.printStackTrace();
						}	
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				/**
				 * Resets name, ids, phone, counts, gender, city, country and the login flag.
				 * Registration status 0 sends the gated tabs back to GDSCSignup.
				 */
				private void clearPreference(){
					System.out.println("enter clearrrrrrrrrrr");
					// clear profile details
			     	AppPreferenceManager.savefullname("",context);
			     	AppPreferenceManager.saveUSERID("",context);
			     	AppPreferenceManager.saveWalkinUSERID("",context);
			     	AppPreferenceManager.savephno("",context);
			     	AppPreferenceManager.saveCount("",context);
			     	AppPreferenceManager.saveRegid("",context);
					AppPreferenceManager.setProfileName(context, "");
					AppPreferenceManager.setProfileLastName(context, "");
					AppPreferenceManager.saveIsalreadylogin(false,context);
					AppPreferenceManager.saveRegistrationStatus(0,context);
					AppPreferenceManager.saveGender("",context);
					AppPreferenceManager.savevcode("",context);
					AppPreferenceManager.savecity("",context);
					AppPreferenceManager.savecountry("",context);
				}
				
	/**
	 * Posts the app id through Apimanager and handles the reply in a listener. The reply's first
	 * array element must carry app_status 1, which goes on to the theme load. Any other status
	 * shows the renew-subscription toast. Offline, only the connection toast is shown.
	 */
	public void apicall() {
		if (Utils.checkInternet(context)) {
			String[] name_appid = { "app_id" };
			String[] value_appid = { "YOUR_APP_ID" };

			System.out.println("internet check" + Utils.checkInternet(context));
			Apimanager apicalls = new Apimanager(
					"http://admin.example/appadmin/api/home/getappstatus",
					name_appid, value_appid, context, true);
			apicalls.execute();

			apicalls.setDataDownloadListener(new Apimanager.DataDownloadListener() {
				@Override
				public void dataDownloadedSuccessfully(String result) {
					String appStatus = "";
					if (result != null) {
						JSONObject object;
						System.out.println("Response status" + result);
						try {
							JSONArray jmain = new JSONArray(result);

							// An empty or non-array reply throws here and ends in the common error
							// toast in the catch below.
							object = jmain.getJSONObject(0);
							appStatus = object.optString("app_status");
							String appst=object.optString("publishedon");
							if (appStatus.equalsIgnoreCase("1")) {
								System.out.println("Appst:" + appst + "fssf" + AppPreferenceManager.getAppDate(context));
								// When publishedon differs from the stored app date, the stored
								// date is cleared and the new value is kept in AppDateTemp. When
								// they are equal, both stay unchanged.
								if (!appst.equalsIgnoreCase(AppPreferenceManager.getAppDate(context))) {
									AppPreferenceManager.setAppDate(context,"");
									AppPreferenceManager.setAppDateTemp(context, appst);
								}
								if(Utils.checkInternet(context))
								{
									SetTheme setTheme =new SetTheme(context,"sliding");
									
									// Theme status 0 loads the default theme, and any other value
									// loads it through the theme API.
									if(AppPreferenceManager.getThemeStatus(context).equalsIgnoreCase("0"))
									{
										setTheme.getDefaultTheme();
									}
									else
										setTheme.getThemeApi();
									
								}
								else
								{
									Utils.showToast(context.getResources().getString(R.string.Internet_check), context);
								}
							} else {
								Utils.showToast(context.getResources().getString(
										R.string.renewSubscription), context);
							}
						} catch (Exception e) {

							System.out.println("Exception..." + e);

							Utils.showToast(context.getResources().getString(
									R.string.common_error_message), context);
						}
					}
				}
			});
		} else {
			Utils.showToast(
					context.getResources().getString(R.string.Internet_check),
					context);
		}
	}
	/**
	 * Shows a progress dialog, loads the default or API theme on a background thread, then
	 * dismisses the dialog and opens WelcomeScreen for result. Errors while dismissing are
	 * ignored.
	 */
	class GetTheme extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = CustomProgressDialog.show(context, true);
			mProgressDialog.show();
		}
		@Override
		protected Void doInBackground(Void... params) {
			SetTheme setTheme =new SetTheme(context,"sliding");
			
			if(AppPreferenceManager.getThemeStatus(context).equalsIgnoreCase("0"))
			{
				setTheme.getDefaultTheme();
			}
			else
				setTheme.getThemeApi();
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				
				if (mProgressDialog.isShowing() && mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
			}
			Intent intent = new Intent(context,
					WelcomeScreen.class);
			((Activity) context).startActivityForResult(intent,
					REQUESTCODE_NEW_ACTIVITY);
		}
	}
	/**
	 * Runs userExistingCheck on a background thread. On the main thread afterwards, it starts the
	 * registration service and shows an error toast if the check flagged a failure.
	 */
	private class DownloadApiCall extends
	AsyncTask<Void, Integer, Void> {

@Override
protected void onPreExecute() {
	super.onPreExecute();

}

@Override
protected void onPostExecute(Void result) {

	super.onPostExecute(result);
	
	// Runs after the check, which may have cleared the profile and saved a new user id.
	googleregserviceintent =new Intent(context,GoogleRegisterationService.class);
	context.startService(googleregserviceintent);
	
	if (isException) {
	Utils.showToast(context.getResources().getString(R.string.common_error_message), context);
}

}

@Override
protected Void doInBackground(Void... params) {
	try {
	userExistingCheck("https://api.example/portal/api/users/checkuserstatus/?user_id=");
	} catch (Exception e) {
	// Exceptions that escape userExistingCheck are flagged in the same way as those caught inside
	// it.
	isException = true;
	}
	
	return null;
}
}
}
