/*
 * Lists the room types the user can pick, and tapping any row starts RoomBooking. The header's
 * left button closes the screen. The adapter holds a single string resource, so every tap leads to
 * the same form.
 */
package com.nordero.ui.reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.manager.Headermanager;
import com.jalmeno.medcare.R;

/**
 * Room types to choose from; a tapped type opens the RoomBooking form.
 */
public class BookingList extends Activity {
	private ImageView splitIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancehome);
		RelativeLayout header = (RelativeLayout) findViewById(R.id.relativeHeader);
		Headermanager headermanager = new Headermanager(this, getResources()
				.getString(R.string.choose_room_type));
		// getHeader builds the header into relativeHeader first, so that getLeftButton below has a
		// button to return.
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.custom_room_select,
				R.id.txtcontentname, new String[] { getString(R.string.test_selection) }));
		// The clicked position and id are ignored. With one entry in the adapter, every tap opens
		// RoomBooking with no extras.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				startActivity(new Intent(BookingList.this, RoomBooking.class));
			}
		});
	}
}
