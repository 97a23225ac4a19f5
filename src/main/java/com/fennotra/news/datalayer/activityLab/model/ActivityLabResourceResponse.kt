/*
 * Describes the JSON shape of an activity lab resource for kotlinx.serialization decoding.
 */
package com.fennotra.news.datalayer.activityLab.model

import com.fennotra.news.model.ActivityLabAvailableType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so absent keys decode to empty strings or an empty list rather than
 * failing.
 */
@Serializable
class ActivityLabResourceResponse(
    val version: String = "",
    @SerialName("id") val labId: String = "",
    val intro: String = "",
    @SerialName("available_types") val availableTypes: List<ActivityLabAvailableType> = emptyList(),
    val title: String = "",
    @SerialName("background_image") val backgroundImage: String = "",
)
