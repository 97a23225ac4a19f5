// Stand-in for Google Maps v1, which is not served: a layer of the map view.
package com.google.android.maps;

public abstract class Overlay {
}
