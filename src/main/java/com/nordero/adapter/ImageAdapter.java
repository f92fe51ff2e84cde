/*
 * Adapter over a string array for a grid or list. Every cell shows the same piclist icon, and its
 * label is resolved from the string at that position.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeno.medcare.R;

/**
 * One cell (icon and label) per record type, for the health-record grid and list.
 */
public class ImageAdapter extends BaseAdapter {
	Context context;
	String[] values;

	public ImageAdapter(Context context, String[] values) {
		this.context = context;
		this.values = values;
	}

	@Override
	public int getCount() {
		// One cell per array entry, so an empty array gives an empty view.
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated only when no recycled view is passed; the icon and label are set on every
			// call, so a reused cell shows its new position.
			view = LayoutInflater.from(context).inflate(R.layout.inflateview, parent, false);
		}
		((ImageView) view.findViewById(R.id.grid_item_image)).setImageResource(R.drawable.piclist);
		// A type key ("doc", "pic"...) shows its label; other values show as they are.
		int label = context.getResources().getIdentifier(values[position], "string", context.getPackageName());
		((TextView) view.findViewById(R.id.grid_item_label)).setText(label != 0 ? context.getString(label) : values[position]);
		return view;
	}
}
