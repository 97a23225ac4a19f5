// Stand-in for Google Maps v1, which is not served: a layer of markers, one per item, which a
// subclass hands in through size() and createItem(); a tap on an item reaches onTap.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** The marker anchored at its bottom centre. */
    protected static Drawable boundCenterBottom(Drawable marker) {
        marker.setBounds(-marker.getIntrinsicWidth() / 2, -marker.getIntrinsicHeight(), marker.getIntrinsicWidth() - marker.getIntrinsicWidth() / 2, 0);
        return marker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    /** Reads the items again through size() and createItem(). */
    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    public Item getItem(int position) {
        return items.get(position);
    }

    public Drawable getMarker() {
        return defaultMarker;
    }

    /** A tap on the marker of the item at index. */
    protected boolean onTap(int index) {
        return false;
    }

    /** Taps the marker of the item at index, as a touch on it does. */
    public boolean tap(int index) {
        return onTap(index);
    }
}
