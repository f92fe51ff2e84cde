/*
 * Lists library entries supplied by LibraryAdapter under a header whose left button finishes the
 * activity. Tapping any row starts WebViewLib with the fixed url field in the "url" extra and an
 * empty "from" extra. So every row opens the same document whatever its position.
 */
package com.nordero.ui.firstaidlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.LibraryAdapter;
import com.nordero.manager.Headermanager;
import com.nordero.manager.SlidingManager;
import com.nordero.slidinglib.SlidingMenu;
import com.jalmeno.medcare.R;

public class LibraryDetailed extends Activity {
	ListView list;
	LibraryAdapter libraryadapter;
	Bundle extras;
	String type;
	/**
	 * Sent unchanged for every row; the clicked position only goes to the log.
	 */
	String url = "http://online.wsj.com/public/resources/documents/Reprint_Samples.pdf";
	Activity context;
	private RelativeLayout header;
	private Headermanager headermanager;
	ImageView splitIcon;
	SlidingMenu slidingMenu;
	SlidingManager slidingManager;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurancehome);
		extras=getIntent().getExtras();
		
		System.out.println("VALUE:"+type);
		
		context = this;
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(this, getResources().getString(R.string.first_lib));
		headermanager.getHeader(header, 1);
		splitIcon = headermanager.getLeftButton();
		// The left header button gets back-arrow drawables, and Click finishes the activity when
		// it is pressed instead of toggling a sliding menu.
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		splitIcon.setOnClickListener(new Click());
		list = (ListView) findViewById(R.id.list);
		libraryadapter = new LibraryAdapter(this);
		list.setAdapter(libraryadapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("Selected:" + list.getItemAtPosition(position));
				
				intent = new Intent(context, WebViewLib.class);
				intent.putExtra("url", url);
				intent.putExtra("from", "");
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
	
}
