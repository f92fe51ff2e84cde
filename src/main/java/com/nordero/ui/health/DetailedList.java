/*
 * Shows one list that switches between a notes set and a documents set, each built from a fixed
 * array of type keys. Each button replaces the adapter, the header title and the item-click
 * listener together. So a tap always reads from the arrays of the set on screen. A tapped item
 * starts WebViewCom with its type key and the address at the same index, and the notes set is
 * shown first by simulating a click on its button.
 */
package com.nordero.ui.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.adapter.ImageAdapter;
import com.nordero.manager.Headermanager;
import com.jalmeno.medcare.R;

public class DetailedList extends Activity implements View.OnClickListener {
	ListView list;
	Activity context;
	ImageAdapter adapter;
	/**
	 * Parallel to URL: index i in the notes list sends MOBILE_OS[i] as "type" and URL[i] as "url".
	 * So both arrays must keep the same length, four entries here.
	 */
	static final String[] MOBILE_OS = new String[] { "doc", "pic", "pic", "resl"  };

	/**
	 * Parallel to URL1 in the same way, with two entries for the documents list.
	 */
	static final String[] MOBILE_OS1 = new String[] { "pdf",  "pdf"  };
	static final String[] URL = new String[] { "",
		"http://i.tinyuploads.com/i2oUZW.png",
		"http://i.tinyuploads.com/i2oUZW.png",
		"http://i.tinyuploads.com/l7uH17.jpg"};
	static final String[] URL1 = new String[] { "http://dev.vendor.example/pms/media/upload/test.pdf",
		"http://dev.vendor.example/pms/media/upload/test.pdf"};
	Button bNotes;
	Button bDocuments;
	private RelativeLayout header;
	private Headermanager headermanager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthlist);
		context = this;
		initialiseUI();
	}
	private void initialiseUI() {
		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(context, getResources().getString(R.string.notes));
		headermanager.getHeader(header, 1);
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		headermanager.getLeftButton().setOnClickListener(this);
		bNotes=(Button)findViewById(R.id.btnNotes);
		bDocuments=(Button)findViewById(R.id.btnDocuments);
		list = (ListView) findViewById(R.id.list);
		// This first adapter has no item listener yet; the performClick at the end of this method
		// installs it.
		adapter = new ImageAdapter(context,MOBILE_OS);
		list.setAdapter(adapter);
		bNotes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				adapter = new ImageAdapter(context,MOBILE_OS);
				list.setAdapter(adapter);
				// The one header takes the new title.
				headermanager.setTitle(getResources().getString(R.string.notes));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Intent i = new Intent(DetailedList.this, WebViewCom.class);
						// For position 3 this sends type "resl" together with the fourth entry of
						// URL.
						i.putExtra("type",MOBILE_OS[position]);
						i.putExtra("url",URL[position]);
						startActivity(i);
					}
				});
			}
		});
		bDocuments.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				adapter = new ImageAdapter(context,MOBILE_OS1);
				list.setAdapter(adapter);
				headermanager.setTitle(getResources().getString(R.string.documents));
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Intent i = new Intent(DetailedList.this, WebViewCom.class);
						i.putExtra("type",MOBILE_OS1[position]);
						i.putExtra("url",URL1[position]);
						startActivity(i);
					}
				});
			}
		});
		// The notes are shown first, with their listener.
		bNotes.performClick();
	}
	/**
	 * The header's back button; the buttons use their own listeners.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
