/*
 * Shows an education screen with seminar and lecture buttons that switch one list between two
 * short generated lists and set the header title to match. At first the list uses an
 * EducationListAdapter. Pressing either button clears and refills a shared ArrayAdapter, puts it
 * on the list, and adds an item listener that opens EduDetailed with the tapped item's text. The
 * header's left button finishes the activity.
 */
package com.nordero.ui.education;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.EducationListAdapter;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.slidinglib.SlidingMenu;
import com.jalmeno.medcare.R;

import java.util.ArrayList;

public class EduHomeView extends Activity{
	Activity context;
	private Headermanager headermanager;
	private RelativeLayout header;
	ImageView splitIcon;
	SlidingManager slidingManager;
	SlidingMenu slidingMenu;
	Button bSeminars, bLectures;
	int status = 1;
	ListView list;
	ArrayAdapter<String> adapter,adapter1;
	Intent intent;
	private EducationListAdapter educationAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edhome);
		context = this;
		initialiseUI();
	}

	/**
	 * The header is built through getHeader before its left button is fetched and given the
	 * back-arrow selectors.
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(context, getResources().getString(R.string.seminars));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback,
				R.drawable.backpress);
		bSeminars = (Button) findViewById(R.id.btnSeminars);
		bLectures = (Button) findViewById(R.id.btnLectures);
		list = (ListView) findViewById(R.id.list);
		// Each Click instance compares the clicked view against these fields, so they are all
		// assigned before the listeners are attached.
		splitIcon.setOnClickListener(new Click());
		bSeminars.setOnClickListener(new Click());
		bLectures.setOnClickListener(new Click());
		educationAdapter = new EducationListAdapter(EduHomeView.this);
		// Backing adapter for the seminar and lecture lists
		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1,
				new ArrayList<String>());
		// Until a button is pressed, the list shows the EducationListAdapter and has no item click
		// listener.
		list.setAdapter(educationAdapter);

	}
	
	/**
	 * Implements both listener interfaces, but only the View callback does anything; the dialog
	 * callback is empty.
	 */
	class Click implements DialogInterface.OnClickListener, View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v == bSeminars){
				// Clearing first keeps repeated presses from adding duplicates; the loop runs for
				// i = 1 and 2, giving "Seminar 1" and "Seminar 2".
				adapter.clear();
				for (int i = 1; i < 3; i++) {
					adapter.add("Seminar " + i);
				}
					// The header title follows the list being shown.
					headermanager.setTitle(getResources().getString(R.string.seminars));
					list.setAdapter(adapter);
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							System.out.println("Selected:"+list.getItemAtPosition(position));
							intent = new Intent(context,EduDetailed.class);
							// The item's string, for example "Seminar 2", becomes the "text" extra
							// that EduDetailed shows as its header.
							intent.putExtra("text", list.getItemAtPosition(position).toString());
							startActivity(intent);
						}
					});
			}
			else if(v == bLectures){
				// The same adapter as the seminars is refilled, so switching to lectures replaces
				// the seminar entries rather than adding to them.
				adapter.clear();
				for (int i = 1; i < 3; i++) {
					adapter.add("Lecture " + i);
				}
					headermanager.setTitle(getResources().getString(R.string.lectures));
					list.setAdapter(adapter);
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							System.out.println("Selected:"+list.getItemAtPosition(position));
							intent = new Intent(context,EduDetailed.class);
							intent.putExtra("text", list.getItemAtPosition(position).toString());
							startActivity(intent);
						}
					});
			}
			else if(v == splitIcon){
				// The header's left button, set up as a back arrow, closes this screen.
				finish();
			}
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			
		}
		
		
	}
}
