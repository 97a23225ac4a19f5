// Stand-in for Google Analytics v1's EasyTracking activity base, which is not served: a plain
// Activity that tracks nothing.
package com.google.android.apps.analytics.easytracking;

import android.app.Activity;

public class TrackedActivity extends Activity {
}
