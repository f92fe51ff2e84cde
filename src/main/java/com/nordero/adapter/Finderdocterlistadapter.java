/*
 * Lists doctors from a DoctoresListModel list with each doctor's name as the row title. Rows
 * alternate between the even-row and odd-row colors, and all rows are drawn at half opacity. The
 * list is held by reference, and getCount reads its current size on each call.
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
import com.nordero.model.DoctoresListModel;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class Finderdocterlistadapter extends BaseAdapter implements
		ICacheDirConstants {
	private LayoutInflater inflater;
	private View view;
	private Context context;
	private ArrayList<DoctoresListModel> docterlist;
	private ImageView Img;
	private TextView title;
	ProgressBar progressImg;
	ViewAnimator anim = null;
	RelativeLayout rel1, rel2;
	private PhotosManager photosManager;
	private TextView newsDate;
	private TextView profileName;

	public Finderdocterlistadapter(Context context, ArrayList<DoctoresListModel> docterlist) {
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
	public long getItemId(int arg0) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(final int position, View pView, ViewGroup p) {

		if (null == pView) {
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_list_finderdocterlist, null);

		} else {
			view = pView;
		}
		Img = (ImageView) view.findViewById(R.id.Img);
		title = (TextView) view.findViewById(R.id.title);
		title.setText(docterlist.get(position).getDoctersname());

		/*
		 * Set colors for odd and even list
		 */
		if (position % 2 == 0) {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.evenrow_color));
		} else {
			view.setBackgroundColor(context.getResources().getColor(
					R.color.oddrow_color));
		}
		// Set after both branches, so every row, new or recycled, ends at 0.5 alpha.
		view.setAlpha(0.5f);

		return view;

	}
}
