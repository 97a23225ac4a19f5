package com.fennotra.news.model

/** Answer to booking a tutoring appointment; prefs carry the updated credits when present. */
class ScheduleResponse {
    @JvmField var prefs: Preferences? = null
}
