package com.fennotra.news.model

import com.google.gson.annotations.SerializedName

/** The user's progress: the units (goals) they have active. */
class UserProgress {
    @SerializedName("active_units")
    var activeUnits: List<Goal>? = null
}
