// Stand-in for Google Maps Android API v2 model.Polyline (Google Play services).
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
	private final List<LatLng> points;

	public Polyline(PolylineOptions options) {
		points = options.points;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
