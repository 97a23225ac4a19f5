/*
 * Serializable progress record for a lab quiz activity whose properties map to snake_case JSON
 * keys through SerialName; the nested data keeps its own name as key.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabQuizProgress(
    @SerialName("activity_id_from_service") val idFromService: String,
    @SerialName("type") val activityType: String,
    @SerialName("seconds_elapsed") val timeSpend: Int,
    @SerialName("resource_from_service") val labId: String,
    val data: ActivityLabQuizProgressData
)
