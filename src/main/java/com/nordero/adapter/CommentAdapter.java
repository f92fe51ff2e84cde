/*
 * Feeds a ListView from a list of CommentModel that the caller supplies and the adapter holds by
 * reference, so later changes to that list appear once the view is notified. getView reuses a
 * recycled row when one is passed, fills in the comment and date texts, and then styles the row by
 * its position.
 */
package com.nordero.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordero.model.CommentModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

/**
 * Rows of the user's comments, each with its date.
 */
public class CommentAdapter extends BaseAdapter {
	Activity activity;
	ArrayList<CommentModel> commentlist;

	public CommentAdapter(Activity activity, ArrayList<CommentModel> commentlist) {
		this.activity = activity;
		this.commentlist = commentlist;
	}

	@Override
	public int getCount() {
		return commentlist.size();
	}

	@Override
	public Object getItem(int position) {
		return commentlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated against the parent but not attached to it, so the list's layout params
			// apply to the row.
			view = activity.getLayoutInflater().inflate(R.layout.custom_comment_item, parent, false);
		}
		((TextView) view.findViewById(R.id.txtview_comment)).setText(commentlist.get(position).getComment());
		((TextView) view.findViewById(R.id.newsDate)).setText(commentlist.get(position).getDate());
		// Even positions get the odd-row state: position 0 is the first row, so rows counted from
		// one (1, 3, 5) are the odd ones. Recycled views are restyled on every call, so a reused
		// row never keeps its old style.
		if (position % 2 == 0) {
			SetTheme.setOddRowStates(view, activity);
		} else {
			SetTheme.setEvenRowStates(view, activity);
		}
		return view;
	}
}
