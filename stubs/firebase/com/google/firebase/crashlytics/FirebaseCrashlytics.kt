// Stand-in for Firebase Crashlytics (outside code that can't be had here: it needs Google's
// servers and the google-services setup). Records nothing; only the members the app calls.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {}
    fun setUserId(id: String) {}
    fun setCustomKey(key: String, value: String) {}
    fun setCustomKey(key: String, value: Int) {}
    fun log(message: String) {}
    fun recordException(throwable: Throwable) {}

    companion object {
        private val instance = FirebaseCrashlytics()
        @JvmStatic fun getInstance(): FirebaseCrashlytics = instance
    }
}
