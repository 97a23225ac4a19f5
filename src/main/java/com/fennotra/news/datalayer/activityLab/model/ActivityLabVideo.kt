package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.Serializable

/** The video of an activity lab's content, with its copyright source. */
@Serializable
data class ActivityLabVideo(val url: String = "", val source: String = "") : java.io.Serializable
