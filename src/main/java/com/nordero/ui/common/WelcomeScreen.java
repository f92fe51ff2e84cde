/*
 * Greeting screen that builds a header, greets the user by name and attaches a sliding menu to the
 * header's left button. The menu opens by itself two seconds after creation, and the left button
 * toggles it. Back opens the menu or, when it is already open, asks to exit. initialiseUI must run
 * before the delayed toggle and any key handling, because it creates slidingMenu.
 */
package com.nordero.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.slidinglib.SlidingMenu;
import com.jalmeno.medcare.R;

public class WelcomeScreen extends Activity
{
	private Headermanager headermanager;
	private RelativeLayout header;
	private Intent intent;
	private TextView txtWelcome;
	private Activity activity;
	ImageView splitIcon;
	SlidingManager slidingManager;
	SlidingMenu slidingMenu;
	String displayName;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_screen);
		activity=this;
		System.out.println("Within oncreate");
		initialiseUI();

		openMenuAfterDelay();
	
		
	}
		
	private void openMenuAfterDelay() {
		// The Handler is created on the UI thread in onCreate, so the toggle runs on that thread
		// 2000 ms later.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				slidingMenu.toggle();

			}
		}, 2000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A LOGOUT result from a child screen is passed on to the caller, and this screen closes.
		if (resultCode == IResultConstants.LOGOUT) {
			setResult(IResultConstants.LOGOUT);
			finish();
		}
	}
	
	/**
	 * Back is always consumed: it opens a closed menu and asks to exit only when the menu is
	 * already showing.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {        	
        	if(slidingMenu.isMenuShowing())
        	{
        		AlertManager.exitAlert(this, getResources().getString(R.string.exitMsg));	
        	}
        	else
        	{
        		slidingMenu.toggle();
        	}
        return true;
        } 
        else {
            return super.onKeyDown(keyCode, event);
        }
    }
	private void initialiseUI() {
		
		
		
		
		header=(RelativeLayout)findViewById(R.id.relativeHeader);
		headermanager=new Headermanager(activity,getResources().getString(R.string.app_name));
		headermanager.getHeader(header,1);
		RelativeLayout mainLayout=(RelativeLayout)findViewById(R.id.relativeMain);
		
		
		// The part of the username before "@" is computed and then replaced by the stored full
		// name, so the full name is what is shown. For example, "ana@host" would give "ana", which
		// the full name then overwrites.
		if(AppPreferenceManager.isalreadylaunched(activity))
		{
			String name =AppPreferenceManager.getUsername(activity);
			String[] sub = name.split("@");
			 displayName = sub[0];
			displayName=AppPreferenceManager.getFullname(activity);
			
		}
		else{
			// On a first launch a generic customer label is shown instead of a name.
			displayName=getApplicationContext().getResources().getString(R.string.customer);
			
		}
		
		
		
		
		txtWelcome=(TextView)findViewById(R.id.welcometext1);
		txtWelcome.setText(getResources().getString(R.string.dear)+" "+displayName);
		txtWelcome.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		
		
		splitIcon=headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.split_icon, R.drawable.split_icon_pressed);
		
		slidingManager = new SlidingManager(WelcomeScreen.this);
		// The sliding menu is bound to the header's left button, which must be fetched first.
		slidingMenu = slidingManager.initSlidingMenu(splitIcon);
		
		splitIcon.setOnClickListener(new Click());

	}
	
	
	
	class Click implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			
			// Reacts only when the clicked view is splitIcon itself, compared by reference.
			if(v==splitIcon)
			{
				slidingMenu.toggle();
			}
		}
		
	}
}
