/*
 * Shows DepartmentModel names in custom_firstaid rows. Rows alternate between the even-row and
 * odd-row colors, and every row is drawn at half opacity.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordero.model.DepartmentModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class DepartmentsAdapter extends BaseAdapter {

	Context context;
	ArrayList<DepartmentModel> departmentList;

	public DepartmentsAdapter(Context context,
			ArrayList<DepartmentModel> departmentList) {
		this.context = context;
		this.departmentList = departmentList;
	}

	@Override
	public int getCount() {
		return departmentList.size();
	}

	@Override
	public Object getItem(int position) {
		return departmentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with no parent, so the root's layout parameters from the XML are not
			// applied.
			view = inflater.inflate(R.layout.custom_firstaid, null);

		} else {
			view = convertView;
		}
		// Position 0 gets evenrow_color. Alpha is set in both branches, so new and recycled rows
		// alike end at 0.5.
		if (position % 2 == 0) {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.evenrow_color));
			view.setAlpha(0.5f);
		} else {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.oddrow_color));
			view.setAlpha(0.5f);
		}

		TextView textView = (TextView) view.findViewById(R.id.titleText);

		textView.setText(departmentList.get(position).getDept());
		return view;
	}
}
