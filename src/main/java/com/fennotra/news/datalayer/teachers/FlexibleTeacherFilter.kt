/*
 * Holds the flexible-availability choices for filtering teachers; every list starts empty, so a
 * default instance selects nothing.
 */
package com.fennotra.news.datalayer.teachers

import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPart
import kotlin.time.Duration

data class FlexibleTeacherFilter(
    val selectedWeekDayNames: List<String> = emptyList(),
    val selectedDayParts: List<DayPart> = emptyList(),
    val selectedLessonDurations: List<Duration> = emptyList()
)
