/*
 * Serializable activity-lab progress record carrying per-prompt attempt entries in data.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabProgressOld(
    @SerialName("activity_id_from_service") val idFromService: String,
    @SerialName("type") val activityType: String,
    @SerialName("seconds_elapsed") val timeSpend: Int,
    @SerialName("resource_from_service") val labId: String,
    val data: List<ActivityLabProgressDataOld>
)
