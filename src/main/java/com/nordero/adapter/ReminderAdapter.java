/*
 * Lists reminders, one custome_alertlist row per ReminderModel, showing each reminder's brand and
 * name. Rows reuse convertView when offered, and the widgets are looked up again on every call.
 * Styling alternates by position through SetTheme, and only the list passed to the constructor is
 * read.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.nordero.constants.ICacheDirConstants;
import com.nordero.manager.PhotosManager;
import com.nordero.model.ReminderModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class ReminderAdapter extends BaseAdapter  implements ICacheDirConstants {
	private Context context;
	private LayoutInflater inflater;
	private TextView txtName, title, profileName;
    private PhotosManager photosManager;
	private ImageView Img;
	private ArrayList<ReminderModel> reminderList;
	private View view;
	ProgressBar progressImg;
	RelativeLayout rel1, rel2;
	ViewAnimator anim = null;

	public ReminderAdapter(Context context,ArrayList<ReminderModel> reminderList) {

		this.context = context;
		this.reminderList=reminderList;
	}

	@Override
	public int getCount() {
		return reminderList.size();
	}

	@Override
	public Object getItem(int position) {
		return reminderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when offered; its texts and styling are set again below, so no
		// earlier values remain.
		if (convertView == null) {

			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custome_alertlist, null);

		} else {
			view = convertView;
		}
		
		Img = (ImageView) view.findViewById(R.id.Img);
		txtName = (TextView) view.findViewById(R.id.newsDate);
		title = (TextView) view.findViewById(R.id.title);
		
		// Position 0 is the first row, so even positions take the odd-row styling.
		if (position % 2 == 0) {

			SetTheme.setOddRowStates(view, context);
		} else {
			SetTheme.setEvenRowStates(view, context);
		}
		// The brand goes to title and the name goes to txtName, which is bound to newsDate.
		title.setText(reminderList.get(position).getBrand());
		txtName.setText(reminderList.get(position).getName());
	

		return view;
	}
}
