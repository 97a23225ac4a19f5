/*
 * A map overlay that keeps its items in a list and opens the phrase category screen for a course
 * when an item's balloon is tapped.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class NativeItemizedOverlay extends BalloonItemizedOverlay<OverlayItem> {

	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private String courseId = "";
	public NativeItemizedOverlay(Drawable defaultMarker, MapView mapView, String id) {
		// boundCenterBottom anchors the marker's bottom center on the map point.
		super(boundCenterBottom(defaultMarker), mapView);
		courseId = id;
	}
	
	@Override
	protected OverlayItem createItem(int i) {
	  return mOverlays.get(i);
	}
	
	public int size() {
		return mOverlays.size();
	}

	public void addOverlay(OverlayItem overlay) {
	    mOverlays.add(overlay);
	    // populate is called after every add so the base class reads the new item through size and
	    // createItem.
	    populate();
	}
	
	@Override
	protected boolean onBalloonTap(int index, OverlayItem item) {
		Intent i = new Intent(getMapView().getContext().getApplicationContext(), PhraseCategoryActivity.class);
		i.putExtra("title", item.getTitle());
    	// courseId must hold a decimal long; otherwise parseLong throws NumberFormatException when
    	// a balloon is tapped.
    	i.putExtra("_id", Long.parseLong(courseId));
    	i.putExtra("FROMMAP", true);
    	getMapView().getContext().startActivity(i);
		return true;
	}

}
