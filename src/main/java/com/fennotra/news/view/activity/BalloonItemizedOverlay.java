/*
 * Routes ItemizedOverlay taps to subclasses. onTap looks up the tapped item and hands its index
 * and the item to onBalloonTap, whose return value becomes the tap's result.
 */
package com.fennotra.news.view.activity;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/** Map markers that answer a tap on an item's balloon (its title) through onBalloonTap. */
public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {
	private final MapView mapView;

	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
	}

	protected MapView getMapView() {
		return mapView;
	}

	@Override
	protected boolean onTap(int index) {
		// The subclass's boolean is returned unchanged; true tells the map the tap was handled.
		return onBalloonTap(index, getItem(index));
	}

	protected abstract boolean onBalloonTap(int index, Item item);
}
