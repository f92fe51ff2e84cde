// Stand-in for Google Maps API v1 GeoPoint (maps.jar add-on); used as a field type only.
package com.google.android.maps;

public class GeoPoint {
}
