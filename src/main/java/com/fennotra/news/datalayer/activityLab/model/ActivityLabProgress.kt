/*
 * Holds one activity's progress as a serializable record whose JSON keys are set by SerialName.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Changing a SerialName, not a property name, changes the JSON keys.
 */
@Serializable
data class ActivityLabProgress(
    @SerialName("activity_id_from_service")
    val idFromService: String,
    @SerialName("type")
    val activityType: String,
    @SerialName("seconds_elapsed")
    val timeSpend: Int,
    @SerialName("resource_from_service")
    val labId: String,
    @SerialName("data")
    val data: ChallengesData
)
