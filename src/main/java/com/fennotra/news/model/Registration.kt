package com.fennotra.news.model

/** Answer to sign-in and register: the user's preferences, and the first-use flow while it is pending. */
class Registration {
    @JvmField var prefs: Preferences? = null
    @JvmField var fue: Fue? = null
}
