package com.fennotra.news.model

import java.io.Serializable

/** One active track (unit) of the user. */
class TrackSummary : Serializable {
    var id: String = ""
}
