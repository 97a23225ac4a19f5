/*
 * Decodes one schedule day from JSON, with snake_case keys mapped through SerialName and the day's
 * periods nested inside it.
 */
package com.fennotra.news.datalayer.bookingClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DayResponse(
    @SerialName("day_number") val dayNumber: String,
    @SerialName("day_abbreviate") val dayAbbreviate: String,
    @SerialName("is_available") val isAvailable: Boolean,
    val periods: List<PeriodResponse>
)
