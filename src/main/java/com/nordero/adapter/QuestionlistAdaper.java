/*
 * Lists submitted questions, one layout_questionlist row per QuestionlistModel, showing the date,
 * the trimmed department name, and a status image shown only when answerstatus is "1". Rows are
 * recycled through a ViewCache kept as each row's tag, so child lookups run once per row view.
 * Alternating styling goes on the row's relativeMain layout through SetTheme.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.model.QuestionlistModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class QuestionlistAdaper extends BaseAdapter {
	ArrayList<QuestionlistModel> questlist;
	Context context;
	LayoutInflater inflater;
	ViewCache viewCache;

	public QuestionlistAdaper(Context context,
			ArrayList<QuestionlistModel> questlist) {
		this.context = context;
		this.questlist = questlist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return questlist.size();
	}

	@Override
	public Object getItem(int position) {
		return questlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		// Cleared first; both branches below then assign either a fresh cache or the one carried
		// by the recycled row.
		viewCache = null;
		if (rowView == null) {

			LayoutInflater listinflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = listinflater.inflate(R.layout.layout_questionlist, parent,
					false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {

			// A recycled row brings back the ViewCache attached when it was inflated.
			viewCache = (ViewCache) rowView.getTag();

		}
		TextView txtName = viewCache.getName();
		ImageView imgStatus = viewCache.getImage();
		TextView txtDate = viewCache.getDate();
		System.out.println("Datesd"+questlist.get(position).getDate());
		txtDate.setText(questlist.get(position).getDate());
		// trim drops leading and trailing whitespace, e.g. " Cardiology " shows as "Cardiology"; a
		// null department throws here.
		txtName.setText(questlist.get(position).getDepartment().trim());
		RelativeLayout relativeMain = viewCache.getRelative();
		// Position 0 is the first row, so even positions take the odd-row styling.
		if (position % 2 == 0) {

			SetTheme.setOddRowStates(relativeMain, context);
		} else {
			SetTheme.setEvenRowStates(relativeMain, context);
		}

		// Only "1", in any letter case, shows the status image; "0", an empty string or any other
		// value hides it with GONE. A null answerstatus throws here.
		if (questlist.get(position).getAnswerstatus().equalsIgnoreCase("1")) {
			imgStatus.setVisibility(View.VISIBLE);
		} else {
			imgStatus.setVisibility(View.GONE);
		}

		return rowView;
	}

	/**
	 * Per-row holder: each getter finds its child view on first use and returns the stored
	 * reference afterwards.
	 */
	class ViewCache {
		TextView txtName, txtDate;
		ImageView imgStatus;
		Button btndelete;
		RelativeLayout relativeMain;
		private View baseView;

		public ViewCache(View base) {
			baseView = base;
		}

		public TextView getName() {
			if (txtName == null) {
				txtName = (TextView) baseView.findViewById(R.id.txtcontentname);
			}
			return txtName;
		}

		public ImageView getImage() {
			if (imgStatus == null) {
				imgStatus = (ImageView) baseView.findViewById(R.id.statusImg);
			}
			return imgStatus;
		}

		public TextView getDate() {
			if (txtDate == null) {
				txtDate = (TextView) baseView.findViewById(R.id.txtDates);
			}
			return txtDate;
		}

		public RelativeLayout getRelative() {
			if (relativeMain == null) {
				relativeMain = (RelativeLayout) baseView
						.findViewById(R.id.relativeMain);
			}
			return relativeMain;
		}

	}

}
