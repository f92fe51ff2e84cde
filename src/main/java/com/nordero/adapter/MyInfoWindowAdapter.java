/*
 * Returns null from both info-window callbacks, which makes the Maps SDK show its default info
 * window for every marker.
 */
package com.nordero.adapter;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	@Override
	public View getInfoContents(Marker marker) {

		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

}
