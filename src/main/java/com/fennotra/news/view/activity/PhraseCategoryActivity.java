/*
 * Lists the learning categories for one course and, on a tap, opens a word list for the lesson at
 * the tapped position. The course id arrives as the "_id" extra. The tap handler looks up that
 * course's lesson id list and title and passes the entry at the row's position to
 * GenericWordsListActivity. A map button stays hidden until setupMapButton finds named places,
 * then opens NativeMapsActivity. When onResume finds no places it registers two receivers and
 * starts location listening; a places broadcast re-runs setupMapButton, unregisters itself and
 * stops listening, and onPause undoes the rest.
 */
package com.fennotra.news.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotra.news.R;
import com.fennotra.news.VoxyLocationManager;
import com.fennotra.news.comm.DataServiceHelper;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.VoxyProvider;
import com.fennotra.news.persistence.CacheManager;
import com.fennotra.news.view.actionbar.ActionBarActivity;
import com.fennotra.news.view.adapter.PhraseCategoryAdapter;

import java.util.HashMap;
import java.util.Map;

public class PhraseCategoryActivity extends ActionBarActivity {

	/**
	 * Read from the "_id" extra in onCreate, defaulting to 0, and used to select the course row on
	 * every tap.
	 */
	Long courseId = null;
	private Button mapButton;
	private BroadcastReceiver locationUpdateReceiver;
	
	private BroadcastReceiver locationsUpdateReceiver;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learningcategories);
		
		ListView listview = (ListView) findViewById(R.id.categoryList);
		
		// The title is replaced only when a non-empty title extra is given; otherwise the default
		// title stays, and that is what the analytics event below records.
		if(getIntent().getStringExtra("title") != null && getIntent().getStringExtra("title").length() > 0)
			setTitle(getIntent().getStringExtra("title"));
		
		Map<String, String> values = new HashMap<String, String>();
		
		values.put("Category", getTitle().toString());
		// FROMMAP picks the analytics event for this opening of the screen: POI_Clicked when true,
		// Phrase_Course otherwise.
		if(getIntent().getBooleanExtra("FROMMAP", false)){
			 localyticsSession.tagEvent("POI_Clicked", values);
		}
		else{
			localyticsSession.tagEvent("Phrase_Course", values);
		}
		
		courseId = getIntent().getLongExtra("_id", 0);
		
		// Rows come from the learningcategories string array, so a row's position, not its text,
		// links it to a lesson id.
		listview.setAdapter(new PhraseCategoryAdapter(this,R.layout.simple_list_item_1,getResources().getStringArray(R.array.learningcategories)));
		
		listview.setClickable(true);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				String [] columns = new String[]{"lesson_ids","title"};
		        // courseId is a Long, so the concatenated selection holds only its decimal digits
		        // and possibly a minus sign.
		        String selection = "_id = " + courseId.toString();
		        Cursor courseCursor = getContentResolver().query(VoxyProvider.COURSES_URI, columns, selection, null, null);
		        
		        // With no matching course, the tap does nothing beyond closing the cursor.
		        if(courseCursor.moveToNext()) {
		        	try {
			        	String selectedTitle = getTitle().toString();
			        	
			        	// The tapped row's text1 view supplies the screen title when it exists;
			        	// otherwise the current activity title is kept.
			        	if(view!=null && view.findViewById(R.id.text1)!=null)
			        	{
			        		TextView textView = (TextView) view.findViewById(R.id.text1);
			        		selectedTitle = textView.getText().toString();
			        	}
			        	
			        	// lesson ids are stored as a bracketed, comma separated list
			        	String ids = courseCursor.getString(0);
			        	ids = ids.replace("[", "");
			        	ids = ids.replace("]", "");
			        	
			        	// Example: "[12,15,20]" becomes "12,15,20" and splits into three ids, so
			        	// tapping position 1 sends "15". A position past the end of the list
			        	// throws, the catch logs it, and no screen opens.
			        	String [] idlist = ids.split(",");
		        	
		        	Intent i1 = new Intent(view.getContext().getApplicationContext(),GenericWordsListActivity.class);
		        	
		        	i1.putExtra("lesson_ids", idlist[position]);
		        	i1.putExtra("title", courseCursor.getString(1));
		        	// The "title" extra carries the course title from the cursor, and
		        	// "SCREEN_TITLE" carries the label chosen above.
		        	i1.putExtra("SCREEN_TITLE", selectedTitle);
		        	courseCursor.close();
		        	startActivity(i1);
		        	
		        } catch (Exception e) {
		        	Utility.voxyLog(e.toString());
		        }
		        }
		        courseCursor.close();
			}

			
		});
		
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
	protected void onResume() {		
		super.onResume();
		// Receivers and location listening start only when setupMapButton finds no stored places;
		// if the button is already shown, neither is started.
		if(!setupMapButton()) {
			registerReceivers();
			VoxyLocationManager.getInstance().startLocationListener();
		}
	}
	
	
	
	/**
	 * Counts place rows with a non-empty name, the same filter the map uses for pins. With at
	 * least one, it labels and shows the map button, logs the count and opens the map tutorial on
	 * the first map visit. Returns whether the button was shown.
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
        
        if(placeCursor != null)
			placeCursor.close();
        
        if(places_count > 0) {
        	
			Map<String, String> values = new HashMap<String, String>();
			values.put("poi_count",Integer.toString(places_count));
			 localyticsSession.tagEvent("POI_Successful", values);
			
        	// Example: three named places give the label "3 " followed by the lessons string.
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
	protected void onPause() {
		// The places receiver may already have unregistered itself after firing; the resulting
		// exception is only logged.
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
	
	
	private void registerReceivers() {
		
		if(locationsUpdateReceiver == null)
        	locationsUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                	try {
                		// One-shot: after refreshing the button, the receiver removes itself and
                		// stops location listening, so only the first places broadcast after a
                		// resume is handled.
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
                	// Missing coordinate extras default to 0.
                	DataServiceHelper.getInstance().getLifeSkills(intent.getDoubleExtra("lat", 0d), intent.getDoubleExtra("long", 0d));
                }
            };
        IntentFilter updatePlacesintentFilter = new IntentFilter("BROADCAST_REFRESH_LOCATION");
        registerReceiver(locationUpdateReceiver, updatePlacesintentFilter, Context.RECEIVER_NOT_EXPORTED);
	}
	
}
