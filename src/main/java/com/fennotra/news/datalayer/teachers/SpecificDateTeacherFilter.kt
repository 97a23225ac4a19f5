/*
 * Holds the specific-date choices for filtering teachers; every list starts empty, and a default
 * instance is what the repository writes back when clearing this half.
 */
package com.fennotra.news.datalayer.teachers

import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays.WeekDay
import kotlin.time.Duration

data class SpecificDateTeacherFilter(
    val selectedDays: List<WeekDay> = emptyList(),
    val selectedDayTimeSlots: List<Duration> = emptyList(),
    val selectedEveningTimeSlots: List<Duration> = emptyList(),
    val selectedLessonDurations: List<Duration> = emptyList()
)
