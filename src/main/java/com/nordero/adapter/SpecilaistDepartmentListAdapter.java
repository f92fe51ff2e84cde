/*
 * Shows each department's name as a list row, reusing inflated rows through a ViewCache stored in
 * the row's tag and styling rows alternately by position.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordero.model.DepartmentModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class SpecilaistDepartmentListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	/**
	 * Held by reference from the caller; getCount and getView read it live.
	 */
	ArrayList<DepartmentModel> deptlist;
	ViewCache viewCache;

	public SpecilaistDepartmentListAdapter(Context context,
			ArrayList<DepartmentModel> deptlist) {
		this.context = context;
		this.deptlist = deptlist;

		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return deptlist.size();
	}

	@Override
	public Object getItem(int position) {
		return deptlist.get(position);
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
			rowView = inflater.inflate(
					R.layout.custom_specialist_department_list, parent, false);
			viewCache = new ViewCache(rowView);

			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		// Even positions, including the first row at 0, get setOddRowStates, and odd positions get
		// setEvenRowStates.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}
		TextView txtName = viewCache.getName();
		// Surrounding whitespace is trimmed from the department name before display, so getDept
		// must not return null.
		txtName.setText(deptlist.get(position).getDept().trim());
		return rowView;
	}

	class ViewCache {
		View baseView;
		TextView txtName;
		TextView txtDate;
		Button btndelete;
		FrameLayout frames;

		public ViewCache(View base) {
			baseView = base;
		}

		/**
		 * findViewById runs only on the first call for a row; later binds of the recycled row
		 * reuse the stored view.
		 */
		public TextView getName() {
			if (txtName == null) {
				txtName = (TextView) baseView.findViewById(R.id.txtcontentname);
			}
			return txtName;
		}
	}
}
