/*
 * Keeps one shared listener that asks the system location service for fixes from the network and
 * GPS providers, and turns each fix into a broadcast that only this app receives.
 * startLocationListener registers the listener and stopLocationListening removes it, so callers
 * should pair the two; the system calls onLocationChanged in between.
 */
package com.fennotra.news;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.fennotra.news.mixin.Utility;

/**
 * Listens for the device's location while a phrasebook screen wants it, and tells the screens of
 * each fix with a BROADCAST_REFRESH_LOCATION carrying "lat" and "long".
 */
public class VoxyLocationManager implements LocationListener {
	private static VoxyLocationManager instance;

	/**
	 * Creates the instance on first call and returns that same object afterwards.
	 */
	public static VoxyLocationManager getInstance() {
		if (instance == null) {
			instance = new VoxyLocationManager();
		}
		return instance;
	}

	private LocationManager locationManager() {
		return (LocationManager) AppController.getAppContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void startLocationListener() {
		try {
			// Network is asked before GPS, and a provider that is switched off gets no request. A
			// SecurityException, thrown when location permission is missing, leaves the loop, so
			// GPS is skipped if the network request throws.
			for (String provider : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
				if (locationManager().isProviderEnabled(provider)) {
					// Asks for fixes no more than once every 60000 ms (one minute) and only after
					// a move of at least 100 metres.
					locationManager().requestLocationUpdates(provider, 60000, 100, this);
				}
			}
		} catch (SecurityException e) {
			Utility.voxyLog(e.toString());
		}
	}

	public void stopLocationListening() {
		// One call stops both providers, because both were registered with this same listener.
		locationManager().removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		Intent fix = new Intent("BROADCAST_REFRESH_LOCATION");
		// Limits delivery to receivers in this app's package.
		fix.setPackage(AppController.getAppContext().getPackageName());
		fix.putExtra("lat", location.getLatitude());
		fix.putExtra("long", location.getLongitude());
		AppController.getAppContext().sendBroadcast(fix);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
