/*
 * Lists insurance providers, one custom_insurance_list row per InsuranceListModel, showing the
 * provider name, a fixed insurance icon, and a status image hidden when status is "0". Rows are
 * recycled: a newly inflated row gets a ViewCache as its tag, and a reused row takes its cache
 * back from that tag, so child lookups run once per row view. Alternating styling is applied to
 * the row's relativeMain layout through SetTheme.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.model.InsuranceListModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class InsuranceAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private TextView profileName, newsDate;
	private ImageView imgarrow, listImg;
	private ArrayList<InsuranceListModel> insuranceList;
	private View view;
	private ViewCache viewCache;

	/**
	 * Leaves insuranceList null; only the two-argument constructor supplies the list that getCount
	 * and getView read.
	 */
	public InsuranceAdapter(Context context) {
		this.context = context;
	}

	public InsuranceAdapter(Context context, ArrayList<InsuranceListModel> insuranceList) {
		this.context = context;
		this.insuranceList = insuranceList;
	}

	@Override
	public int getCount() {

		// Both branches log and return the list size, so an empty list yields 0 rows.
		int count = 0;
		if (insuranceList.size() == 0) {
			System.out.println("getCount  " + insuranceList.size());
			count = 0;
		} else {
			System.out.println("getCount  " + insuranceList.size());
			count = insuranceList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {

		// Logs the element before returning it; an out-of-range position throws from
		// ArrayList.get.
		System.out.println("objects  " + insuranceList.get(position));
		return insuranceList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the row id.
		return position;
	}

	/**
	 * The annotation covers reading the static LAYOUT_INFLATER_SERVICE constant through the
	 * context instance below.
	 */
	@SuppressWarnings("static-access")
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		viewCache = null;
		System.out.println("getView getView");
		if (rowView == null) {

			LayoutInflater listinflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			rowView = listinflater.inflate(
					R.layout.custom_insurance_list, parent, false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {

			// A recycled row carries the ViewCache set when it was inflated, so its children are
			// not searched again.
			viewCache = (ViewCache) rowView.getTag();

		}
		// listImg is looked up on every call, outside the cache, and always gets the
		// insurancealerts drawable as its background.
		listImg = (ImageView) rowView.findViewById(R.id.listImg);
		listImg.setBackgroundResource(R.drawable.insurancealerts);

		RelativeLayout relativeMain = viewCache.getRelative();
		if (position % 2 == 0) {

			SetTheme.setOddRowStates(relativeMain, context);
		} else {
			SetTheme.setEvenRowStates(relativeMain, context);
		}

		TextView txtName = viewCache.getName();

		txtName.setText(insuranceList.get(position).getProvidername());
		ImageView imgStatus = viewCache.getImage();
		// A status of "0", in any letter case, hides the image with GONE, which also frees its
		// space; any other value shows it. A null status throws here.
		if (insuranceList.get(position).getStatus().equalsIgnoreCase("0")) {
			imgStatus.setVisibility(View.GONE);

		} else {
			imgStatus.setVisibility(View.VISIBLE);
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
		FrameLayout frames;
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

		public RelativeLayout getRelative() {
			if (relativeMain == null) {
				relativeMain = (RelativeLayout) baseView
						.findViewById(R.id.relativeMain);
			}
			return relativeMain;
		}
	}
}
