/*
 * Shows three fixed rows whose texts are read from string resources once, in the constructor, so
 * they follow the locale active when the adapter was built. Rows alternate between the odd and
 * even row styles.
 */
package com.nordero.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

/**
 * Rows of the health library: magazine, essay and literature.
 */
public class LibraryAdapter extends BaseAdapter {
	private Activity activity;
	private String[] rows;

	public LibraryAdapter(Activity activity) {
		this.activity = activity;
		// The array order is the row order: position 0 is the magazine row, 1 the essay row and 2
		// the literature row.
		rows = new String[] { activity.getString(R.string.magazine),
				activity.getString(R.string.essay),
				activity.getString(R.string.literature) };
	}

	@Override
	public int getCount() {
		return rows.length;
	}

	@Override
	public Object getItem(int position) {
		return rows[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated with a null parent, so the layout_ attributes on the root of the row XML
			// are not applied by the list.
			view = LayoutInflater.from(activity).inflate(
					R.layout.custom_library_item, null);
		}
		((TextView) view.findViewById(R.id.txtcontentname)).setText(rows[position]);
		// Positions 0 and 2 get the odd style and 1 the even one; restyling on every call keeps
		// recycled rows correct.
		if (position % 2 == 0)
			SetTheme.setOddRowStates(view, activity);
		else
			SetTheme.setEvenRowStates(view, activity);
		return view;
	}
}
