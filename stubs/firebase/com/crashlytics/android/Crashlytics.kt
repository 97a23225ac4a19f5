// Stand-in for Fabric's Crashlytics (the older crash reporter; it needs its servers, so it can't be
// had here): records nothing, as FirebaseCrashlytics here.
package com.crashlytics.android

object Crashlytics {
    @JvmStatic fun setString(key: String, value: String?) {}
    @JvmStatic fun logException(throwable: Throwable) {}
}
