/*
 * Shows a list of reservation entries from ReservationAdapter under a header whose left button
 * closes the screen. Tapping any row opens BookingList, whichever row it was.
 */
package com.nordero.ui.reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.ReservationAdapter;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.slidinglib.SlidingMenu;
import com.jalmeno.medcare.R;

public class BookingHome extends Activity implements AdapterView.OnItemSelectedListener
{
	ListView list;
	Activity context;
	ReservationAdapter reserveadapter;
	Intent intent;
	private Headermanager headermanager;
	private RelativeLayout header;
	ImageView splitIcon;
	SlidingMenu slidingMenu;
	SlidingManager slidingManager;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancehome);
		context = this;
		initialiseUI();

	}

	/**
	 * Must run after setContentView, because every lookup here reads views from that layout; the
	 * header manager supplies the left button that Click compares against.
	 */
	private void initialiseUI()
	{
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(context,getResources().getString(R.string.room_reservation));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,R.drawable.backpress);
		splitIcon.setOnClickListener(new Click());
		list =(ListView)findViewById(R.id.list);
		reserveadapter=new ReservationAdapter(this);
		list.setAdapter(reserveadapter);
		// Row taps go through this click listener; the item-selected callbacks below are not
		// registered on the list.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id)
			{
				// Prints the tapped item; no position or item data is put into the intent.
				System.out.println("Selected:" + list.getItemAtPosition(position));
				intent =new Intent(context,BookingList.class);
				startActivity(intent);
			}
		});

	}
	/**
	 * Both selection callbacks exist only to satisfy the interface and do nothing.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3)
	{
		

	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
		

	}
	class Click implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			// Compares by identity, so only the header's left button closes the activity.
			if(v==splitIcon){
				finish();
			}
		}

	}
}
