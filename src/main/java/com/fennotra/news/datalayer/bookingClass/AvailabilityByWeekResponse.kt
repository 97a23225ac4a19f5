/*
 * Holds one decoded availability response: a start and end, a page number, per-day entries, a
 * localized interval label, and focus choices with their slugs.
 */
package com.fennotra.news.datalayer.bookingClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is missing. The snake_case JSON keys map
 * to properties through SerialName.
 */
@Serializable
data class AvailabilityByWeekResponse(
    val start: String,
    val end: String,
    val page: Int,
    val days: List<DayResponse>,
    @SerialName("localized_date_interval")
    val localizedDateInterval: String,
    @SerialName("focus_choices")
    val focusChoices: List<String>,
    @SerialName("focus_choice_slugs")
    val focusChoiceSlugs: List<String>
)
