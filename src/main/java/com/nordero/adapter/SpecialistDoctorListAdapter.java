/*
 * Shows the doctor name of each DoctoresListModel as one row. getView recycles rows through a
 * ViewCache held in the row's tag, applies alternating row styling from SetTheme, and then writes
 * getDoctersname into the label. The list passed to the constructor is held by reference, not
 * copied, so its current contents are read on each call.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.nordero.constants.ICacheDirConstants;
import com.nordero.manager.CustomTextView;
import com.nordero.manager.PhotosManager;
import com.nordero.model.DoctoresListModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class SpecialistDoctorListAdapter extends BaseAdapter implements
		ICacheDirConstants {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<DoctoresListModel> docterlist;
	private PhotosManager photosManager;
	private View view;
	private ImageView Img;
	private TextView profileName;
	private CustomTextView title;
	private TextView newsDate;
	private RelativeLayout rel1, rel2;
	ProgressBar progressImg;
	ViewAnimator anim = null;
	ViewCache viewCache;

	public SpecialistDoctorListAdapter(Context context,
			ArrayList<DoctoresListModel> docterlist) {
		this.context = context;
		this.docterlist = docterlist;
	}

	@Override
	public int getCount() {
		return docterlist.size();
	}

	@Override
	public Object getItem(int position) {
		return docterlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		viewCache = null;

		// A null convertView means no row is available for reuse; the new row gets a ViewCache as
		// its tag, and the else branch reads that tag back.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.custom_specialist_doctor_list,
					parent, false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);

		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		
		// Position 0 and the other even positions receive the odd-row styling, and position 1
		// receives the even-row styling.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}
		TextView txtName = viewCache.getName();
		txtName.setText(docterlist.get(position).getDoctersname());
		return rowView;
	}

	/**
	 * Holds the label lookup for one row view; getName calls findViewById only on its first use.
	 */
	class ViewCache {
		View baseView;
		TextView txtName;
		TextView txtDate;
		Button btndelete;
		FrameLayout frames;

		public ViewCache(View base) {
			baseView = base;
		}

		public TextView getName() {
			if (txtName == null) {
				txtName = (TextView) baseView.findViewById(R.id.txtcontentname);
			}
			return txtName;
		}
	}

}
