/*
 * Lists four floor labels, and tapping any of them opens the same fixed document in WebViewLib,
 * marked as coming from "Floor". The header's left button closes the screen.
 */
package com.nordero.ui.departments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nordero.manager.Headermanager;
import com.nordero.ui.firstaidlibrary.WebViewLib;
import com.jalmeno.medcare.R;

public class Floorplans extends Activity implements AdapterView.OnItemClickListener ,View.OnClickListener{
	ListView lstfloors;
	Context context;
	RelativeLayout header;
	Headermanager headermanager;
	ImageView splitIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the layout whose list view has the id lstfeeds.
		setContentView(R.layout.layout_feedbacks);
		
		// Set before intializeUi, because the header manager and the list adapter both use
		// context.
		context=Floorplans.this;
		
		intializeUi();
		setListeners();
	}
	private void setListeners() {
		lstfloors.setOnItemClickListener(this);
		splitIcon.setOnClickListener(this);
		
	}
	private void intializeUi() {
		
		header=(RelativeLayout)findViewById(R.id.relativeHeader);
		headermanager=new Headermanager((Activity)context,getResources().getString(R.string.floorplans));
		headermanager.getHeader(header,1);
		splitIcon=headermanager.getLeftButton();
		headermanager.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		
		
		String[] menuItems={"Floor1","Floor2","Floor3","Floor4",};
		lstfloors=(ListView)findViewById(R.id.lstfeeds);
		lstfloors.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, menuItems));
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tapped position is ignored, so each floor row opens the same address.
		Intent in=new Intent(context,WebViewLib.class);
		in.putExtra("url", "https://sharepoint.wharton.upenn.edu/operations/Documents/JMHH%20Floor%20Plan.pdf");
		in.putExtra("from", "Floor");
		startActivity(in);
	}
	@Override
	public void onClick(View v) {
		if(v==splitIcon)
		{
			finish();
		}
	}

	

}
