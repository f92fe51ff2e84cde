// Stand-in for Google Maps API v1 Overlay (maps.jar add-on); used as a field type only.
package com.google.android.maps;

public abstract class Overlay {
}
