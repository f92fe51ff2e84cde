/*
 * Reminder hub screen that sends the user to the reminder screens for appointments, medication,
 * pregnancy follow-up and the baby's first year. A two-item list and two panels open ReminderList
 * with a "key" extra, and two other panels open ReminderDetailList with a "type" extra. Every
 * child is started with the same request code, and a LOGOUT result from any of them makes this
 * screen finish with LOGOUT too. The header's left button toggles a sliding menu. The back key
 * opens that menu first, and asks to exit only when the menu is already showing.
 */
package com.nordero.ui.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.SettingsAdapter;
import com.nordero.constants.IResultConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.slidinglib.SlidingMenu;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

public class ReminderHome extends Activity implements
        IResultConstants,AdapterView.OnItemClickListener {
    /**
     * Set in onCreate before initialiseUI, which uses it for resources, the adapter and the
     * header.
     */
    private Activity activity;
    Bundle extras;
    private Intent intent;
    SlidingMenu slidingMenu;
    SlidingManager slidingManager;    
    private Headermanager headermanager;
    ListView lstreminders;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_home);
        activity = this;
        initialiseUI();
    }
    private RelativeLayout relativeAppoinmentReminder;
    private RelativeLayout relativeMedicationReminder;
    private RelativeLayout relativepregnancyFollowUp;
    private RelativeLayout relativeBabyFirstYear;
    private RelativeLayout header;
    ImageView splitIcon,backImg;
    
    private void initialiseUI() {
    	header=(RelativeLayout)findViewById(R.id.relativeHeader);
		// Array order fixes the list positions: index 0 is appointment and index 1 is medication,
		// matching the branches in onItemClick.
		String[] contents = {  activity.getResources()
					.getString(R.string.appointment_reminder),
					activity.getResources()
							.getString(R.string.medication_reminder)};
        
        lstreminders=(ListView)findViewById(R.id.lstreminders);
		// The empty footer is not selectable, so only positions 0 and 1 reach onItemClick.
		lstreminders.addFooterView(new View(activity), null, false);
		RelativeLayout relativeMain=(RelativeLayout)findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		lstreminders.setAdapter(new SettingsAdapter(activity, contents,"reminder"));
		lstreminders.setOnItemClickListener(this);
        
        headermanager=new Headermanager(activity,getResources().getString(R.string.Reminder));
        headermanager.getHeader(header, 1);
		// backImg and splitIcon both come from getLeftButton. Both Click branches for them toggle
		// the menu, so tapping the left button behaves the same whichever one matches.
		backImg=headermanager.getLeftButton();
		backImg.setOnClickListener(new Click());
        splitIcon = headermanager.getLeftButton();
		// The left button shows the split icon, not a back arrow, because on this screen it opens
		// the menu.
		headermanager.setButtonLeftSelector(R.drawable.split_icon, R.drawable.split_icon_pressed);
		slidingManager=new SlidingManager(this);
        // onKeyDown relies on slidingMenu, so the menu must be created here during onCreate.
        slidingMenu = slidingManager.initSlidingMenu(splitIcon);
        splitIcon.setOnClickListener(new Click());
        relativeAppoinmentReminder=(RelativeLayout)findViewById(R.id.relativeAppoinmentreminder);
        relativeMedicationReminder=(RelativeLayout)findViewById(R.id.relativeMedicationreminder);
        relativeAppoinmentReminder.setOnClickListener(new Click());
        relativeMedicationReminder.setOnClickListener(new Click());
        relativeBabyFirstYear = (RelativeLayout)findViewById(R.id.relativeBabyFirstYear);
        relativeBabyFirstYear.setOnClickListener(new Click());
        relativepregnancyFollowUp = (RelativeLayout)findViewById(R.id.relativepregnancyFollowUp);
        relativepregnancyFollowUp.setOnClickListener(new Click());
        RelativeLayout baseRelative=(RelativeLayout)findViewById(R.id.relativeMain);
        SetTheme.setBaseBG(baseRelative, activity);
        
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Returning true below consumes the back key, so the activity never closes straight
            // from it. With the menu hidden, the press only toggles the menu open.
            if (slidingMenu.isMenuShowing()) {
                AlertManager.exitAlert(this,getResources().getString(R.string.exitMsg));
            } else {
                slidingMenu.toggle();
            }
            result = true;
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }

    /**
     * A separate instance is attached to each view. The tapped view is matched by identity against
     * the fields set in initialiseUI.
     */
    class Click implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == relativeAppoinmentReminder) {
                intent = new Intent(activity, ReminderList.class);
                // The "key" extra tells ReminderList which kind of reminder to show: "appointment"
                // here and "medication" in the next branch.
                intent.putExtra("key", "appointment");
                startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
            }else if(v==relativeMedicationReminder){
                intent = new Intent(activity, ReminderList.class);
                intent.putExtra("key", "medication");
                startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
            }else if(v==relativeBabyFirstYear){
                intent = new Intent(activity, ReminderDetailList.class);
                // The same type value that ReminderDetail sends after building the reminder rows.
                intent.putExtra("type", "babby");
                startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
            } else if (v == backImg) {
				slidingMenu.toggle();
			}
            else if(v==relativepregnancyFollowUp){
                intent = new Intent(activity, ReminderDetailList.class);
                // "pregnancy" selects the pregnancy follow-up list in the same detail list screen.
                intent.putExtra("type", "pregnancy");
                startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
            }else if(v==splitIcon)
            {
                slidingMenu.toggle();
            }

        }

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LOGOUT comes from IResultConstants. Passing it on and finishing lets a logout in any
        // child close this screen too, and then the screen that opened it.
        if (resultCode == LOGOUT) {
            setResult(LOGOUT);
            finish();
        }
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(position==0){
		intent = new Intent(activity, ReminderList.class);
        intent.putExtra("key", "appointment");
		}else if(position==1)
         {
			intent = new Intent(activity, ReminderList.class);
	        intent.putExtra("key", "medication");
         }
		// Uses the same request code as the panel clicks, so onActivityResult handles results from
		// list items and panels alike.
		startActivityForResult(intent, REQUESTCODE_NEW_ACTIVITY);
	}
    
    
}
