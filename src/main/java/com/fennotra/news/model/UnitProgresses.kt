/*
 * Holds one unit's progress record for a user and track, with JSON keys mapped through
 * SerializedName.
 */
package com.fennotra.news.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UnitProgresses : Serializable {

    @SerializedName("unit_id")
    var unitId: Int = 0

    var user: Int = 0

    var status: String? = null

    @SerializedName("track_id")
    var trackId: String? = null

    var id: String? = null
}
