// Stand-in for Google Maps v1 (see MapActivity): a layer over the map.
package com.google.android.maps;

public abstract class Overlay {
}
