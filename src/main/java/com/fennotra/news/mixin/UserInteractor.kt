package com.fennotra.news.mixin

import com.fennotra.news.model.Features
import com.fennotra.news.model.User
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The signed-in user, read from the cache once and kept in memory (so changes such as
 * user.naProgressId stay until the next [recreate]).
 */
object UserInteractor {
    var user: User = Interactors.cacheManager.user
        private set
    var features: Features = Interactors.cacheManager.features
        private set

    val timezoneString: String get() = user.timezone
    val id: Int get() = user.id
    val locale: String get() = user.language
    val email: String get() = user.email

    @JvmName("userId") fun getId() = id
    @JvmName("userLocale") fun getLocale() = locale

    /** A stored token means a session. */
    val isLoggedIn: Boolean get() = Interactors.cacheManager.userToken.isNotEmpty()

    /** The membership ended before today (membershipEndDate is yyyy-MM-dd; blank never expires). */
    val isExpired: Boolean
        get() = user.membershipEndDate.isNotBlank() &&
            runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(user.membershipEndDate)!!.time < Date().time - DAY }
                .getOrDefault(false)

    /** Re-reads user and features from the cache, e.g. after a login or logout. */
    fun recreate() {
        user = Interactors.cacheManager.user
        features = Interactors.cacheManager.features
    }

    /** The needs analysis is done: the user no longer has to take it. */
    fun setNAPassed() {
        user.mustTakeNeedsAnalysis = false
        Interactors.cacheManager.user = user
    }

    private const val DAY = 24 * 60 * 60 * 1000L
}
