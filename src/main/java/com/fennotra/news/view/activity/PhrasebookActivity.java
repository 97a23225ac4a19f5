/*
 * Hosts the phrasebook category list fragment and a map button, and opens PhrasebookSubActivity
 * for a chosen category. Each onResume reinitialises the fragment, registers two receivers and
 * starts location listening. A location broadcast unregisters its receiver and passes the
 * coordinates to DataServiceHelper.getLifeSkills. A places broadcast unregisters its receiver,
 * runs setupMapButton to count named places and show the button, then stops listening. onPause and
 * onStop both unregister the receivers and log any failure.
 */
package com.fennotra.news.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.fennotra.news.R;
import com.fennotra.news.VoxyLocationManager;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.persistence.CacheManager;
import com.fennotra.news.view.actionbar.ActionBarFragmentActivity;
import com.fennotra.news.view.fragment.PhrasebookListFragment;

import java.util.HashMap;
import java.util.Map;

public class PhrasebookActivity extends ActionBarFragmentActivity implements PhrasebookListFragment.OnCategorySelectedListener{

	private Button mapButton;
	private BroadcastReceiver locationUpdateReceiver;
	
	private BroadcastReceiver locationsUpdateReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		setTitle(getResources().getString(R.string.phrasebookTitle));
		
		setContentView(R.layout.phrasebook_list_fragment);
		
		// The button is only wired here; it becomes visible once setupMapButton finds places.
		mapButton = (Button) findViewById(R.id.mapButton);
		
		View.OnClickListener mapClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				localyticsSession.tagEvent("POI_Banner");
				Intent intent = new Intent(v.getContext().getApplicationContext(), NativeMapsActivity.class);
				startActivity(intent);
			}
			
		};
		
		mapButton.setOnClickListener(mapClickListener);
	}
	

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.payment_menu, menu);
    
            return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		((PhrasebookListFragment) getSupportFragmentManager().findFragmentById(R.id.lesson_list_fragment)).reInit();
		
		// Receivers are registered on every resume without checking stored places first, so the
		// map button here appears only after a places broadcast.
		registerReceivers();		
		VoxyLocationManager.getInstance().startLocationListener(); 
	}
	
	/**
	 * Counts place rows with a non-empty name. If any exist, it shows the map button labelled with
	 * the count, logs POI_Successful and opens the tutorial on a first map visit. Returns true
	 * when the button was shown.
	 */
	private boolean setupMapButton() {
		
		
		boolean locationsLoaded = false;
		
		String [] columns = new String[]{
				"longitude",
				"latitude",
				"name",
				"classifiers_category",
				"courseid",
				"course_image"
		};
		int places_count = 0;
        Cursor placeCursor = getContentResolver().query(VoxyProvider.PLACES_URI, columns, null, null, null);
        while (placeCursor.moveToNext()) {
        	if(placeCursor.getString(2) != null && placeCursor.getString(2).length()> 0)
        		places_count++;
        }
        
        if(placeCursor != null) {
			placeCursor.close();
        }
        
        if(places_count > 0) {
        	
			
        	
			Map<String, String> values = new HashMap<String, String>();
			
			values.put("poi_count",Integer.toString(places_count));
			 localyticsSession.tagEvent("POI_Successful", values);
			
        	// Example: five named places label the button "5 " followed by the lessons string.
        	mapButton.setText(Integer.toString(places_count) +" "+getResources().getString(R.string.lessons));
			mapButton.setVisibility(View.VISIBLE);
			if(CacheManager.getInstance().isFirstMapVisit()){
        		Intent intent=new Intent(getApplicationContext(),MapTutorialActivity.class);
        		startActivity(intent);
        	}
			locationsLoaded = true;
		}
        
        return locationsLoaded;
	}
	
	
	@Override
	public void onCategorySelected(long id, String title) {
		
		// The "title" extra becomes PhrasebookSubActivity's title in its onCreate.
		Intent i = new Intent(getApplicationContext(), PhrasebookSubActivity.class);
		i.putExtra("_id", id );
		i.putExtra("title", title);
		startActivity(i);
	}


	
	
//	TO HANDLE THE MENU CLICK ACTION 
	@Override
	public boolean onMenuItemSelected(int featureId,
			MenuItem item){
		// Items the superclass does not handle open the map, and true is returned in every case,
		// so every selection counts as handled.
		if(!super.onMenuItemSelected(featureId, item)){
			Intent intent = new Intent(getApplicationContext(), NativeMapsActivity.class);
			startActivity(intent);
		}
		return true;
	}
	
	private void registerReceivers() {
		
		if(locationsUpdateReceiver == null)
        	locationsUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                	try {
	                	// The receiver removes itself before refreshing the button, so each
	                	// registration handles one places broadcast; the later unregister finds it
	                	// gone and only logs the exception.
	                	try {
	                		unregisterReceiver(this);
	                	} catch (Exception e) {
	                		Utility.voxyLog(e.toString());
	                	}
						setupMapButton();
					} catch (Exception e) {
						Utility.voxyLog(e.toString());
					}
                	try {
                		unregisterReceiver(this);
                	} catch (Exception e) {
                		Utility.voxyLog(e.toString());
                	}
                	VoxyLocationManager.getInstance().stopLocationListening();
                }
            };
        IntentFilter locationsUpdateintentFilter = new IntentFilter("BROADCAST_REFRESH_PLACES");
        registerReceiver(locationsUpdateReceiver, locationsUpdateintentFilter, Context.RECEIVER_NOT_EXPORTED);
        
        if (locationUpdateReceiver == null)
        	locationUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                	// Unregistering first makes the location receiver one-shot per resume, so only
                	// the first location broadcast reaches getLifeSkills.
                	try {
                		unregisterReceiver(this);
                	} catch (Exception e) {
                		Utility.voxyLog(e.toString());
                	}
                	DataServiceHelper.getInstance().getLifeSkills(intent.getDoubleExtra("lat", 0d), intent.getDoubleExtra("long", 0d));
                }
            };
        IntentFilter updatePlacesintentFilter = new IntentFilter("BROADCAST_REFRESH_LOCATION");
        registerReceiver(locationUpdateReceiver, updatePlacesintentFilter, Context.RECEIVER_NOT_EXPORTED);
	}
	
    @Override
    protected void onStop() {
    	super.onStop();
    	// onPause runs before onStop and has normally unregistered both receivers already, so
    	// these calls usually throw and are only logged.
    	try {
	    	unregisterReceiver(locationsUpdateReceiver);
    	}
    	catch(Exception e) {
    		Utility.voxyLog(e.toString());
    	}
    	try {
	    	unregisterReceiver(locationUpdateReceiver);
    	}
    	catch(Exception e) {
    		
    		Utility.voxyLog(e.toString());
    	}
    }
	@Override
	protected void onPause() {
		// Either receiver may already have removed itself after firing; that exception is logged
		// and pausing continues.
		try {
			unregisterReceiver(locationsUpdateReceiver);
		} catch (Exception e) {
			Utility.voxyLog(e.toString());
		}
		
		try {
			unregisterReceiver(locationUpdateReceiver);
		} catch (Exception e) {
			Utility.voxyLog(e.toString());
		}
		VoxyLocationManager.getInstance().stopLocationListening();
		super.onPause();
	}

}
