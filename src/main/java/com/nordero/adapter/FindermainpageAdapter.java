/*
 * Lists departments by name and filters them by typed text. The first filter run copies the
 * current list into cmodel, and every later run filters that copy. Each result replaces deplist,
 * which getCount, getItem and getView read. Filtered results therefore come only from the list as
 * it stood at the first filter run, and later changes to the list passed in never reach the
 * filter.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.nordero.constants.ICacheDirConstants;
import com.nordero.manager.PhotosManager;
import com.nordero.model.DepartmentModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class FindermainpageAdapter extends BaseAdapter implements Filterable,
		ICacheDirConstants {
	private LayoutInflater inflater;
	private View view;
	private Context context;
	private ArrayList<DepartmentModel> deplist;
	private ImageView Img;
	private TextView title;
	ProgressBar progressImg;
	ViewAnimator anim = null;
	RelativeLayout rel1, rel2;
	private PhotosManager photosManager;
	private TextView newsDate;
	private TextView profileName;
	/**
	 * Created on the first getFilter call and reused after that, so there is one filter per
	 * adapter.
	 */
	public Filter filter;
	/**
	 * Null until the first filtering run fills it; after that it is the fixed source for all
	 * results.
	 */
	public ArrayList<DepartmentModel> cmodel = null;

	public FindermainpageAdapter(Context context, ArrayList<DepartmentModel> deplist) {
		this.context = context;
		this.deplist = deplist;

	}

	@Override
	public int getCount() {
		return deplist.size();
	}

	@Override
	public Object getItem(int position) {
		return deplist.get(position);

	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View pView, ViewGroup p) {

		if (null == pView) {
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_finderlist, null);

		} else {
			view = pView;
		}
		Img = (ImageView) view.findViewById(R.id.Img);
		title = (TextView) view.findViewById(R.id.title);
		title.setText(deplist.get(position).getDept());
		/*
		 * Set colors for odd and even list
		 */
		if (position % 2 == 0) {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.evenrow_color));
			view.setAlpha(0.5f);
		} else {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.oddrow_color));
			view.setAlpha(0.5f);
		}
		
		
		

		return view;

	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ArrayFilter();
		}
		return filter;
	}

	public class ArrayFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// The null check is outside the lock, and the lock is on the filter object itself.
			if (cmodel == null) {
				synchronized (this) {
					cmodel = new ArrayList<DepartmentModel>(
							deplist);
				}
			}

			// A null or empty constraint returns a fresh copy of every entry in cmodel.
			if (prefix == null || prefix.length() == 0) {
				synchronized (this) {
					ArrayList<DepartmentModel> list = new ArrayList<DepartmentModel>(
							cmodel);
					results.values = list;
					results.count = list.size();
				}
			} else {
				// Both the constraint and the names are lowercased, so matching ignores case; for
				// example, "CARD" matches "Cardiology".
				String prefixString = prefix.toString().toLowerCase();
				ArrayList<DepartmentModel> values = cmodel;
				int count = values.size();
				ArrayList<DepartmentModel> newValues = new ArrayList<DepartmentModel>(
						count);

				for (int i = 0; i < count; i++) {
					DepartmentModel value = values.get(i);
					String valueText = value.getDept().toLowerCase();

					// First match against the whole, non-splitted value
					if (valueText.contains(prefixString)) {
						newValues.add(value);
					} else {
						String[] words = valueText.split(" ");
						int wordCount = words.length;

						// Start at index 0, in case valueText starts with space(s)
						for (int k = 0; k < wordCount; k++) {
							if (words[k].contains(prefixString)) {
								newValues.add(value);
								break;
							}
						}
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}
			return results;

		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,FilterResults results) {
			// Runs on the UI thread and replaces deplist with the result list.
			deplist = (ArrayList<DepartmentModel>) results.values;
			// With no matches, for example the text "xyz", deplist becomes empty and the list is
			// invalidated rather than refreshed.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}

		}
	}

}
