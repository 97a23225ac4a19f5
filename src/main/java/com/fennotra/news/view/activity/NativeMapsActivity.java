/*
 * Shows every named place from the places provider as a pin on a map, then zooms and centres the
 * map so all of them fit. onCreate runs loadLocations once. Each cursor row becomes a GeoPoint in
 * microdegrees, widens the shared min/max bounds fields and is handed with its image address to an
 * ImageLoader. The bounds then set the zoom span and centre. Between onStart and onStop two lazily
 * built receivers are registered, and a location broadcast passes its coordinates to
 * DataServiceHelper.getLifeSkills.
 */
package com.fennotra.news.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.fennotra.news.R;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.persistence.ImageLoader;

public class NativeMapsActivity extends MapActivity {

	private MapView mapView;

	private BroadcastReceiver locationUpdateReceiver;
	
	private BroadcastReceiver locationsUpdateReceiver;
    	
	/**
	 * MapActivity requires this method; returning false reports that this screen draws no route.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	/**
	 * The bounds start inverted, with min at Integer.MAX_VALUE and max at MIN_VALUE, so the first
	 * point sets both ends. If no point is added they stay inverted, and the check after the loop
	 * uses that to skip zooming.
	 */
	int minLatitude=Integer.MAX_VALUE;
    int minLongitude=Integer.MAX_VALUE;
    int maxLatitude=Integer.MIN_VALUE;
    int maxLongitude=Integer.MIN_VALUE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nativegooglemaps);
		
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);	
		new ImageLoader();
		
		loadLocations();
		
	    
	}
	
	 private void loadLocations() {
			
			ImageLoader downloader = new ImageLoader();
			
			String [] columns = new String[]{
					"longitude",
					"latitude",
					"name",
					"classifiers_category",
					"courseid",
					"course_image"
			};
	        // Column order matters because the loop reads by index: 0 longitude, 1 latitude, 2
	        // name, 3 category, 4 course id, 5 image address.
	        Cursor cursor = getContentResolver().query(VoxyProvider.PLACES_URI, columns, null, null, null);
		
			while(cursor.moveToNext()){
					// only places with a name are shown on the map
					if( cursor.getString(2)!=null && cursor.getString(2).length()>0)
					{
					// Any exception from one row is logged by the catch below, so the loop carries
					// on with the next place.
					try {
						// GeoPoint takes latitude first, as integer microdegrees, so a latitude of
						// 40.5 becomes 40500000; the int cast truncates toward zero.
						GeoPoint point = new GeoPoint((int)(cursor.getDouble(1)*1E6),(int)( cursor.getDouble(0)*1E6));
						maxLatitude = Math.max(point.getLatitudeE6(), maxLatitude);
				        minLatitude = Math.min(point.getLatitudeE6(), minLatitude);
				        maxLongitude = Math.max(point.getLongitudeE6(), maxLongitude);
				        minLongitude = Math.min(point.getLongitudeE6(), minLongitude);
						OverlayItem overlayitem = new OverlayItem(point, cursor.getString(2), cursor.getString(3));
						String imgUrl = cursor.getString(5);
						// The overlay item is not added to the map in this method; it is passed,
						// with its image address and course id, to the loader together with the
						// map view.
						downloader.download(imgUrl, mapView, overlayitem, cursor.getString(4));
						
					} catch (Exception e) {
						Utility.voxyLog(e.toString());
					}
					}
				}
			
			cursor.close();
			
			// fit all loaded places into the visible area
			if (maxLatitude >= minLatitude) {
				// Example: latitudes 40500000 and 41000000 give a span of 500000 and a centre of
				// 40750000, and longitude is handled the same way.
				mapView.getController().zoomToSpan(Math.abs(maxLatitude - minLatitude), Math.abs(maxLongitude - minLongitude));
				mapView.getController().animateTo(new GeoPoint( (maxLatitude + minLatitude)/2,  (maxLongitude + minLongitude)/2 ));
			}
				
	}
	
	 private void registerReceivers() {
			
			// Receivers are built only on the first start and then reused, so each stop/start
			// cycle unregisters and re-registers the same objects.
			if (locationUpdateReceiver == null)
	        	locationUpdateReceiver = new BroadcastReceiver() {
	                @Override
	                public void onReceive(Context context, Intent intent) {
	                	// Missing lat or long extras fall back to 0.
	                	DataServiceHelper.getInstance().getLifeSkills(intent.getDoubleExtra("lat", 0d), intent.getDoubleExtra("long", 0d));
	                }
	            };
	        IntentFilter updatePlacesintentFilter = new IntentFilter("BROADCAST_REFRESH_LOCATION");
	        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
	        registerReceiver(locationUpdateReceiver, updatePlacesintentFilter, Context.RECEIVER_NOT_EXPORTED);
	        
	        if(locationsUpdateReceiver == null)
	        	locationsUpdateReceiver = new BroadcastReceiver() {
	                @Override
	                public void onReceive(Context context, Intent intent) {

	                }
	            };
	        IntentFilter locationsUpdateintentFilter = new IntentFilter("BROADCAST_REFRESH_PLACES");
	        registerReceiver(locationsUpdateReceiver, locationsUpdateintentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
	
	    @Override
	    protected void onStart() {
	    	super.onStart();
	    	registerReceivers();
	    }
	
	    @Override
	    protected void onStop() {
	    	super.onStop();
	    	// Unregistering a receiver that is not registered throws IllegalArgumentException; it
	    	// is logged here so onStop still completes.
	    	try {
		    	unregisterReceiver(locationUpdateReceiver);
		    	unregisterReceiver(locationsUpdateReceiver);
	    	}
	    	catch(Exception e) {
	    		Utility.voxyLog(e.toString());
	    	}
	    }
	
}
