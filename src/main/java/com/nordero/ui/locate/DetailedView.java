/*
 * Shows one center passed in the launching intent: its description in a read-only text field and a
 * single marker on a map, under a header whose left button closes the screen. onCreate does all
 * the work in order. It reads the LocationModel extra under "Locationlist" first, because both the
 * text and the marker come from it.
 */
package com.nordero.ui.locate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nordero.manager.Headermanager;
import com.nordero.model.LocationModel;
import com.nordero.theme.SetTheme;
import com.jalmeno.medcare.R;

public class DetailedView extends FragmentActivity

{
	private LatLng plot;
	private GoogleMap map;
	MarkerOptions markerOptions;
	private Activity activity;
	private ImageView splitIcon;
	private RelativeLayout header;
	private Headermanager headermanager;
	TextView edtxt, editText1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locationdetail);
		activity = this;
		// getExtras() and the cast assume the caller put a LocationModel under this exact key.
		LocationModel location = (LocationModel) getIntent().getExtras()
				.getSerializable("Locationlist");
		header = (RelativeLayout) findViewById(R.id.relativeHeader);

		headermanager = new Headermanager(activity, getResources().getString(
				R.string.location));
		headermanager.getHeader(header, 1);
		// The left header button is fetched from the header manager; a tap on it simply finishes
		// the activity and returns to the caller.
		splitIcon = headermanager.getLeftButton();
		headermanager
				.setButtonLeftSelector(R.drawable.newback, R.drawable.backpress);
		LinearLayout relativeMain = (LinearLayout) findViewById(R.id.relativeMain);
		SetTheme.setBaseBG(relativeMain, activity);

		splitIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		
		edtxt = (TextView) findViewById(R.id.editText1);
		edtxt.setText(location.getDesc());
		// Focus and clicks are turned off so the field shows the description without taking any
		// input.
		edtxt.setFocusable(false);
		edtxt.setClickable(false);

		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		markerOptions = new MarkerOptions();
		plot = new LatLng(location.getLatitude(), location.getLongitude());
		markerOptions.position(plot);
		// Type "1" gets the medical icon and title; every other type value falls to the pharmacy
		// marker.
		if (location.getType().equals("1")) {
			markerOptions.title("Medical daigonistic center ");
			markerOptions.icon(BitmapDescriptorFactory.
					fromResource(R.drawable.medical));
		} else {
			markerOptions.title("Pharmacies");
			markerOptions.icon(BitmapDescriptorFactory.
					fromResource(R.drawable.pharmacies));
		}
		map.addMarker(markerOptions);
				
		if (plot!=null) {
			// Jumps straight to zoom 6 centered on the marker, then animates to zoom level 6 over
			// 2000 ms.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(plot, 6));
			map.animateCamera(CameraUpdateFactory.zoomTo(6), 2000, null);
		}
	}
}
