// Stand-in for Google Maps v1 (com.google.android.maps), which is not served: the members the
// old map screen calls. No map is drawn.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
