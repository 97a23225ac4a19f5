// Stand-in for Google Maps v1, which is not served: moves the map's centre and span.
package com.google.android.maps;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        mapView.center = point;
    }

    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        mapView.latitudeSpan = latSpanE6;
        mapView.longitudeSpan = lonSpanE6;
    }
}
