/*
 * Lets the user switch the app between English and Arabic with two checkboxes that act as a single
 * choice. On start the boxes reflect the saved language; a tap on either box unchecks the other,
 * saves the language code and its numeric type, applies the change through Utils, then opens the
 * dashboard afresh and closes this screen.
 */
package com.nordero.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordero.constants.IResultConstants;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.Utils;
import com.nordero.ui.common.DashBoardNew;
import com.jalmeno.medcare.R;

/**
 * @Description This class used to select the language option to view the content
 */
public class LanguageSettings extends Activity implements IResultConstants,View.OnClickListener{
	private Activity activity;
	private Intent intent;
	private RelativeLayout header;
	/**
	 * Kept mutually exclusive by onClick and keepCheckBoxChecked rather than by a radio group.
	 */
	private CheckBox chkEnglish,chkArabic;
	private Headermanager headermanager;
	private String language;
	ImageView splitIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.languagesettings);

		activity=this;
		intializeUI();
		keepCheckBoxChecked();
		setClickListeners();
	}

	private void intializeUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);//header
		headermanager = new Headermanager(activity,
				getString(R.string.lang_set));
		headermanager.getHeader(header, 1);
		chkEnglish=(CheckBox)findViewById(R.id.chkinglish);
		chkArabic=(CheckBox)findViewById(R.id.chkingarabik);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
	}
	private void setClickListeners() {
		chkEnglish.setOnClickListener(this);
		chkArabic.setOnClickListener(this);
		splitIcon.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// Arabic is stored as code ar with type 2, English as en with type 1; both values are
		// saved before languageChange is called.
		if(view==chkArabic)
		{
			chkEnglish.setChecked(false);
			AppPreferenceManager.saveLanguage("ar",activity);
			AppPreferenceManager.savelanguagetype(2,activity);
			Utils.languageChange(this);
			// Finishing right after starting the dashboard removes this screen from the back
			// stack, so back from the dashboard does not return here.
			intent = new Intent(activity,DashBoardNew.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			finish();
		}else if(view==chkEnglish)
		{
			chkArabic.setChecked(false);
			AppPreferenceManager.saveLanguage("en",activity);
			AppPreferenceManager.savelanguagetype(1,activity);
			Utils.languageChange(this);
			intent = new Intent(activity,DashBoardNew.class);
			startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
			finish();
		}else if(view==splitIcon){
			finish();
		}
	}
	/*
	 * this mehtod is used to keep the check box selected based on the language selected by user 
	 */
	private void keepCheckBoxChecked() {
		language = AppPreferenceManager.getLuanguage(this);
		System.out.println("language code "+language);
		// Any stored value other than ar, including en, checks English, so English is the default.
		if(language.equals("ar"))
		{
			chkArabic.setChecked(true);
			chkEnglish.setChecked(false);
		}else{
			
			chkEnglish.setChecked(true);
			chkArabic.setChecked(false);
		}

	}

}
