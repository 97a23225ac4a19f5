/*
 * Serializable slot with start and end strings plus localized start and end, whose JSON keys are
 * snake_case via SerialName.
 */
package com.fennotra.news.datalayer.bookingClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SlotResponse(
    val start: String,
    val end: String,
    @SerialName("localized_time_start") val localizedTimeStart: String,
    @SerialName("localized_time_end") val localizedTimeEnd: String,
)
