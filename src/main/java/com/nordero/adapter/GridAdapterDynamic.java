/*
 * Fills the home grid from a list of HomePageModel items, one custom_homegriditem cell per
 * element, labelled with getIconText and using getIconImg as the icon's background. Each call
 * inflates a new cell and tags it with a ViewCache that looks up the icon and label views. Count
 * and item lookup both read the caller's list directly, so grid positions match list indices.
 */
package com.nordero.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.model.HomePageModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class GridAdapterDynamic extends BaseAdapter {
	private Context mContext;
	LayoutInflater inflater;
	ViewCache viewCache;
	private Typeface _font;
	ArrayList<HomePageModel> homePageList;

	public GridAdapterDynamic(Context c, ArrayList<HomePageModel> homePageList) {
		mContext = c;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.homePageList = homePageList;

	}

	public int getCount() {
		return homePageList.size();
	}

	public Object getItem(int position) {
		return homePageList.get(position);
	}

	public long getItemId(int position) {
		// All cells report id 0.
		return 0;
	}

	// inflates a new grid cell for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call builds a fresh cell from the layout.
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.custom_homegriditem, parent,
				false);
		ViewCache viewCache = new ViewCache(rowView);
		rowView.setTag(viewCache);

		ImageView imgs = viewCache.getImage();
		TextView txt = viewCache.gettext();
		txt.setText(homePageList.get(position).getIconText());
		// setBackground exists only from API 16 (Jelly Bean); older devices use
		// setBackgroundDrawable, which sets the same background.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// The drawable becomes the view's background rather than its image source, so it is
			// drawn stretched to the view's bounds.
			imgs.setBackgroundDrawable(homePageList.get(position).getIconImg());
		} else {
			imgs.setBackground(homePageList.get(position).getIconImg());
		}
		
		return rowView;
	}

	/**
	 * Per-cell holder: each getter finds its child view on first use and returns the stored
	 * reference afterwards.
	 */
	class ViewCache {
		ImageView imgs;
		TextView text;
		TextView textcount;
		RelativeLayout textbadgelayout;
		private View baseView;

		public ViewCache(View base) {
			baseView = base;
		}

		public ImageView getImage() {
			if (imgs == null) {
				imgs = (ImageView) baseView.findViewById(R.id.icon_imageview);
			}
			return imgs;
		}

		public TextView gettext() {
			if (text == null) {
				text = (TextView) baseView.findViewById(R.id.text);
			}
			return text;
		}

	}
}
