/*
 * Collects a family member's name, date of birth, relation and gender, checks them, and posts them
 * with the signed-in user's id. The date is chosen in a full-screen picker dialog that rejects
 * future dates, writes the text as month-day-year and fills the age field from getAge. That age is
 * also kept in a field that callApi later sends. Submit checks fields in a fixed order and stops
 * at the first problem, then calls the API only when Utils reports a connection. A success
 * response sets the static isBack flag and leaves the screen.
 */
package com.nordero.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IJSONTagConstants;
import com.nordero.constants.IResponseConstatant;
import com.nordero.manager.Apimanager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SelectorManager;
import com.nordero.manager.Utils;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class AddFamilyMember extends Activity implements View.OnClickListener,IAPIConstants,IJSONTagConstants,IResponseConstatant
{
			ImageView splitIcon;
			private RelativeLayout header;
			private Headermanager headermanager;
			private EditText edName,edAge,edDOB,edGender,edtRelation;
			private Activity activity;
			private Button cancel,imgSubmit;
			private RadioGroup radioGenderGroup;
			private RadioButton male,female;
			/**
			 * Set only when a picked date is accepted; callApi sends this value, not the contents
			 * of the age text field.
			 */
			int age;
			/**
			 * Static, so the flag outlives this activity instance; it is set true only after a
			 * successful add.
			 */
			public static boolean isBack=false;
		 String gender;
		 @Override
			protected void onCreate(Bundle savedInstanceState) 
			{
					super.onCreate(savedInstanceState);
					setContentView(R.layout.addfamilymember); 
					activity = this;
					 // Order matters: setBackgrounds and setListeners use the buttons and fields
					 // that initialiseUI looks up.
					 initialiseUI();
					 setBackgrounds();
					 setListeners();
			}

			private void initialiseUI()
			{
				header = (RelativeLayout) findViewById(R.id.relativeHeader);
				headermanager = new Headermanager(activity, getResources().getString(R.string.add_member));
				headermanager.getHeader(header, 1);
				edName= (EditText)findViewById(R.id.txtName1);
				edAge= (EditText)findViewById(R.id.txtAge1);
				edDOB= (EditText)findViewById(R.id.txtDOB1);
				edtRelation= (EditText)findViewById(R.id.txtRelation1);
				imgSubmit = (Button) findViewById(R.id.imgSubmit);
				cancel= (Button)findViewById(R.id.button1);
				splitIcon = headermanager.getLeftButton();
				radioGenderGroup=(RadioGroup)findViewById(R.id.radioGroup1);
				male = (RadioButton) findViewById(R.id.radioMale);
				female = (RadioButton) findViewById(R.id.radioFemale);
				SetTheme.setTextColor(male, activity);
				SetTheme.setTextColor(female, activity);
				headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);
				RelativeLayout baseRelative = (RelativeLayout)findViewById(R.id.relativeMAin);
				SetTheme.setBaseBG(baseRelative, activity);
			}
			public void setBackgrounds()
			{
				imgSubmit.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.submit, R.drawable.submitpress));
				cancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
			}
			public void setListeners()
			{
				splitIcon.setOnClickListener(this);
				cancel.setOnClickListener(this);
				imgSubmit.setOnClickListener(this);
				edDOB.setOnClickListener(this);
			}
			@Override
			public void onClick(View v)
			{
					// Views are matched by identity; the header back button and cancel both leave
					// through onBackPressed.
					if(v==splitIcon)
					{
						onBackPressed();
					}
					else if(v==cancel)
					{
						onBackPressed();
					}
					else if(v==edDOB)
					{
						showDatePicker();
					}
					else if(v==imgSubmit)
					{
						System.out.println("Submit clicked...");
						// Checks run in this order and stop at the first failure: name, date of
						// birth, relation, gender, then the Utils date check. The empty tests are
						// exact, so a name made only of spaces passes.
						if(edName.getText().toString().equals(""))
						{
							Utils.setErrorForEditText(edName, getResources().getString(R.string.FIELD_BLANK));
							Utils.textWatcherForEditText(edName,getResources().getString(R.string.FIELD_BLANK));
						}
						else if(edDOB.getText().toString().equals(""))
						{
							Utils.setErrorForEditText(edDOB, getResources().getString(R.string.FIELD_BLANK));
							Utils.textWatcherForEditText(edDOB,getResources().getString(R.string.FIELD_BLANK));
						}
						else if(edtRelation.getText().toString().equals(""))
						{
							Utils.setErrorForEditText(edtRelation, getResources().getString(R.string.FIELD_BLANK));
							Utils.textWatcherForEditText(edtRelation,getResources().getString(R.string.FIELD_BLANK));
						}
						else if(!male.isChecked()&&!female.isChecked())
						{
							Utils.showToast(getResources().getString(R.string.FIELD_BLANK), activity);
						}
						else if(Utils.dateComprisonTodayb(Utils.getTimeStampMM_DD_YYYY(edDOB.getText().toString()))==false)
						{
					        // Shown when the Utils comparison of the typed date against today
					        // returns false.
					        Utils.showToast(getResources().getString(R.string.error_dob), activity);
						}
						else
						{ 
							// Without a connection nothing is sent and the form stays filled.
							if(Utils.checkInternet(activity)==true)
							{
								System.out.println("Api called...");
							callApi();
							}
							else
							{
								Utils.showtoast(activity, getString(R.string.Internet_check));
								System.out.println("Api not called...");
							}
						}
					}
			}
			private void  showDatePicker()
			{
				final Dialog dateDialog = new Dialog(activity,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
				LayoutInflater layoutinflater = activity.getLayoutInflater();
				View view = layoutinflater.inflate(R.layout.inflate_date_picker,null);
				final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
				RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.datePickerBase);
				
				Button buttonSet = (Button) view.findViewById(R.id.buttonSet);
				buttonSet.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
				
				buttonSet.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
				    public void onClick(View v) 
					{
							
							GregorianCalendar cal =new GregorianCalendar(); 
							
							
						  // DatePicker months are 0-based, hence the +1. No zero padding is added,
						  // so month index 2 and day 7 start the text as 3-7-.
						  String txtDate = new StringBuilder().append(datePicker.getMonth() + 1).append("-").append(datePicker.getDayOfMonth()).append("-")
						                  .append(datePicker.getYear()).toString();
						  // A date of birth later than today is rejected
						  if(datePicker.getYear()>cal.get(Calendar.YEAR))
						  {
							  Utils.showToast(getResources().getString(R.string.error_dob),activity);
						  }
						  else if(datePicker.getMonth()>cal.get(Calendar.MONTH)&&datePicker.getYear()==cal.get(Calendar.YEAR))
						  {
							  // A later month is rejected only when the year matches; an earlier
							  // year with a later month falls through to the day check.
							  Utils.showToast(getResources().getString(R.string.error_dob),activity);
						  }
						  else if(datePicker.getDayOfMonth()>cal.get(Calendar.DAY_OF_MONTH))
						  {
							  
							  // A later day is rejected only within the current month and year.
							  // Otherwise, such as a later day in an earlier month, the date is
							  // accepted.
							  if(datePicker.getMonth()==cal.get(Calendar.MONTH)&&datePicker.getYear()==cal.get(Calendar.YEAR))
							  {
								  Utils.showToast(getResources().getString(R.string.error_dob),activity);
								 
							  }
							 else
							 {
								 edDOB.setText(txtDate);
								 // getMonth is 0-based while getAge expects 1-based, hence the +1;
								 // the checks above keep future dates away from getAge, which
								 // throws on a negative age.
								 age=getAge(datePicker.getYear(),datePicker.getMonth()+1, datePicker.getDayOfMonth());
								 System.out.println("AGE:" + age);
								 edAge.setText(String.valueOf(age));
							 }
						   
						  }
						 else
						  {
							 edDOB.setText(txtDate);
							 age=getAge(datePicker.getYear(),datePicker.getMonth()+1, datePicker.getDayOfMonth());
							 System.out.println("AGE:" + age);
							 edAge.setText(String.valueOf(age));
						  }
					        // Closes the picker whether or not the date was accepted, so a
					        // rejected date leaves the earlier text in place.
					        dateDialog.cancel();
					        
					}
				});
				 
				
				Button buttonCancel = (Button) view.findViewById(R.id.buttonCancel);
				buttonCancel.setBackgroundDrawable(SelectorManager.getButtonDrawableByScreenCathegory(activity, R.drawable.loginbutton, R.drawable.loginbuttonpress));
				buttonCancel.setOnClickListener(new View.OnClickListener() 
				{
					@Override
				    public void onClick(View v) 
					{
				        dateDialog.cancel();
				    }
				});
				dateDialog.setContentView(view);
				// Not cancelable by back or an outside touch, so the dialog closes only through
				// Set or Cancel.
				dateDialog.setCancelable(false);
				dateDialog.show();
				
			}
			  /**
			   * Whole years from the given date to today. _month is 1-based, like m. A birth month
			   * after the current month, or a later day in the current month, takes one year off.
			   */
			  public int getAge (int _year, int _month, int _day) 
			  {
			        GregorianCalendar cal = new GregorianCalendar();
			        int y, m, d, a;
			        y = cal.get(Calendar.YEAR);
			        m = cal.get(Calendar.MONTH)+1;
			        d = cal.get(Calendar.DAY_OF_MONTH);
			        // cal is reused: the current year, month and day are read first, then it is
			        // set to the birth date and the comparisons below read the birth fields back
			        // from it. Example: current month 3, birth month 6 and a year difference of 30
			        // give 29.
			        cal.set(_year, _month-1, _day);
			        a = y - cal.get(Calendar.YEAR);
			        System.out.println("current yr:"+y);
			        System.out.println("Difference:"+a);
			        System.out.println("current mnth:"+m);
			        
			        if ((m < cal.get(Calendar.MONTH)+1) || (m == cal.get(Calendar.MONTH)+1 && d < cal.get(Calendar.DAY_OF_MONTH))) 
			        {
			        	System.out.println("LESSER");
			        a--;
			        }
			        // Reached only for a birth date after today; the picker's checks stop such
			        // dates before this call.
			        if(a < 0)
			        {
			           throw new IllegalArgumentException("Age < 0");
			        }
			        return a;
			    }
			private void  callApi()
			{
				// Turns the month-day-year text into month/day/year for the request.
				String api_date=edDOB.getText().toString().replace("-", "/");
				System.out.println("API DATE:"+api_date);
				// Submit has already required one of the two to be checked, so gender is set
				// before it is sent.
				if(male.isChecked())
				{
					gender=getString(R.string.male);
				}
				else if(female.isChecked())
				{
					gender=getString(R.string.female);
				}
				System.out.println("Age eithin api:"+String.valueOf(age));
				// Keys and values are parallel arrays: each key matches the value at the same
				// index, so reordering one means reordering the other.
				String[] name={"user_id","name","age","gender","dofb","relation"};
				String[] values={AppPreferenceManager.getUSERID(activity),edName.getText().toString(),String.valueOf(age),gender,api_date,edtRelation.getText().toString()};
				Apimanager apicall = new Apimanager("https://clinic.example/clinic/api/users/postaddfamilymembers", name, values, activity,true);
				apicall.execute();
				// Runs with the response body. A null body does nothing, and a missing response
				// object or a parse error goes to the catch, so no toast appears in either case.
				apicall.setDataDownloadListener(new Apimanager.DataDownloadListener()
				{
					
					@Override
					public void dataDownloadedSuccessfully(String data) 
					{
						String status="";
						try
						{
							if(data!=null)
							{
								JSONObject jsonMainNode=new JSONObject(data);
							 	status=jsonMainNode.getJSONObject("response").optString("status");
								if(status!=null)
								{
									
							 		// Status is compared case-insensitively; any other value,
							 		// including a missing status, shows the failure toast.
							 		if(status.equalsIgnoreCase("Success"))
							 		{
							 			// isBack is set before leaving, so it is already true when
							 			// this screen closes.
							 			isBack=true;
							 			Utils.showToast(getResources().getString(R.string.SuccessAdded), activity);
							 			onBackPressed();
							 			
							 			
							 		}
							 		else
							 		{
							 			Utils.showToast(getResources().getString(R.string.RequestFailed), activity);
							 		}
								}
							}
						}catch(Exception e)
						{
							
						}
					}
				});
			}
			@Override  
		    public void  onBackPressed()
		    {
		        // Hides the keyboard and calls finish after the default back handling; the
		        // successful submit path also ends here.
		        super.onBackPressed();
		        
		        Utils.hideKeyBoard(activity);
		        finish();
		    }
}
