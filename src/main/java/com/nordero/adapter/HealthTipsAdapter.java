/*
 * Lists health tips, one custom_event_list row per HealthTipsModel, showing the author's picture,
 * name, tip text and a short date cut from created_at. Pictures go through a PhotosManager built
 * in the constructor from the image_width and image_height dimensions, and each row hands it the
 * profile_image value and its RoundedImageView. Row styling alternates by position through
 * SetTheme. The widget fields are overwritten on every getView call, so they point only at the row
 * bound last.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.nordero.constants.ICacheDirConstants;
import com.nordero.manager.PhotosManager;
import com.nordero.manager.RoundedImageView;
import com.nordero.model.HealthTipsModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class HealthTipsAdapter extends BaseAdapter implements ICacheDirConstants {
	private Context context;
	private LayoutInflater inflater;
	private TextView newsDate, profileName, txtName;
	private RoundedImageView profileImg;
	private ArrayList<HealthTipsModel> newsList;
	private View view;
	ProgressBar progressImg;
	RelativeLayout rel1, rel2;
	ViewAnimator anim = null;
	private PhotosManager photosManager;

	public HealthTipsAdapter(Context context,
			ArrayList<HealthTipsModel> newsList) {

		this.context = context;
		this.newsList = newsList;
		// The dimension resources come back as float pixels and the cast truncates them, e.g. 72.6
		// becomes 72.
		photosManager=new PhotosManager(context, "MobicareV6.0/tips/IMAGE/", (int)context.getResources().getDimension(R.dimen.image_width),
				(int)context.getResources().getDimension(R.dimen.image_height), 0);
	}

	@Override
	public int getCount() {
		return newsList.size();

	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when offered; all of its children are looked up and filled
		// again below.
		if (convertView == null) {

			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_event_list, null);

		} else {
			view = convertView;
		}
		profileImg = (RoundedImageView) view.findViewById(R.id.profileImg);

		profileName = (TextView) view.findViewById(R.id.profileName);
		profileImg.setBorderWidth(1);
		// The cast needs the context to be a ContextThemeWrapper, such as an Activity; any other
		// Context type throws ClassCastException here. The corner radius is round_greeting
		// truncated to whole pixels.
		profileImg.setCornerRadius((int) ((ContextThemeWrapper) context)
				.getResources().getDimension(R.dimen.round_greeting));
		txtName = (TextView) view.findViewById(R.id.newsBody);
		newsDate = (TextView) view.findViewById(R.id.newsDate);
		photosManager.DisplayImage(newsList.get(position).getProfile_image(), profileImg);
		profileName.setText(newsList.get(position).getProfile_name());
		txtName.setText(newsList.get(position).getText());
		// keeps the day/month part and the year of the created_at timestamp
		String date = newsList.get(position).getCreated_at().substring(0, 11)
				.concat(newsList.get(position).getCreated_at().substring(26, 30));
		// date is 15 characters: created_at chars 0–10 followed by 26–29. created_at therefore
		// needs at least 30 characters, or substring throws. This keeps chars 4–9 (month and day)
		// and 11–14 (year) of date, joined by ", ".
		String displayDate = date.substring(4, 10).concat(", " + date.substring(11, 15));
		System.out.println("date check" + displayDate);
		newsDate.setText(displayDate);

		// Position 0 is the first row, so even positions are the 1st, 3rd, … rows and take the
		// odd-row styling.
		if (position % 2 == 0)
			SetTheme.setOddRowStates(view, context);
		else
			SetTheme.setEvenRowStates(view, context);

		return view;
	}

}
