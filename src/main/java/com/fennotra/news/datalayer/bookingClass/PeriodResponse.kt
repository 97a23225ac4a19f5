/*
 * Decodes one named period of a day from JSON, holding its slots plus start and end times as
 * strings, both raw and localized.
 */
package com.fennotra.news.datalayer.bookingClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PeriodResponse(
    val slots: List<SlotResponse>,
    val name: String,
    val start: String,
    val end: String,
    @SerialName("localized_time_start") val localizedTimeStart: String,
    @SerialName("localized_time_end") val localizedTimeEnd: String
)
