/*
 * Tests the map of care centres: the markers placed from the server list, their titles and icons,
 * the camera moving to the centre nearest the device, and the directions page opened from an info
 * window. openMap simulates a GPS fix first, then reaches the map screen through the menu's tile
 * "12", so the device position is already known when the screen loads. Other tests cover stopping
 * location updates when the screen is left, Arabic titles, no connection, a server that cannot be
 * reached, and the single-centre detail screen.
 */
package com.nordero.ui.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.jalmeno.medcare.R;
import com.nordero.AppTest;
import com.nordero.constants.TabConstants;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.SlidingManager;
import com.nordero.model.LocationModel;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/** The device is at lat, lng; the map screen opens from the menu's tile 12. */
	private GoogleMap openMap(double lat, double lng) {
		// The fix is simulated before the screen opens so that nearest-centre selection uses this
		// position and not 0,0.
		android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// A bare Activity hosts the menu click, and the activity it then starts is the map screen
		// opened below.
		Activity dashboard = Robolectric.setupActivity(Activity.class);
		new SlidingManager(dashboard).onItemClickEvent(TabConstants.getTabData("12").className);
		Location screen = open(Location.class, shadowOf(dashboard).getNextStartedActivity());
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void centresAreMarkedAndTheCameraGoesToTheNearest() {
		server();
		final GoogleMap map = openMap(26.25, 50.61);
		// The list gives three centres, one per marker, in list order.
		assertTrue(waitFor(() -> map.getMarkers().size() == 3));
		Marker hospital = map.getMarkers().get(0), medical = map.getMarkers().get(1), pharmacy = map.getMarkers().get(2);
		assertEquals("Clinic Main Hospital", hospital.getTitle());
		// The icon follows the centre's type: hospital, medical centre, then pharmacy.
		assertEquals(R.drawable.hospital, hospital.getIconResource());
		assertEquals("Riffa Medical Centre", medical.getTitle());
		assertEquals(R.drawable.medical, medical.getIconResource());
		assertEquals(R.drawable.pharmacies, pharmacy.getIconResource());
		// Seef Pharmacy (26.254, 50.612) is nearest to the device, not Riffa, which is nearest to 0,0.
		assertEquals(26.254, map.getCameraPosition().target.latitude, 1e-9);
	}

	@Test
	public void leavingTheScreenStopsItsLocationUpdates() {
		server();
		final ShadowLocationManager lm = shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE));
		ActivityController<Location> screen = Robolectric.buildActivity(Location.class, new Intent(ctx, Location.class)).setup();
		// Waits until the screen has registered for GPS updates, so that their removal on destroy
		// can be checked.
		assertTrue(waitFor(() -> !lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty()));
		screen.pause().stop().destroy();
		assertTrue(lm.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void arabicTitlesWithLanguageType2() {
		server();
		// Language type 2 switches the marker titles to their Arabic names, checked on marker 1.
		AppPreferenceManager.savelanguagetype(2, ctx);
		final GoogleMap map = openMap(26.12, 50.56);
		assertTrue(waitFor(() -> map.getMarkers().size() == 3));
		assertEquals("مركز الرفاع الطبي", map.getMarkers().get(1).getTitle());
	}

	@Test
	public void tappingAnInfoWindowGivesDirectionsFromTheDevice() {
		server();
		final GoogleMap map = openMap(26.25, 50.61);
		assertTrue(waitFor(() -> map.getMarkers().size() == 3));
		Marker hospital = map.getMarkers().get(0);
		// a live update after the screen opened moves the start point
		android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(26.2);
		fix.setLongitude(50.6);
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Idling delivers the new fix to the screen's listener before the info window is tapped.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TextView window = (TextView) map.getInfoWindowAdapter().getInfoContents(hospital).findViewById(R.id.textViewTitle);
		assertEquals("Clinic Main Hospital", window.getText().toString());
		map.getOnInfoWindowClickListener().onInfoWindowClick(hospital);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DriveToLocation.class.getName(), next.getComponent().getClassName());
		DriveToLocation drive = open(DriveToLocation.class, next);
		// saddr is the latest fix, 26.2,50.6, not the opening one, and daddr is the hospital's
		// position; both go into the directions URL loaded in the WebView.
		assertEquals("http://google.com/maps?f=d&source=s_d&saddr=26.2,50.6&daddr=26.2235,50.5876&hl=en&t=m&dirflg=d",
				shadowOf((WebView) drive.findViewById(R.id.wvMapLoader)).getLastLoadedUrl());
	}

	@Test
	public void withoutConnectionAToastAndTheScreenCloses() {
		server();
		// A null active network makes the connection check fail as the screen is created.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Location screen = open(Location.class, new Intent(ctx, Location.class));
		assertEquals(ctx.getString(R.string.Internet_check), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aFailedListShowsTheErrorAndAnEmptyMap() throws Exception {
		// Binding port 0 and closing it at once yields a local port with nothing listening, so the
		// centre list request fails.
		ServerSocket s = new ServerSocket(0);
		System.setProperty("medcare.server", "http://127.0.0.1:" + s.getLocalPort());
		s.close();
		final GoogleMap map = openMap(26.25, 50.61);
		assertTrue(waitFor(() -> ctx.getString(R.string.common_error_message).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, map.getMarkers().size());
	}

	@Test
	public void detailShowsOneCentre() {
		// The marker title and icon come from type "2", not from the description, so this centre
		// is shown as Pharmacies.
		LocationModel centre = new LocationModel();
		centre.setLatitude(26.13);
		centre.setLongitude(50.555);
		centre.setType("2");
		centre.setDesc("Riffa Medical Centre");
		DetailedView screen = open(DetailedView.class, new Intent(ctx, DetailedView.class).putExtra("Locationlist", centre));
		assertEquals("Riffa Medical Centre", ((TextView) screen.findViewById(R.id.editText1)).getText().toString());
		GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals("Pharmacies", map.getMarkers().get(0).getTitle());
		assertEquals(R.drawable.pharmacies, map.getMarkers().get(0).getIconResource());
		// With one centre, the camera is centred on it.
		assertEquals(26.13, map.getCameraPosition().target.latitude, 1e-9);
	}
}
