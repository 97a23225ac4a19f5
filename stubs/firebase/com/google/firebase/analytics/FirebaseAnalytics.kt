// Stand-in for Firebase Analytics (outside code that can't be had here: it needs Google's servers
// and the google-services setup). Records nothing; only the members the app calls.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    fun setUserId(id: String?) {}
    fun setUserProperty(name: String, value: String?) {}
    fun logEvent(name: String, params: Bundle?) {}

    companion object {
        private val instance = FirebaseAnalytics()
        @JvmStatic fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
