/*
 * Shows six record cells in a grid with localized labels; tapping a cell starts WebViewCom with
 * the type key and address stored at that cell's position.
 */
package com.nordero.ui.health;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordero.adapter.ImageAdapter;
import com.jalmeno.medcare.R;

public class ViewRecords extends Activity {
	Context context;
	GridView gridView;
	/**
	 * Static, so it is shared by every instance and replaced with freshly localized labels in each
	 * onCreate. The labels only feed ImageAdapter, while TYPE supplies the key that is sent.
	 */
	static String[] MOBILE_OS= new String[6];
	/**
	 * Indexed by grid position together with TYPE and MOBILE_OS, so all three keep six entries in
	 * the same order. Position 2, for example, sends "pdf" with the third address.
	 */
	static final String[] URL = new String[] { "",
		"http://i.tinyuploads.com/i2oUZW.png",
		"http://dev.vendor.example/pms/media/upload/test.pdf",
		"http://i.tinyuploads.com/i2oUZW.png",
		"http://dev.vendor.example/pms/media/upload/test.pdf",
		"http://i.tinyuploads.com/l7uH17.jpg"};
	// The "type" sent for each cell: the same keys DetailedList sends.
	static final String[] TYPE = { "doc", "pic", "pdf", "pic", "pdf", "resl" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewrecords);
		context = this;
		MOBILE_OS= new String[]{ context.getString(R.string.doc),
				context.getString(R.string.pic),context.getString(R.string.pdf), context.getString(R.string.pic),
				context.getString(R.string.pdf), context.getString(R.string.resl) };
		gridView = (GridView) findViewById(R.id.gridView1);
		// Instance of ImageAdapter Class
		 	gridView.setAdapter(new ImageAdapter(this,MOBILE_OS));
		 	gridView.setGravity(-1);
		 	
		/**
		 * On Click event for Single Gridview Item
		 * */
		 	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		 		@Override
		 		public void onItemClick(AdapterView<?> parent, 
		 				View v, int position, long id) {
		 			Intent i = new Intent(ViewRecords.this, WebViewCom.class);
		 			
		 			i.putExtra("type",TYPE[position]);
		 			i.putExtra("url",URL[position]);
		 			startActivity(i);
		 		}
		 	});
	}
}
