/*
 * Shows care centers fetched from a web service as map markers and lets the user open driving
 * directions to one. onCreate sets up the header and progress dialog, then starts locationget.
 * That task posts the language type, parses the centers into Locationlist and, on success, checks
 * location settings to start listening for the device's position. initialiseMap then centers the
 * map, adds one marker per center and moves the camera to the first center after sorting by
 * distance. Tapping a marker's info window builds a directions URL from the stored device point to
 * that marker and opens DriveToLocation with it.
 */
package com.nordero.ui.locate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;
import com.nordero.adapter.MyInfoWindowAdapter;
import com.nordero.constants.IAPIConstants;
import com.nordero.constants.IAppAccountConstants;
import com.nordero.constants.IResultConstants;
import com.nordero.constants.IUrlConstants;
import com.nordero.manager.AlertManager;
import com.nordero.manager.AppPreferenceManager;
import com.nordero.manager.CustomProgressDialog;
import com.nordero.manager.Headermanager;
import com.nordero.manager.InternetManager;
import com.nordero.manager.SlidingManager;
import com.nordero.manager.Utils;
import com.nordero.model.LocationModel;
import com.nordero.slidinglib.SlidingMenu;
import com.jalmeno.medcare.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

public class Location extends FragmentActivity implements LocationListener,
		IAPIConstants, IUrlConstants, IResultConstants, IAppAccountConstants,
		View.OnClickListener, GoogleMap.OnInfoWindowClickListener
{
	private Activity activity;
	InternetManager manager;

	private GoogleMap map;
	MarkerOptions markerOptions;
	private RelativeLayout header;
	private Headermanager headermanager;

	private LocationManager lm;

	private GeoPoint srcGeoPoint;
	private GeoPoint destGeoPoint;

	// flag for GPS status
	boolean isGPSEnabled;
	// flag for network status
	boolean isNetworkEnabled;
	// flag for whether a location provider is available
	boolean canGetLocation;

	/**
	 * Passed as the minimum distance in meters between location updates, so an update needs a move
	 * of at least 1000 m.
	 */
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 1000;

	// The minimum time between updates in milliseconds
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 5;

	// FOR WEBSERVICE
	private CustomProgressDialog mProgressDialog;
	SlidingManager slidingManager;

	/**
	 * Shared between GetRouteTask's background step, which fills document, and its post step,
	 * which reads the route points from it.
	 */
	GMapV2GetRouteDirection v2GetRouteDirection;
	Document document;
	/**
	 * Filled by locationget on a worker thread and read on the UI thread after it finishes.
	 * getDestinationLatiLong reorders it in place, so the index order differs from the server
	 * order once the map is set up.
	 */
	ArrayList<LocationModel> Locationlist = new ArrayList<LocationModel>();
	private ImageView splitImage;
	private Intent intent;
	/**
	 * The device point used for distances, the initial camera position and directions URLs; it
	 * stays at 0,0 until a last known location or an update arrives.
	 */
	private double lattitude = 0;
	private double longitude = 0;
	private boolean isGetLocation = true;
	private String response = "";
	/**
	 * Set by locationget when the device is offline, the post throws or the JSON can't be parsed;
	 * onPostExecute then shows the common error toast.
	 */
	private boolean isException = false;
	/**
	 * Colored green in initialiseMap.
	 */
	private PolylineOptions path = new PolylineOptions();
	private static List<Overlay> mOverlays;
	private LatLng plot;
	double src_lat = 0, src_long = 0;
	Document doc = null;
	/**
	 * Static, so it is shared by every instance of this activity and outlives any single one.
	 */
	static LatLng DESTINATION;
	double dest_lat;
	double dest_long;
	Iterable<LatLng> iterable;
	SlidingMenu slidingMenu;

	protected boolean isRouteDisplayed()
	{
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);
		activity = this;

		initialiseUI();

		// Without a connection the activity closes right after a toast, and the fetch task never
		// starts.
		if (Utils.checkInternet(activity))
		{
			new locationget().execute();
		}
		else
		{
			AlertManager.toast(getString(R.string.Internet_check),activity);
			finish();
		}

	}

	/**
	 * INITIALISATION UI COMPONENTS
	 */
	private void initialiseUI()
	{

		header = (RelativeLayout) findViewById(R.id.relativeHeader);
		headermanager = new Headermanager(activity, getResources().getString(
				R.string.location));
		headermanager.getHeader(header, 1);
		// The dialog is created here and kept in mProgressDialog, so locationget can show it
		// before the request and dismiss it afterward.
		mProgressDialog = CustomProgressDialog.show(activity, true);

		CustomProgressDialog.loadingTxt.setText(getResources().getString(
				R.string.loading));

		splitImage = headermanager.getLeftButton();
		splitImage.setOnClickListener(this);
		headermanager.setButtonLeftSelector(R.drawable.split_icon,
				R.drawable.split_icon_pressed);

	}

	@Override
	public void onClick(View v)
	{

		if (v == splitImage)
		{
			finish();
		}
	}

	private class locationget extends AsyncTask<String, Void, String>
	{

		@Override
		protected String doInBackground(String... params)
		{

			// Connectivity is checked again on the worker thread; being offline at this point only
			// sets isException, and the response stays empty.
			if (Utils.checkInternet(activity))
			{
				// The request body has a single field, language_type, taken from the stored
				// language preference.
				String[] name =
					{ "language_type" };
				String[] value =
					{ String.valueOf(AppPreferenceManager
							.getlanguagetype(activity)) };

				manager = new InternetManager("https://clinics.example/api/users/centerlist");
				try
				{
					response = manager.commonPostData("https://clinics.example/api/users/centerlist", name,
							value);
					System.out
							.println("Api Class Response within doinbackground"
									+ response);
				}
				catch (Exception e1)
				{
					// If the post throws, response keeps the empty string set in onPreExecute, so
					// the JSON parse below fails as well.
					isException = true;
					e1.printStackTrace();
				}
				System.out.println("Response of locationAPI" + response);
				if (response != null)
				{
					System.out.println("RESSSSS=" + response);
					try
					{
						JSONObject obj = new JSONObject(response);
						JSONArray centerArray = obj.getJSONArray("response");

						// Each element of the "response" array becomes one LocationModel. A
						// missing or mistyped key throws, which stops the loop but leaves the
						// centers already added in the list.
						for (int i = 0; i < centerArray.length(); i++)
						{
							System.out.println("Within JSON Array");
							JSONObject Object = centerArray.getJSONObject(i);
							LocationModel locationModel = new LocationModel();
							locationModel.setLatitude(Object.getDouble("lat"));
							locationModel.setLongitude(Object
									.getDouble("lng"));
							locationModel.setType(Object.getString("type"));
							locationModel.setAboutus("aboutus");
							locationModel.setDesc(Object.getString("title"));
							locationModel.setClinicType(Object
									.getString("clinic_type"));
							Locationlist.add(locationModel);
						}

					}
					catch (JSONException e1)
					{
						isException = true;
						e1.printStackTrace();
					}
					System.out.println("LocationList size:"
							+ Locationlist.size());

				}

			}
			else
			{
				isException = true;
			}

			// Returns the shared response field, so onPostExecute gets the same text as result.
			return response;
		}

		@Override
		protected void onPreExecute()

		{
			super.onPreExecute();

			// Resetting response and isException lets each run start from an empty reply and no
			// error.
			response = "";
			mProgressDialog.show();
			isException = false;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);

			mProgressDialog.dismiss();
			System.out.println("Within asyntask::res" + response);
			// With no error, an empty reply shows the internet toast, and a non-empty reply moves
			// on to the location settings check.
			if (!isException)
			{
				if (result.equals(""))
				{
					AlertManager
							.toastShort(
									activity.getResources().getString(
											R.string.Internet_check),
									activity);

				}
				else
				{
					CheckEnableGPS();
				}

			}
			else
				AlertManager
						.toastShort(
								activity.getResources().getString(
										R.string.common_error_message),
								activity);

			// Runs whatever the outcome, so the map appears even when the list is empty or only
			// partly parsed.
			initialiseMap();
		}
	}

	/**
	 * Stores each center's distance from the device's point (lattitude, longitude) and sorts
	 * Locationlist in place by LocationModel's natural order. Entry 0 is then returned and also
	 * kept in DESTINATION, dest_lat and dest_long. Returns null when the list is empty.
	 */
	public LatLng getDestinationLatiLong()
	{
		LatLng latLng1 = null;
		if (Locationlist.size() > 0)
		{
			for (int i = 0; i < Locationlist.size(); i++)
			{
				Log.v("LOG", "Distance src_lat " + src_lat);
				Log.v("LOG", "Distance src_long " + src_long);
				Log.v("LOG",
						"Distance Latitude"
								+ Locationlist.get(i).getLatitude());
				Log.v("LOG",
						"Distance Longitude"
								+ Locationlist.get(i).getLongitude());
				Log.v("LOG",
						"Distance String"
								+ (distance(Locationlist.get(i).getLatitude(),
										Locationlist.get(i).getLongitude(),
										lattitude, longitude)));
				Locationlist.get(i)
						.setDistance(
								distance(Locationlist.get(i).getLatitude(),
										Locationlist.get(i).getLongitude(),
										lattitude, longitude));
				Log.v("LOG",
						"Distance in model" + Locationlist.get(i).getDistance());

			}

		}

		Collections.sort(Locationlist);
		if (Locationlist.size() > 0)
		{
			for (int i = 0; i < Locationlist.size(); i++)
			{

				Log.v("LOG",
						"Distance in after sort"
								+ Locationlist.get(i).getDistance() + "lat"
								+ Locationlist.get(i).getLatitude() + "long"
								+ Locationlist.get(i).getLongitude());

				// Every pass writes the same entry 0, so the result is the first center after
				// sorting, whatever the list length.
				if (Locationlist.size() > 0)
				{
					DESTINATION = new LatLng(
							Locationlist.get(0).getLatitude(),
							Locationlist.get(0).getLongitude());
					dest_lat = Locationlist.get(0).getLatitude();
					dest_long = Locationlist.get(0).getLongitude();

					latLng1 = new LatLng(dest_lat, dest_long);

				}
			}
			return latLng1;
		}
		return latLng1;
		
	}

	private void CheckEnableGPS()
	{
		System.out.println("enterrrrrrrr");
		// LOCATION_PROVIDERS_ALLOWED holds the enabled providers as a comma-separated string. An
		// empty value means none are enabled, so the user gets the GPS settings alert instead of
		// location updates.
		String provider = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		if (!provider.equals(""))
		{
			startListeningLocation();

		}
		else
		{
			Utils.alertGps(this,
					getResources().getString(R.string.gps_settings));

		}
	}

	private void startListeningLocation()
	{
		lm = (LocationManager) this.getSystemService(LOCATION_SERVICE);

		// getting GPS status
		isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

		// getting network status
		isNetworkEnabled = lm
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// With neither provider enabled nothing is requested, and canGetLocation is left
		// unchanged.
		if (!isGPSEnabled && !isNetworkEnabled)
		{
			// no network provider is enabled
		}
		else
		{
			this.canGetLocation = true;
			// First get location from Network Provider
			if (isNetworkEnabled)
			{
				// Updates reach this activity's onLocationChanged no more often than every 5
				// minutes (1000 * 60 * 5 = 300000 ms) and only after a 1000 m move.
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
						MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES,
						this);

				android.location.Location location = lm
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null)
				{
					lattitude = location.getLatitude();
					longitude = location.getLongitude();
				}

			}

			// if GPS Enabled get lat/long using GPS Services
			if (isGPSEnabled)
			{

				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,
						MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES,
						this);

				// GPS is read after the network provider, so when both have a last known fix the
				// GPS one overwrites the point.
				android.location.Location location = lm
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null)
				{
					lattitude = location.getLatitude();
					longitude = location.getLongitude();
				}
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// lm is set only once startListeningLocation has run; removing updates here stops
		// callbacks into a destroyed activity.
		if (lm != null)
			lm.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(android.location.Location location)
	{

		// A live update moves the device's point too, which the nearest center and the
		// directions URL read.
		src_lat = location.getLatitude();
		src_long = location.getLongitude();
		lattitude = src_lat;
		longitude = src_long;

	}

	@Override
	public void onProviderDisabled(String provider)
	{

	}

	@Override
	public void onProviderEnabled(String provider)
	{

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{

	}

	private void initialiseMap()
	{
		// Before any fix, lattitude and longitude are still 0, so the camera starts at 0,0.
		LatLng latLng = new LatLng(lattitude, longitude);

		LatLng STARTPOINT = new LatLng(latLng.latitude, latLng.longitude);
		
		System.out.println("latttttttttt" + src_lat);
		System.out.println("longgggggg" + src_long);

		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		// Set here, but getInfoContents replaces this listener with its own each time an info
		// window's contents are built.
		map.setOnInfoWindowClickListener(this);

		// Moves to zoom 10 at the device point, then animates to zoom 10 over 2000 ms.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(STARTPOINT, 10));
		map.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
		
		path.color(Color.GREEN);

		map.setMyLocationEnabled(true);
		map.setTrafficEnabled(false);
		
		setMapPin(map);
		// Markers are added before sorting, so they follow the server order. The camera then jumps
		// to the first center after sorting, at zoom 10.
		LatLng nearest = getDestinationLatiLong();
		if (nearest != null)
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(nearest, 10));
	}

	private void setMapPin(GoogleMap map)
	{
		for (int i = 0; i < Locationlist.size(); i++)
		{
			MarkerOptions markerOptions = new MarkerOptions();

			LatLng plot = new LatLng(Locationlist.get(i).getLatitude(),
					Locationlist.get(i).getLongitude());
			markerOptions.position(plot);
			System.out.println("Plot: Count" + i);
			System.out.println("Plot: Latitude" + Locationlist.get(i).getLatitude());
			System.out.println("Plot: Longitude" + Locationlist.get(i)
					.getLongitude());
			System.out.println("Plot: Type" + Locationlist.get(i).getClinicType());
			System.out.println("Plot: LocationId" + Locationlist.get(i)
					.getLocationId());
			System.out.println("Plot: Desc" + Locationlist.get(i).getDesc());
			
			
			
			// The clinic type picks the icon and title. Any other value still gets a marker at its
			// position, with no title and the default icon.
			if (Locationlist.get(i).getClinicType().equals("Hospital"))
			{
				markerOptions.title(Locationlist.get(i).getDesc());
				markerOptions.icon(BitmapDescriptorFactory.
						fromResource(R.drawable.hospital));
			}

			else if (Locationlist.get(i).getClinicType().equals("Medical"))
			{
				markerOptions.title(Locationlist.get(i).getDesc());
				markerOptions.icon(BitmapDescriptorFactory.
						fromResource(R.drawable.medical));
			}
			else if (Locationlist.get(i).getClinicType().equals("Pharmacy"))
			{
				markerOptions.title(Locationlist.get(i).getDesc());
				markerOptions.icon(BitmapDescriptorFactory.
						fromResource(R.drawable.pharmacies));
			}
			
			map.addMarker(markerOptions);
		}
		
		// Returning null from getInfoWindow tells the map to keep its default frame and fill it
		// with the view from getInfoContents.
		map.setInfoWindowAdapter(new MyInfoWindowAdapter() {
			
			@Override
			public View getInfoWindow(Marker arg0) {
				return null;
			}
			
			@Override
			public View getInfoContents(final Marker aMarker) {
				 final View v = getLayoutInflater().inflate(R.layout.info_window_layout, null);
				TextView title = (TextView) v.findViewById(R.id.textViewTitle);
				title.setText(aMarker.getTitle());
				
				// Each time a window's contents are built, the map's click listener is replaced by
				// one bound to aMarker, so the next info window click opens directions to that
				// marker's position.
				map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
					
					@Override
					public void onInfoWindowClick(Marker marker) {
						// saddr is the stored device point, daddr is the marker, and dirflg=d asks
						// for driving. For example, a device at 10.5,76.2 and a marker at
						// 10.6,76.3 give saddr=10.5,76.2&daddr=10.6,76.3.
						String url="http://google.com/maps?" +
							      "f=d&source=s_d" +
							      "&saddr="+lattitude+","+longitude+
							      "&daddr="+aMarker.getPosition().latitude+","+aMarker.getPosition().longitude+
							      "&hl=en&t=m&dirflg=d";
						System.out.println("url of direction"+url);
								Intent in = new Intent(Location.this, DriveToLocation.class);
								in.putExtra("urlOfDirection",url);
								startActivity(in);
					}
				});
				
				return v;
			}
		});
		

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A LOGOUT result from a child is passed on with setResult and this screen closes too, so
		// the result keeps propagating to whatever started this activity.
		if (resultCode == LOGOUT)
		{
			setResult(LOGOUT);
			finish();
		}

	}

	private float distance(double lat1, double lon1, double lat2, double lon2)
	{
		android.location.Location loc1 = new android.location.Location("");
		loc1.setLatitude(lat1);
		loc1.setLongitude(lon1);
		System.out.println("checklat1" + lat1 + "lon1" + lon1 + "lat2" + lat2
				+ "lon2" + lon2);
		android.location.Location loc2 = new android.location.Location("");
		loc2.setLatitude(lat2);
		loc2.setLongitude(lon2);

		// distanceTo gives the distance in meters as a float, so the argument order does not
		// change it; for example, 0,0 to 1,0 is about 110.6 km.
		return loc2.distanceTo(loc1);
	}

	private double deg2rad(double deg)
	{
		// Multiplies by π/180, so 180 gives π and 90 gives π/2.
		return (deg * Math.PI / 180.0);
	}

	private double rad2deg(double rad)
	{
		// The inverse of deg2rad: π gives 180.
		return (rad * 180.0 / Math.PI);
	}

	/**
	 * Fetches a driving route between two points off the UI thread through
	 * GMapV2GetRouteDirection, then redraws the map with the route and every center.
	 */
	private class GetRouteTask extends AsyncTask<String, Void, String>
	{

		String response = "";
		LatLng fromPosition;
		LatLng toPosition;

		public GetRouteTask(LatLng fromPosition, LatLng toPosition)
		{
			this.fromPosition = fromPosition;
			this.toPosition = toPosition;
		}

		@Override
		protected void onPreExecute()
		{

		}

		@Override
		protected String doInBackground(String... urls)
		{
			v2GetRouteDirection = new GMapV2GetRouteDirection();
			document = v2GetRouteDirection.getDocument(fromPosition,
					toPosition, "driving");
			// Set to "Success" once getDocument returns, so onPostExecute goes on to draw whenever
			// no exception escaped the background step.
			response = "Success";
			return response;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Clearing removes every marker, including the type-specific ones from setMapPin; the
			// loop below re-adds all centers with the medical icon and title.
			map.clear();
			if (response.equalsIgnoreCase("Success"))
			{
				ArrayList<LatLng> directionPoint = v2GetRouteDirection
						.getDirection(document);

				PolylineOptions rectLine = new PolylineOptions().width(3).color(
						Color.RED);

				for (int i = 0; i < directionPoint.size(); i++)
				{
					rectLine.add(directionPoint.get(i));
				}
				map.addPolyline(rectLine);
				for (int i = 0; i < Locationlist.size(); i++)
				{

					markerOptions = new MarkerOptions();

					plot = new LatLng(Locationlist.get(i).getLatitude(),
							Locationlist.get(i).getLongitude());
					markerOptions.position(plot);
					System.out.println("Plot:" + i);
					markerOptions
							.title(activity
									.getString(R.string.medicaldiagnocenter));
					markerOptions.icon(BitmapDescriptorFactory.
							fromResource(R.drawable.medical));
					map.addMarker(markerOptions);
				}
			}
		}
	}

	

	@Override
	public void onInfoWindowClick(Marker marker)
	{
		// Builds the same driving-directions URL as the listener in getInfoContents, from the
		// device point to the clicked marker, and opens DriveToLocation with it.
		String url="http://google.com/maps?" +
			      "f=d&source=s_d" +
			      "&saddr="+lattitude+","+longitude+
			      "&daddr="+marker.getPosition().latitude+","+marker.getPosition().longitude+
			      "&hl=en&t=m&dirflg=d";
		System.out.println("url of direction"+url);
		Intent in = new Intent(Location.this, DriveToLocation.class);
		in.putExtra("urlOfDirection",url);
		startActivity(in);

	}

}
