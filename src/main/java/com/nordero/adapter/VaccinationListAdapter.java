/*
 * Lists vaccinations with a title and a status checkbox, reusing the reminder row layout and
 * hiding its second text line. getView recycles rows through a ViewCache tag and binds the title
 * and checked state from the model. It also sets a listener that toggles the model's status
 * between 0 and 1, writes it to tbl_vaccination or tbl_vaccination_ar depending on the language
 * setting, and refreshes the list. The listener changes the same list that was passed to the
 * constructor.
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
import com.nordero.model.VaccinationListmodel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class VaccinationListAdapter extends BaseAdapter implements
		IdbConstants {

	LayoutInflater inflater;
	Context context;

	ArrayList<VaccinationListmodel> vaccinationList;
	ViewCache viewCache;

	public VaccinationListAdapter(Context context,
			ArrayList<VaccinationListmodel> vaccinationList) {
		this.context = context;
		this.vaccinationList = vaccinationList;
		// Prints the list size to standard output at construction, so a null list fails here.
		System.out.println("SIZE:" + vaccinationList.size());
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return vaccinationList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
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
		// In this adapter the layout's week view carries the vaccination title, while the title
		// view is hidden just below.
		TextView textViewWeek = viewCache.getWeek();
		TextView textViewTitle = viewCache.getTitle();
		CheckBox checkBoxStatus = viewCache.getcheckBox();
		textViewWeek.setText(vaccinationList.get(position).getTitle());
		String week = String.valueOf(vaccinationList.get(position)
				.getWeek());
		// GONE hides the second text line and frees its space in the row.
		textViewTitle.setVisibility(View.GONE);
		// The listener is set again on each bind because a recycled row keeps an earlier listener;
		// it uses the final position of this call.
		checkBoxStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteAdapter sqladptr = new SQLiteAdapter(context);
				sqladptr.openToWrite();
				ContentValues values = new ContentValues();
				// Status 0 flips to 1 and status 1 flips to 0; any other status value skips the
				// update entirely.
				if (vaccinationList.get(position).getStatus() == 0) {

					values.put("status", 1);
					// Language type 1 selects tbl_vaccination and other values select
					// tbl_vaccination_ar; the row whose vaccine_id is position + 1 is updated, so
					// position 2 writes vaccine_id 3.
					if (AppPreferenceManager.getlanguagetype(context) == 1) {
						sqladptr.update(values, "tbl_vaccination", "vaccine_id",
								String.valueOf(position + 1));
					} else {
						sqladptr.update(values, "tbl_vaccination_ar",
								"vaccine_id", String.valueOf(position + 1));
					}
					vaccinationList.get(position).setStatus(1);

				} else if (vaccinationList.get(position).getStatus() == 1) {
					values.put("status", 0);
					if (AppPreferenceManager.getlanguagetype(context) == 1) {
						sqladptr.update(values, "tbl_vaccination", "vaccine_id",
								String.valueOf(position + 1));
					} else {
						sqladptr.update(values, "tbl_vaccination_ar",
								"vaccine_id", String.valueOf(position + 1));
					}
					vaccinationList.get(position).setStatus(0);

				}

				// notifyDataSetChanged makes getView run again, so the checkbox is set again from
				// the updated model.
				sqladptr.close();
				notifyDataSetChanged();
			}
		});

		System.out.println("status " + position + " ="
				+ vaccinationList.get(position).getStatus());
		// The checked state always comes from the model, so a recycled row does not keep the tick
		// of its previous position.
		if (vaccinationList.get(position).getStatus() == 1) {
			checkBoxStatus.setChecked(true);

		} else {
			checkBoxStatus.setChecked(false);
		}
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}
		return rowView;
	}

	/**
	 * Looks up the row's week, title and checkbox views once each and keeps them for later binds.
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
				txtTitle = (TextView) baseView.findViewById(R.id.textViewTitle);
			}
			return txtTitle;
		}
	}
}
