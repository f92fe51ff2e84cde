// Stand-in for Google Maps Android API v2 model.Marker (Google Play services).
package com.google.android.gms.maps.model;

public final class Marker {
	private final LatLng position;
	private final String title;
	private final int icon;

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		icon = options.icon == null ? 0 : options.icon.resourceId;
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}

	// For tests: the resource of the marker's icon, 0 for the default one.
	public int getIconResource() {
		return icon;
	}
}
