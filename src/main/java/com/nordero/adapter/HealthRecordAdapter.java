/*
 * Lists visit dates produced by the hosting ListOfDateOfVisits activity. The adapter holds no data
 * of its own and asks the activity's setDate for each row's text, so it works only when built with
 * that activity.
 */
package com.nordero.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordero.theme.SetTheme;
import com.nordero.ui.health.ListOfDateOfVisits;
import com.jalmeno.medcare.R;

/**
 * The dates of the recent visits, one every 30 days back from today.
 */
public class HealthRecordAdapter extends BaseAdapter {
	Activity activity;

	public HealthRecordAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Fixed at five rows, which ask for offsets of 0 through 120 days.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// Position 3 asks setDate(90); the cast throws ClassCastException if the activity is any
		// other type.
		return ((ListOfDateOfVisits) activity).setDate(position * 30);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.list_date_of_visits, parent, false);
		}
		((TextView) view.findViewById(R.id.txtDate)).setText((String) getItem(position));
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(view, activity);
		} else {
			SetTheme.setEvenRowStates(view, activity);
		}
		return view;
	}
}
