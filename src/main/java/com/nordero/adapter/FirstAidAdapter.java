/*
 * Shows a list of first-aid entries, one custom_firstaid row per element of the list given to the
 * constructor, with the element's title in the row's titleText. Every count, item and title is
 * read straight from that caller-owned list, so a row's position always matches a list index.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordero.model.FirstAidModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class FirstAidAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	ArrayList<FirstAidModel> firstAidModelsArrList;
	private Context context;

	public FirstAidAdapter(Context context,
			ArrayList<FirstAidModel> firstAidModelsArrList) {
		super();
		this.firstAidModelsArrList = firstAidModelsArrList;
		this.context = context;

	}

	@Override
	public int getCount() {
		return firstAidModelsArrList.size();
	}

	@Override
	public Object getItem(int position) {
		return firstAidModelsArrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row is reused when the list offers one, and a new row is inflated only
		// otherwise; in both cases the title is set again below, so a reused row never keeps an
		// earlier title.
		if (convertView == null) {

			inflater = LayoutInflater.from(context);
			// The row is inflated with no parent, so layout params from the XML root are not
			// applied to it.
			view = inflater.inflate(R.layout.custom_firstaid, null);

		} else {
			view = convertView;
		}
		TextView titleText = (TextView) view.findViewById(R.id.titleText);
		titleText.setText(firstAidModelsArrList.get(position).getTitle());
		return view;
	}

}
