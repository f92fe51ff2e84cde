/*
 * Binds a list of AlertsModel alerts to list rows, one row per alert. getView reuses a recycled
 * row when one is passed in and clears its old icon. It picks a new icon from the alert's push
 * message type and, for "Generic" alerts, from the type string given at construction. It then
 * shades the row by position parity through SetTheme and shows the push message as the title text.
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
import com.nordero.constants.IJSONTagConstants;
import com.nordero.manager.PhotosManager;
import com.nordero.model.AlertsModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class AlertAdapter extends BaseAdapter implements ICacheDirConstants,IJSONTagConstants
{

	private LayoutInflater inflater;
	private View view;
	private Context context;
	private ArrayList<AlertsModel> alertList;
	private ImageView Img;
	private TextView title;
	ProgressBar progressImg;
	ViewAnimator anim = null;
	RelativeLayout rel1, rel2;
	private PhotosManager photosManager;
	/**
	 * Fixed for the adapter's life and read only for "Generic" alerts: "Video", "Audio" and
	 * "Image" set an image drawable, and any other value sets the generic background instead.
	 */
	String type;
	private TextView newsDate;
	private TextView profileName;

	public AlertAdapter(Context context,ArrayList<AlertsModel> alertList,String type)
	{
		this.context = context;
		this.alertList=alertList;
		this.type=type;
		

	}

	@Override
	public int getCount()
	{
		return alertList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return alertList.get(position);

	}

	/**
	 * Every row reports id 0, so rows cannot be told apart by id.
	 */
	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View pView, ViewGroup p) {

		if (null == pView) {
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.layout_alertlist, null);

		} else {
			view = pView;
		}
		Img=(ImageView)view.findViewById(R.id.Img);
		title=(TextView)view.findViewById(R.id.title);
		// A recycled row still holds the icon of its last alert, as image or as background.
		Img.setImageDrawable(null);
		// Both calls are needed because some branches below set the image and others the
		// background; without clearing both, a recycled "Insurance" row reused for a "Video" alert
		// would show two icons.
		Img.setBackgroundResource(0);
		// getPushmessagetype must not be null, or equals throws. A type that matches none of the
		// three cases leaves the icon empty after the clearing above.
		if(alertList.get(position).getPushmessagetype().equals("Generic"))
		{
			if(type.equals("Video"))
			{
				Img.setImageResource(R.drawable.videolist);
			}
			else if(type.equals("Audio"))
			{
				Img.setImageResource(R.drawable.audio);
			}
			else if(type.equals("Image"))
			{
				Img.setImageResource(R.drawable.piclist);
			}
			else
			{
			Img.setBackgroundResource(R.drawable.genericalerts);
			}
		}
		else if(alertList.get(position).getPushmessagetype().equals("Insurance"))
		{
		Img.setBackgroundResource(R.drawable.insurancealerts);
	}
		else if(alertList.get(position).getPushmessagetype().equals("LabAlerts"))
		{
			Img.setBackgroundResource(R.drawable.labresults);
		}
		
		/*
		 * Set colors for odd and even list
		 */

		if (position % 2 == 0) {
			// Position 0 counts as even and gets the odd-row state; position 3 gets the even-row
			// state.
			SetTheme.setOddRowStates(view, context);
		} else {
			SetTheme.setEvenRowStates(view, context);
		}

        title.setText(alertList.get(position).getPushmessage());

		return view;

	}

}
