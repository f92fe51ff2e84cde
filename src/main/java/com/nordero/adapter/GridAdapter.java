/*
 * Fills a home-screen grid from two parallel arrays: listValues gives each cell's label and
 * imagesvalues the drawable resource at the same index. The cell count comes from listValues
 * alone, so imagesvalues needs at least as many entries, or getView throws at the first missing
 * index. Each cell is a freshly inflated custom_homegriditem tagged with a ViewCache that finds
 * its icon and label.
 */
package com.nordero.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeno.medcare.R;

public class GridAdapter extends BaseAdapter {
	private Context mContext;
	String[] listValues;
	int[] imagesvalues;
	LayoutInflater inflater;
	ViewCache viewCache;
	private Typeface _font;

	public GridAdapter(Context c, String[] listValues, int[] imagesvalues) {
		mContext = c;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listValues = listValues;
		this.imagesvalues = imagesvalues;
	}

	public int getCount() {
		return listValues.length;
	}

	public Object getItem(int position) {
		// Returns 0 instead of the cell's data, so callers must index the arrays by position
		// themselves.
		return 0;
	}

	public long getItemId(int position) {
		return 0;
	}

	// inflates a new grid cell for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is never reused, so each cache
		// lives only as long as its own cell.
		viewCache = null;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing parent with attachToRoot false lets the grid's layout params apply without
		// adding the cell to the grid here.
		View rowView = inflater.inflate(R.layout.custom_homegriditem, parent,
				false);
		viewCache = new ViewCache(rowView);
		rowView.setTag(viewCache);
		ImageView imgs = viewCache.getImage();
		TextView txt = viewCache.gettext();

		txt.setText(listValues[position]);
		imgs.setImageResource(imagesvalues[position]);
		return rowView;
	}

	/**
	 * Holds a cell's root view; each getter runs findViewById on its first call and returns the
	 * stored view after that.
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
