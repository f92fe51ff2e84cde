/*
 * Maps the string keys "1" to "18" to tab entries, each holding a screen class, a drawable
 * resource id and its own key. getTabData builds one shared instance on its first call, and that
 * instance's private constructor fills the map. Every later call reads from the same map. An
 * unknown key returns null. The same entry object comes back for a key on every call, so writing
 * its public fields changes what later callers see.
 */
package com.nordero.constants;

import com.nordero.manager.SlidingManager;
import com.nordero.ui.TipsOftheDay.TipsOftheDay;
import com.nordero.ui.alerts.Alerts;
import com.nordero.ui.contact.Feedback;
import com.nordero.ui.departments.QuestionsList;
import com.nordero.ui.finder.Appoinmentlist;
import com.nordero.ui.firstaid.HomeView;
import com.nordero.ui.insurance.InsuranceHome;
import com.nordero.ui.locate.Location;
import com.nordero.ui.photo_gallerry.ImageGridActivity;
import com.nordero.ui.reminder.ReminderHome;
import com.nordero.ui.settings.AddMemberHome;
import com.nordero.ui.settings.Settings;
import com.nordero.ui.specialist.SpecialistDepartmentListActivity;
import com.nordero.ui.tips.HealthTips;
import com.nordero.ui.tools.Tools;
import com.nordero.ui.vaccination.BabyTips;
import com.nordero.ui.video.VideoListActivity;
import com.jalmeno.medcare.R;

import java.util.HashMap;

public class TabConstants {

	public String tabId;
	public int tabIcon;
	public Class<?> className;

	/**
	 * Stays null until the first getTabData call creates it, and nothing resets it afterwards.
	 */
	private static TabConstants instance = null;

	/**
	 * Lookup is a plain HashMap get, so keys must match exactly, with no trimming or padding; for
	 * example, "01" finds nothing.
	 */
	public static TabConstants getTabData(String key) {
		if (instance == null) {
			instance = new TabConstants();
		}
		return instance.tabMap.get(key);
	}

	/**
	 * Field initializers run in every constructor, so each entry built below also gets its own
	 * map, which stays empty. Only the shared instance's map holds entries, which is why lookups
	 * go through instance.tabMap.
	 */
	private HashMap<String, TabConstants> tabMap = new HashMap<String, TabConstants>();

	private TabConstants() {
		// Keys are the same strings as each entry's tabId, so getTabData(tabId) returns that entry.
		tabMap.put("1", new TabConstants(Appoinmentlist.class,
				R.drawable.appointment, "1"));
		tabMap.put("2", new TabConstants(ReminderHome.class,
				R.drawable.reminders, "2"));
		tabMap.put("3", new TabConstants(TipsOftheDay.class,
				R.drawable.homequoteof, "3"));

		tabMap.put("4", new TabConstants(InsuranceHome.class,
				R.drawable.insurance, "4"));
		tabMap.put("5", new TabConstants(Alerts.class,
				R.drawable.alerts, "5"));
		tabMap.put("6", new TabConstants(AddMemberHome.class,
				R.drawable.addfamilymember, "6"));
		tabMap.put("7", new TabConstants(BabyTips.class,
				R.drawable.vaccination, "7"));
		tabMap.put("8", new TabConstants(Tools.class,
				R.drawable.healthtools, "8"));
		tabMap.put("9", new TabConstants(HealthTips.class,
				R.drawable.healthtips, "9"));
		tabMap.put("10", new TabConstants(HomeView.class,
				R.drawable.firstaids, "10"));
		tabMap.put("11", new TabConstants(VideoListActivity.class,
				R.drawable.video, "11"));
		tabMap.put("12", new TabConstants(Location.class,
				R.drawable.location, "12"));
		tabMap.put("13", new TabConstants(SlidingManager.class,
				R.drawable.language, "13"));
		tabMap.put("14", new TabConstants(Feedback.class,
				R.drawable.feedback, "14"));
		tabMap.put("15", new TabConstants(QuestionsList.class,
				R.drawable.doctor, "15"));
		tabMap.put("16", new TabConstants(Settings.class,
				R.drawable.setting, "16"));
		tabMap.put("17", new TabConstants(SpecialistDepartmentListActivity.class,
				R.drawable.specialist, "17"));
		tabMap.put("18", new TabConstants(ImageGridActivity.class,
				R.drawable.photogallery, "18"));
	}

	/**
	 * Only fills the fields and never touches tabMap, which is what stops the recursion.
	 */
	private TabConstants(Class<?> className, int tabIcon, String tabId) {
		this.className = className;
		this.tabIcon = tabIcon;
		this.tabId = tabId;
	}
}
