/*
 * Reads the device's position once, at construction, through the system location service. It finds
 * which providers are on and registers itself for updates on the network provider, falling back to
 * GPS only when the network provider is off, then caches that provider's last known fix and removes
 * the registration again. The coordinate getters read from the cached Location, or return 0 when no
 * fix was found. Every listener callback is empty, so updates never change the cached location;
 * only calling getLocation again refreshes it.
 */
package com.jalnono;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Uygulamada sürekli olarak lokasyonu kontrol eden sınıf
 */

public class GpsTracker extends Service implements LocationListener {

	/**
	 * Used to reach the location service, so the constructor must assign it before calling
	 * getLocation.
	 */
	private final Context context;

	boolean gpsEnabled = false; // GPS status
	boolean networkEnabled = false; // network status
	/**
	 * Set to true once either provider is enabled; no shown code sets it back to false.
	 */
	boolean canGetLocation = false;

	Location location;
	double latitude = 0; // latitude
	double longitude = 0; // longitude

	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
	/**
	 * 1000 * 60 * 10 = 600,000 milliseconds, passed as the minimum time between updates, next to
	 * the 10 metre minimum distance.
	 */
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 10; // 10 minute

	protected LocationManager locationManager;

	public GpsTracker(Context context) {
		this.context = context;
		this.location = getLocation();
	}

	public Location getLocation() {
		try {
			locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

			// getting GPS status
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			// With both providers off, no updates are requested and location keeps its earlier
			// value, which is null on the first call.
			if (!gpsEnabled && !networkEnabled) {
				Log.e(MyApplication.logTag,  "GPSTracker getLocation !isGPSEnabled && !isNetworkEnabled");
				// no network provider is enabled
			} else {
				this.canGetLocation = true;
				// First get location from Network Provider
				if (networkEnabled) {
					Log.e(MyApplication.logTag,  "GPSTracker getLocation isNetworkEnabled");
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
							MIN_TIME_BW_UPDATES,
							MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
					if (locationManager != null) {
						location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						// The callbacks are empty, so the registration is not kept.
						locationManager.removeUpdates(this);
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}
				}
				// if GPS Enabled get lat/long using GPS Services
				else if (gpsEnabled) {
					Log.e(MyApplication.logTag,  "GPSTracker getLocation isGPSEnabled");
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
							MIN_TIME_BW_UPDATES,
							MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
					if (locationManager != null) {
						location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						// The callbacks are empty, so the registration is not kept.
						locationManager.removeUpdates(this);
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
						}
					}
				}
			}

		} catch (Exception e) {
			// Any exception, such as a SecurityException when location permission is missing, is
			// logged and swallowed, and the earlier location is returned.
			e.printStackTrace();
			Log.e(MyApplication.logTag,  "GPSTracker getLocation error : " + e.toString());
		}

		return location;
	}

	/**
	 * Returns 0 when no fix was ever obtained, which callers cannot tell apart from a real 0
	 * latitude.
	 */
	public double getLatitude() {
		if (location != null) {
			latitude = location.getLatitude();
		}

		// return latitude
		return latitude;
	}

	public double getLongitude() {
		if (location != null) {
			longitude = location.getLongitude();
		}

		// return longitude
		return longitude;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
