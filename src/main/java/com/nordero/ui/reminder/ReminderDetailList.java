/*
 * Chooses one of two reminder lists by the type extra: exactly "babby" gives the baby list, and
 * any other value, including none, gives the pregnancy list. The pregnancy path reads week rows
 * from a language-specific table and, when no due date is saved, opens the date form at once. The
 * baby path reads subtab_reminder and hands over to ReminderDetail when it is empty. The header's
 * right button leads to date entry on either path. Both lists are read once, in onCreate.
 */
package com.nordero.ui.reminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.SQLiteServices.SQLiteAdapter;
import com.nordero.adapter.ReminderListAdapter;
import com.nordero.manager.AlarmRecieverManager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.Headermanager;
import com.nordero.manager.Utils;
import com.nordero.model.ReminderListModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * "pregnancy": the weeks of Pregancy_Details(_ar), a row opens Pregnancyfollowupdetails; the
 * last menstrual date or the due date is asked for (popup_form) when none is saved, or from the
 * header's right button, and the weekly notification is scheduled.
 * "babby": the dated rows of subtab_reminder; with none yet, or from the header's right button,
 * ReminderDetail asks for the start date.
 */
public class ReminderDetailList extends Activity {
	private Activity activity;
	private Headermanager headermanager;
	private ImageView back;
	private ListView list;
	private String type;
	/**
	 * Filled by showPregnancyList and passed whole to Pregnancyfollowupdetails together with the
	 * tapped position.
	 */
	ArrayList<ReminderListModel> reminderList = new ArrayList<ReminderListModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminder_detail_list);
		activity = this;
		type = getIntent().getStringExtra("type");
		RelativeLayout relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);
		list = (ListView) findViewById(R.id.list);
		headermanager = new Headermanager(activity, getResources().getString(
				"babby".equals(type) ? R.string.babyfirstyear_reminder : R.string.pregnancy_followup));
		headermanager.getHeader((RelativeLayout) findViewById(R.id.relativeHeader), 1);
		back = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headermanager.setButtonRightSelector(R.drawable.adbutton, R.drawable.adbuttonpress);
		headermanager.getRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("babby".equals(type)) {
					startActivity(new Intent(activity, ReminderDetail.class));
				} else {
					showDateForm();
				}
			}
		});
		if ("babby".equals(type)) {
			showBabyList();
		} else {
			showPregnancyList();
			// An empty saved due date means no dates have been entered yet, so the form opens over
			// the freshly built list.
			if (AppPreferenceManager.getPregnancyDueDate(activity).equals("")) {
				showDateForm();
			}
		}
	}

	/**
	 * Takes the last menstrual date or the due date (280 days apart), saves both as dd/MM/yyyy
	 * and runs AlarmRecieverManager, which posts this week's notification on its day and then
	 * schedules itself daily.
	 */
	private void showDateForm() {
		final Dialog dialog = new Dialog(activity, R.style.pregDialog);
		dialog.setContentView(R.layout.popup_form);
		final EditText lmp = (EditText) dialog.findViewById(R.id.lmp_date);
		final EditText due = (EditText) dialog.findViewById(R.id.due_date1);
		((Button) dialog.findViewById(R.id.btnset)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both boxes are parsed. If both hold a date, the last menstrual date wins and the
				// due date box is ignored.
				Date lmpDate = Utils.getTimeStampMM_DD_YYYY(lmp.getText().toString());
				Date dueDate = Utils.getTimeStampMM_DD_YYYY(due.getText().toString());
				if (lmpDate != null) {
					// The due date is 280 days, or 40 weeks, after the last menstrual date. The
					// other branch subtracts the same 280 days, so the two saved dates always
					// differ by exactly 280 days.
					dueDate = Utils.addDays(lmpDate, 280);
				} else if (dueDate != null) {
					lmpDate = Utils.addDays(dueDate, -280);
				} else {
					Utils.showtoast(activity, getString(R.string.error_LMP));
					// The dialog stays open so the dates can be corrected.
					return;
				}
				// The fixed English locale keeps the stored text independent of the device locale.
				SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
				AppPreferenceManager.setLMBDate(activity, format.format(lmpDate));
				AppPreferenceManager.setPregnancyDueDate(activity, format.format(dueDate));
				// The broadcast goes explicitly to AlarmRecieverManager, and only after both dates
				// have been stored.
				sendBroadcast(new Intent(activity, AlarmRecieverManager.class));
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.btncancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showPregnancyList() {
		// Language type 1 reads the English table; any other value reads the _ar table.
		String table = AppPreferenceManager.getlanguagetype(activity) == 1 ? "Pregancy_Details" : "Pregancy_Details_ar";
		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToRead();
		String[] columns = { "Weeks", "title", "Descrption", "status" };
		// Rows are ordered by Pregancy_Detailsid, so list position follows that id.
		Cursor cursor = sqladptr.queueAll(table, columns, "Pregancy_Detailsid", null);
		// On an empty table the cursor is already past the last row, so the loop adds nothing and
		// the list is empty.
		cursor.moveToPosition(0);
		while (!cursor.isAfterLast()) {
			ReminderListModel model = new ReminderListModel();
			model.setWeek(cursor.getString(0));
			model.setTitle(cursor.getString(1));
			model.setDescription(cursor.getString(2));
			// status is read as an integer; the other three columns are read as text.
			model.setStatus(cursor.getInt(3));
			reminderList.add(model);
			cursor.moveToNext();
		}
		cursor.close();
		sqladptr.close();
		list.setAdapter(new ReminderListAdapter(activity, reminderList));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, Pregnancyfollowupdetails.class);
				intent.putExtra("arrays", reminderList);
				// pos indexes reminderList directly, since this list is never filtered.
				intent.putExtra("pos", position);
				startActivity(intent);
			}
		});
	}

	private void showBabyList() {
		ArrayList<String> rows = new ArrayList<String>();
		SQLiteAdapter sqladptr = new SQLiteAdapter(activity);
		sqladptr.openToRead();
		String[] columns = { "date", "description" };
		Cursor cursor = sqladptr.queueAll("subtab_reminder", columns, "", null);
		cursor.moveToPosition(0);
		while (!cursor.isAfterLast()) {
			// Each row shows its date on the first line and its description on the second.
			rows.add(cursor.getString(0) + "\n" + cursor.getString(1));
			cursor.moveToNext();
		}
		cursor.close();
		sqladptr.close();
		// With no reminders, this screen is replaced by ReminderDetail so a start date can be
		// entered. The return skips setting an adapter on an activity that is finishing.
		if (rows.isEmpty()) {
			startActivity(new Intent(activity, ReminderDetail.class));
			finish();
			return;
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
	}

}
