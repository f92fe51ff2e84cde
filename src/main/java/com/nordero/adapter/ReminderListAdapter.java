/*
 * Binds a list of reminder models to rows that each show a week label, a description and a status
 * checkbox, and writes checkbox taps back to SQLite. getView inflates a row or reuses a recycled
 * one, and reaches the row's children through a ViewCache kept as the row's tag. It also sets a
 * click listener that flips the model's status between 0 and 1, updates the matching database row
 * and calls notifyDataSetChanged, so the list redraws from the model. The table written depends on
 * the language setting read at click time.
 */
package com.nordero.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordero.SQLiteServices.SQLiteAdapter;
import com.nordero.constants.IdbConstants;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.model.ReminderListModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class ReminderListAdapter extends BaseAdapter implements
		IdbConstants {

	LayoutInflater inflater;
	Context context;
	ViewCache viewCache;
	/**
	 * The caller's list is held by reference and changed in place by the checkbox listener, so
	 * status changes are visible to whoever passed it in.
	 */
	ArrayList<ReminderListModel> reminderList;

	public ReminderListAdapter(Context context,
			ArrayList<ReminderListModel> reminderList) {
		this.context = context;
		this.reminderList = reminderList;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// the last three entries are not shown
		return Math.max(reminderList.size() - 3, 0);
	}

	@Override
	public Object getItem(int position) {
		return reminderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		viewCache = null;

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.inflate_reminder_listview,
					parent, false);
			viewCache = new ViewCache(rowView);

			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		TextView textViewWeek = viewCache.getWeek();
		TextView textViewTitle = viewCache.getTitle();
		final CheckBox checkBoxStatus = viewCache.getcheckBox();

		// A new listener is set on every bind because a recycled row still carries the listener of
		// its previous position; this one captures the position of this call.
		checkBoxStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SQLiteAdapter sqladptr = new SQLiteAdapter(context);
				sqladptr.openToWrite();
				ContentValues values = new ContentValues();
				// Status 0 becomes 1 and status 1 becomes 0; any other value leaves values empty,
				// skips the update and only closes the adapter and refreshes the list.
				if (reminderList.get(position).getStatus() == 0) {

					values.put("status", 1);
					// Language type 1 writes to Pregancy_Details and any other value writes to
					// Pregancy_Details_ar; the row key is position + 1, so position 0 updates
					// Pregancy_Detailsid 1.
					if (AppPreferenceManager.getlanguagetype(context) == 1) {
						sqladptr.update(values, "Pregancy_Details",
								"Pregancy_Detailsid", String.valueOf(position + 1));
					} else {
						sqladptr.update(values, "Pregancy_Details_ar",
								"Pregancy_Detailsid", String.valueOf(position + 1));
					}
					reminderList.get(position).setStatus(1);

				} else if (reminderList.get(position).getStatus() == 1) {
					values.put("status", 0);
					if (AppPreferenceManager.getlanguagetype(context) == 1) {
						sqladptr.update(values, "Pregancy_Details",
								"Pregancy_Detailsid", String.valueOf(position + 1));
					} else {
						sqladptr.update(values, "Pregancy_Details_ar",
								"Pregancy_Detailsid", String.valueOf(position + 1));
					}
					reminderList.get(position).setStatus(0);

				}
				

				sqladptr.close();
				notifyDataSetChanged();
			}
		});
		// The checked state is set from the model on every bind, so a recycled row never keeps the
		// tick of the row it showed before.
		if (reminderList.get(position).getStatus() == 1) {

			checkBoxStatus.setChecked(true);
		} else {
			checkBoxStatus.setChecked(false);
		}
		textViewWeek.setText(reminderList.get(position).getWeek());
		textViewTitle.setText(reminderList.get(position)
				.getDescription());

		// Position 0 is the first visible row, so even positions get the odd-row styling and odd
		// positions get the even-row styling.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}
		return rowView;
	}

	/**
	 * Looks up each child view once per inflated row and keeps it, so a recycled row skips
	 * findViewById on later binds.
	 */
	class ViewCache {
		View baseView;
		TextView txtName;
		TextView txtTitle;
		Button btndelete;
		FrameLayout frames;
		CheckBox chkbox;

		public ViewCache(View base) {
			baseView = base;
		}
		public TextView getWeek() {
			if (txtName == null) {
				txtName = (TextView) baseView.findViewById(R.id.textViewWeek);
			}
			return txtName;
		}
		public CheckBox getcheckBox() {
			if (chkbox == null) {
				chkbox = (CheckBox) baseView.findViewById(R.id.checkBoxStatus);
			}
			return chkbox;
		}

		public TextView getTitle() {
			if (txtTitle == null) {
				txtTitle=(TextView) baseView.findViewById(R.id.textViewTitle);
			}
			return txtTitle;
		}
	}
}
