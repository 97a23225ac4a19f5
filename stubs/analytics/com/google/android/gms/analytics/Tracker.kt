// Stand-in for Google Analytics v4's Tracker (play-services-analytics, not usable here): records nothing.
package com.google.android.gms.analytics

class Tracker {
    fun send(params: Map<String, String>) {}
    fun setScreenName(name: String?) {}
}
