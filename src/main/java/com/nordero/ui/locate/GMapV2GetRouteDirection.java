/*
 * Builds a directions request URL from two coordinates and a travel mode, downloads and parses the
 * XML reply with the standard DOM parser, and reduces its steps to a list of LatLng points.
 * getDocument must run first, and getDirection expects its non-null result. point reads one
 * location child of a step.
 */
package com.nordero.ui.locate;

import com.google.android.gms.maps.model.LatLng;
import com.nordero.manager.InternetManager;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches a route as directions XML (route/leg/step with start_location and end_location
 * lat/lng) and turns it into the points of a polyline.
 */
public class GMapV2GetRouteDirection {

	/**
	 * Blocking: run it off the main thread. Returns null when the fetch fails.
	 */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		// Coordinates are appended with Java's default double formatting, so a latitude of 48.5 is
		// written as 48.5; mode is added as given.
		String url = "http://maps.googleapis.com/maps/api/directions/xml?origin="
				+ start.latitude + "," + start.longitude + "&destination="
				+ end.latitude + "," + end.longitude
				+ "&sensor=false&units=metric&mode=" + mode;
		try {
			InputStream in = new URL(InternetManager.serverUrl(url)).openStream();
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(in);
			in.close();
			return doc;
		} catch (Exception e) {
			// Any network or parse failure is logged and reported as null, so callers must check
			// for null before calling getDirection.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The start of every step, then the end of the last one.
	 */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		// getElementsByTagName searches the whole tree, so the steps of every leg and route are
		// taken in document order.
		NodeList steps = doc.getElementsByTagName("step");
		for (int i = 0; i < steps.getLength(); i++) {
			Element step = (Element) steps.item(i);
			points.add(point(step, "start_location"));
			// Only the last step adds its end location; every other step contributes just its
			// start. Three steps give 4 points, and no steps give an empty list.
			if (i == steps.getLength() - 1) {
				points.add(point(step, "end_location"));
			}
		}
		return points;
	}

	private LatLng point(Element step, String tag) {
		// Takes the first matching child. A step without that location, or a location without lat
		// or lng, throws here.
		Element location = (Element) step.getElementsByTagName(tag).item(0);
		return new LatLng(Double.parseDouble(location
				.getElementsByTagName("lat").item(0).getTextContent()),
				Double.parseDouble(location.getElementsByTagName("lng").item(0)
						.getTextContent()));
	}
}
