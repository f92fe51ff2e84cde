/*
 * Lists AboutUsModel entries as single text rows that show each center's name. Every row's height
 * is fixed to the table_height dimension, which is read once in the constructor.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.model.AboutUsModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class CommonListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private View view;
	private Context context;
	private TextView txtName;
	private RelativeLayout layer;
	private AbsListView.LayoutParams params;
	ArrayList<AboutUsModel> aboutUsList;
	int height;

	public CommonListAdapter(Context context,
			ArrayList<AboutUsModel> aboutUsList) {
		this.context = context;
		this.aboutUsList = aboutUsList;
		// getDimension returns pixels as a float, and the cast truncates; for example, 48.7
		// becomes 48.
		height = (int) context.getResources().getDimension(
				R.dimen.table_height);
	}

	@Override
	public int getCount() {
		return aboutUsList.size();
	}

	@Override
	public Object getItem(int position) {
		return aboutUsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View pView, ViewGroup parent) {

		if (null == pView) {
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.common_text_list, null);
			// params is created only when a new row is inflated and is kept in the field, so
			// recycled rows reuse that same object.
			params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					height);
		} else {
			view = pView;
		}

		txtName = (TextView) view.findViewById(R.id.txtContent);
		layer = (RelativeLayout) view.findViewById(R.id.layer);
		// Sets the layer to full width and to the fixed height.
		layer.setLayoutParams(params);

		if (position == 0) {
		} else if (position == aboutUsList.size()) {
		}

		txtName.setText(aboutUsList.get(position)
				.getCentername());

		return view;
	}
}
