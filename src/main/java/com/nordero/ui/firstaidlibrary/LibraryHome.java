/*
 * Shows the library's top-level list from LibraryAdapter under a header with a back button that
 * finishes the activity. Tapping any row starts LibraryDetailed with no extras, so every row leads
 * to the same screen and the position is only logged.
 */
package com.nordero.ui.firstaidlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.LibraryAdapter;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.slidinglib.SlidingMenu;
import com.jalmeno.medcare.R;

/**
 * Implements AdapterView.OnItemSelectedListener with empty callbacks; row taps are handled by the
 * separate item-click listener set in initialiseUI.
 */
public class LibraryHome extends Activity implements AdapterView.OnItemSelectedListener{
	ListView list;
	LinearLayout llbase;
	LibraryAdapter libraryadapter;
	Intent intent;
	private Activity context;
	private RelativeLayout header;
	private Headermanager headermanager;
	/**
	 * Localized labels for magazine, essay and literature, filled in onCreate; the list's rows
	 * come from LibraryAdapter instead.
	 */
	String[] values;
	ImageView splitIcon;
	SlidingMenu slidingMenu;
	SlidingManager slidingManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// resources are only available once the activity is attached
		values = new String[] { getString(R.string.magazine),
				getString(R.string.essay),
				getString(R.string.literature) };
		setContentView(R.layout.insurancehome);
		context = this;
		initialiseUI();
	}
	/**
	 * Must run after setContentView, since every findViewById here looks up views in the
	 * insurancehome layout, and Headermanager draws into relativeHeader with the library title.
	 */
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(
				context,
				getResources().getString(R.string.library));
		headermanager.getHeader(
				header, 1);
		splitIcon = headermanager.getLeftButton();
		headermanager
				.setButtonLeftSelector(
						R.drawable.newback,
						R.drawable.backpress);
		splitIcon.setOnClickListener(new Click());
		list = (ListView) findViewById(R.id.list);
		libraryadapter = new LibraryAdapter(this);
		list.setAdapter(libraryadapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("Selected:" + list.getItemAtPosition(position));
				intent = new Intent(context, LibraryDetailed.class);
				startActivity(intent);
			}
		});
	}
	class Click implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
			if(v==splitIcon){
				finish();
			}
		}
		
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}



}
