/*
 * Shows saved health readings, one custom_history row per HistoryModel: blood pressure as
 * systolic/diastolic, sugar as min/max, the cholesterol value, the checkup date formatted by
 * Utils, and the post date as stored. Rows reuse convertView when offered, every label is looked
 * up again, and styling alternates by position through SetTheme. The TextView fields are
 * overwritten on each call and point only at the row bound last.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordero.manager.Utils;
import com.nordero.model.HistoryModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HistoryModel> historyList;
	private View view;
	TextView txtCholestrol, txtPressure, txtDate, txtEye, txtSugar, txtPressureData, txtSugarData, txtCholestrolData,
			txtEyeData;

	public HistoryAdapter(Context context, ArrayList<HistoryModel> historylist) {

		this.context = context;
		this.historyList = historylist;

	}

	@Override
	public int getCount() {
		// Both branches log and return the list size, so an empty list yields 0 rows.
		int count = 0;
		if (historyList.size() == 0) {
			System.out.println("GETCOUNT:" + historyList.size());
			count = 0;
		} else {
			System.out.println("GETCOUNT:" + historyList.size());
			count = historyList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {

		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the row id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_history, null);

		} else {
			view = convertView;
		}
		txtPressure = (TextView) view.findViewById(R.id.txtPressure);
		txtPressureData = (TextView) view.findViewById(R.id.txtPressureData);
		// The two readings are joined with "/", e.g. a systolic of 120 and a diastolic of 80 show
		// as "120/80".
		txtPressureData
				.setText(historyList.get(position).getPressure_val_sys() + "/" + historyList.get(position).getPressure_val_dias());
		txtSugar = (TextView) view.findViewById(R.id.txtSugar);
		txtSugarData = (TextView) view.findViewById(R.id.txtSugarData);
		txtSugarData.setText(historyList.get(position).getSugar_val_min() + "/" + historyList.get(position).getSugar_val_max());
		txtCholestrol = (TextView) view.findViewById(R.id.txtCholesterol);
		txtCholestrolData = (TextView) view.findViewById(R.id.txtCholestrolData);
		txtCholestrolData.setText(historyList.get(position).getCholestrol_val());
		txtEye = (TextView) view.findViewById(R.id.txtEyeCheck);
		txtEyeData = (TextView) view.findViewById(R.id.txtEyeCheckData);
		// Only checkup_date is reformatted through Utils; post_date below is shown exactly as
		// stored.
		txtEyeData.setText(Utils.convertWithDateFirstandTimeReport(historyList.get(position).getCheckup_date()));
		txtDate = (TextView) view.findViewById(R.id.txtDate);
		txtDate.setText(historyList.get(position).getPost_date());
		// Position 0 is the first row, so even positions take the odd-row styling.
		if (position % 2 == 0)
			SetTheme.setOddRowStates(view, context);
		else
			SetTheme.setEvenRowStates(view, context);
		return view;
	}

}
