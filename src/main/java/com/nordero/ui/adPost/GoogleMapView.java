/*
 * Shows a map screen with one marker at a location read from the launching intent. A serialized
 * AdPostModel under the "LatLon" extra supplies latitude and longitude as strings, which are
 * parsed to doubles. A marker with a fixed title and icon is added at that point. The camera then
 * jumps to zoom level 6 and runs a 2000 ms zoom animation to the same level.
 */
package com.nordero.ui.adPost;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nordero.model.AdPostModel;
import com.jalmeno.medcare.R;

public class GoogleMapView extends FragmentActivity {
	private GoogleMap map;
	private LatLng plot;
	MarkerOptions markerOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);
		
		// Precondition: the intent must carry extras holding an AdPostModel under "LatLon",
		// because getExtras() returns null when there are none.
		AdPostModel adpostModel=(AdPostModel) getIntent().getExtras().getSerializable("LatLon");
		
		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		markerOptions = new MarkerOptions();

		// Double.parseDouble throws NumberFormatException for non-numeric text and
		// NullPointerException for null, so both coordinate strings must be valid decimal numbers.
		plot = new LatLng(Double.parseDouble(adpostModel.getLat()),Double.parseDouble(adpostModel.getLng()));
		markerOptions.position(plot);
		markerOptions.title("Medical daigonistic center ");
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.medical));
		map.addMarker(markerOptions);

		if (plot != null) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(plot, 6));
			map.animateCamera(CameraUpdateFactory.zoomTo(6), 2000, null);
		}

	}
}
