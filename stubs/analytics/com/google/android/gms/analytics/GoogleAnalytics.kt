// Stand-in for Google Analytics v4's GoogleAnalytics (play-services-analytics, not usable here):
// the activity reports the older screens send, recording nothing.
package com.google.android.gms.analytics

import android.app.Activity
import android.content.Context

class GoogleAnalytics private constructor() {
    fun reportActivityStart(activity: Activity) {}
    fun reportActivityStop(activity: Activity) {}

    companion object {
        private val instance = GoogleAnalytics()
        @JvmStatic fun getInstance(context: Context) = instance
    }
}
