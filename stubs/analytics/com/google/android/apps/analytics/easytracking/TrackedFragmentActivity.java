// Stand-in for Google Analytics v1's EasyTracking base for support-v4 fragment activities, which
// is not served: a plain FragmentActivity that tracks nothing.
package com.google.android.apps.analytics.easytracking;

import android.support.v4.app.FragmentActivity;

public class TrackedFragmentActivity extends FragmentActivity {
}
