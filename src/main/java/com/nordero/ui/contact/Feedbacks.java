/*
 * Shows a two-row list, feedback and contact doctor, under a header whose left button acts as
 * back. onCreate builds the UI before setListeners attaches listeners, because the listeners need
 * the list and button found in initializeUi. Tapping a row starts Feedback or ContactDetail by
 * position; tapping the left button finishes this screen.
 */
package com.nordero.ui.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.SettingsAdapter;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.slidinglib.SlidingMenu;
import com.jalmeno.medcare.R;

public class Feedbacks extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	Context context;
	SlidingMenu slidingMenu;
	SlidingManager slidingManager;
	ImageView splitIcon;
	ListView lstfeeds;
	private RelativeLayout header;
	private Headermanager headermanager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_feedbacks);
		context = this;
		initializeUi();
		setListeners();
	}

	private void initializeUi() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager((Activity) context,
				getResources().getString(R.string.feedback));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);

		// The array order fixes the row positions that onItemClick tests: 0 opens Feedback and 1
		// opens ContactDetail.
		String contentList[] = new String[2];
		contentList[0] = context.getResources().getString(R.string.feedback);
		contentList[1] = context.getResources().getString(
				R.string.contact_doctor);
		lstfeeds = (ListView) findViewById(R.id.lstfeeds);
		// Adds an empty selectable footer as position 2; onItemClick handles only 0 and 1, so
		// tapping it does nothing.
		lstfeeds.addFooterView(new View(context), null, true);
		lstfeeds.setAdapter(new SettingsAdapter(context, contentList,
				"feedback"));
	}

	private void setListeners() {
		lstfeeds.setOnItemClickListener(this);
		splitIcon.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent;
		if (position == 0) {
			intent = new Intent(context, Feedback.class);
			startActivity(intent);
		} else if (position == 1) {
			intent = new Intent(context, ContactDetail.class);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == splitIcon) {
			// Only the header's left button is registered here, so this closes the screen and
			// returns to the caller.
			finish();
		}

	}
}
