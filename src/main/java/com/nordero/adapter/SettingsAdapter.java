/*
 * Supplies rows of an icon plus a text label for one of three menus, chosen by the type string
 * passed to the constructor. The constructor picks an icon array for "settings", "reminder" or
 * "feedback", ignoring case. getView pairs contents[position] with listImage[position], so the
 * label array and the icon array must line up by index. Rows are recycled through a ViewCache tag
 * and styled alternately.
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
import android.widget.TextView;

import com.nordero.manager.AppPreferenceManager;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

public class SettingsAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	int listImage[];
	String contents[];
	String type;
	ViewCache viewCache;
	ImageView listIcon;

	public SettingsAdapter(Context context, String[] contents, String type) {
		this.context = context;
		this.contents = contents;
		this.type = type;
		inflater = LayoutInflater.from(context);
		// For "settings", a true isalreadylaunched result gives four icons, including the profile
		// icon, and a false result gives three without it, so the caller's contents must have the
		// matching length.
		if (type.equalsIgnoreCase("settings")) {
			if (AppPreferenceManager.isalreadylaunched(context)) {
				int[] listImages = { R.drawable.termsofuse_icon,
						R.drawable.myprofile,
						R.drawable.aboutus_list,
						R.drawable.abouthospital};
				this.listImage = listImages;
			} else {
				int[] listImages = { R.drawable.termsofuse_icon,
						R.drawable.aboutus_list,
						R.drawable.abouthospital};
				this.listImage = listImages;
			}
		} else if (type.equalsIgnoreCase("reminder")) {
			this.listImage = new int[] { R.drawable.appoint,
					R.drawable.medication };
		}else if (type.equalsIgnoreCase("feedback")) {
			this.listImage = new int[] { R.drawable.helps,
					R.drawable.contactdoctor };

		}
	}

	@Override
	public int getCount() {
		return (contents.length);
	}

	@Override
	public Object getItem(int position) {
		return contents[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		viewCache = null;

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.custom_settings, parent, false);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		// The icon view is looked up on every bind, and its background is taken by position, so
		// position must be below listImage.length.
		listIcon = (ImageView) rowView.findViewById(R.id.listImg);
		listIcon.setBackgroundResource(listImage[position]);
		TextView txtName = viewCache.getName();
		txtName.setText(contents[position]);

		// Even positions, starting at 0, get the odd-row styling.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(rowView, context);
		} else {
			SetTheme.setEvenRowStates(rowView, context);
		}
		return rowView;
	}

	/**
	 * Caches the label view for each row, so a recycled row reuses the earlier lookup.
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
