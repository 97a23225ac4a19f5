package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A lab of the activity-lab list: its resource's id, title, intro, picture and level, and the lab's type (its slug). */
@Serializable
data class ActivityLab(
    @SerialName("id") val labId: String? = null,
    val title: String = "",
    val intro: String = "",
    val type: String = "",
    @SerialName("background_image") val backgroundImage: String = "",
    @SerialName("level_name") val levelName: String? = null,
) : java.io.Serializable
