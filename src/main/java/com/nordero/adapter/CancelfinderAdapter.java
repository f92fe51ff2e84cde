/*
 * Shows appointments as rows, one per appointment. Each row joins the name and department with
 * "-", shows the preferred date as formatted by Utils, takes a parity-based theme, and shows a
 * confirmation image only when the status is "2". The list is held by reference, so later changes
 * to it show in the rows.
 */
package com.nordero.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.manager.Utils;
import com.nordero.model.AppointmentListModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class CancelfinderAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private View view;
	private Context context;
	ArrayList<AppointmentListModel>appoinmentlist;
	private ImageView imgarrow;
	private TextView newsDate;
	private TextView profileName;
	Activity activity;
	ImageView cnfrmImage;
	/**
	 * The raw ArrayList is stored unchecked; getView reads its items as AppointmentListModel, so a
	 * list of any other type throws ClassCastException there.
	 */
	public CancelfinderAdapter(Context context,ArrayList appoinmentlist,Activity activity)
	{
		this.context = context;
		this.appoinmentlist=appoinmentlist;
		this.activity=activity;
		
	}

	@Override
	public int getCount()
	{
		return appoinmentlist.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		// Every position yields null, so callers cannot get an appointment from the adapter.
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(int position, View pView, ViewGroup p)
	{
		
		if (null == pView)
		{
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.custom_cancel, null);

		}
		else
		{
			view = pView;
		}

		newsDate = (TextView) view.findViewById(R.id.newsDate);

		profileName = (TextView) view.findViewById(R.id.txtcontentname);

		
		
		imgarrow = (ImageView) view.findViewById(R.id.arrowImg);
		
		/*
		 * Set data for fields
		 */
		profileName.setText(appoinmentlist.get(position).getName()+"-"+appoinmentlist.get(position).getDepartment());
		
		newsDate.setText(Utils.convertWithDateFirstandTimeAppoinment1(appoinmentlist.get(position).getPrefered_date()));
		
	
		/*
		 * Set colors for odd and even list
		 */
		RelativeLayout relativeMain = (RelativeLayout) view
				.findViewById(R.id.relativeMain);
		// Even positions, starting at 0, get the odd-row state on the inner layout.
		if (position % 2 == 0)
		{
			SetTheme.setOddRowStates(relativeMain, context);
		}
		else
		{
			SetTheme.setEvenRowStates(relativeMain, context);
		}
		
		
		cnfrmImage=(ImageView)view.findViewById(R.id.cnfrmImage);
		
		// The status is compared as the string "2", and a null status throws. Both branches set
		// visibility because a recycled row keeps its earlier state. GONE, for example for status
		// "1", also frees the image's space.
		if(appoinmentlist.get(position).getStatus().equals("2")){
			cnfrmImage.setVisibility(View.VISIBLE);
		}else{
			cnfrmImage.setVisibility(View.GONE);
		}
		
		
		return view;

	}

}
