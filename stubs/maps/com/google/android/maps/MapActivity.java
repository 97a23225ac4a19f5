// Stand-in for Google Maps v1, which is not served: the activity base that hosts a MapView.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
