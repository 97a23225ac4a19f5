package com.fennotra.news.model

import java.io.Serializable

/** A track (unit) with its lessons, handed whole to TrackLoadedEvent subscribers. */
class Track : Serializable {
    var goal: Goal? = null
}
