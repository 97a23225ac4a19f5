/*
 * Defines the four day parts a user can pick from, each bundling a display name resource, a start
 * and end hour taken from DayPartConstants, an icon resource and a lowercase key string.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts

import com.fennotra.news.R

/**
 * Hours are whole numbers on a 24-hour clock, so NIGHT runs from 0 to 6 and MORNING picks up at 7.
 */
enum class DayPart(
    val nameRes: Int,
    val startTime: Int,
    val endTime: Int,
    val iconRes: Int,
    val serverKey: String,
) {
    MORNING(
        R.string.morning,
        DayPartConstants.MORNING_START_TIME,
        DayPartConstants.MORNING_END_TIME,
        R.drawable.ic_morning,
        "morning",
    ),
    AFTERNOON(
        R.string.time_afternoon,
        DayPartConstants.AFTERNOON_START_TIME,
        DayPartConstants.AFTERNOON_END_TIME,
        R.drawable.ic_afternoon,
        "afternoon",
    ),
    EVENING(
        R.string.time_evening,
        DayPartConstants.EVENING_START_TIME,
        DayPartConstants.EVENING_END_TIME,
        R.drawable.ic_evening,
        "evening",
    ),
    NIGHT(
        R.string.night,
        DayPartConstants.NIGHT_START_TIME,
        DayPartConstants.NIGHT_END_TIME,
        R.drawable.ic_night,
        "night",
    ),
}
