/*
 * Adapter for education_list rows that holds only a context. getCount returns 0, so a list using
 * it asks for no rows. getView inflates a row or reuses the recycled one and returns it without
 * setting any content.
 */
package com.nordero.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmeno.medcare.R;

public class EducationListAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	private View view;
	private Context context;
private ImageView imgView;
private TextView txtView;
	public EducationListAdapter(Context context)
	{
		this.context = context;
		
	}

	@Override
	public int getCount()
	{
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, boxed as an Integer.
		return position;
		
	}



	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	

	@Override
	public View getView(final int position, View pView, ViewGroup p) {

		// The inflater is fetched on every call, even when a recycled row is reused.
		inflater = LayoutInflater.from(context);
		if (null == pView) {
			view = inflater.inflate(R.layout.education_list, null);
			txtView=(TextView)view.findViewById(R.id.txtContent);
			imgView=(ImageView)view.findViewById(R.id.img);
				
		} else {
			view = pView;
		}
		
		return view;

	}

	

}
