/*
 * Holds the immutable state of the specific-date screen: a week label, selectable week days, a
 * previous-week flag, and selectable day, evening and lesson-length options.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate

import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays.WeekDay
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

/**
 * Every default is empty or false, so a new instance shows a screen with nothing loaded.
 */
data class SpecificDateViewState(
    val weekRange: String = "",
    val weekDays: List<SelectableItem<WeekDay>> = listOf(),
    val isPreviousWeekAvailable: Boolean = false,
    val dayTimeSlots: List<SelectableItem<Duration>> = listOf(),
    val eveningTimeSlots: List<SelectableItem<Duration>> = listOf(),
    val lessonDurations: List<SelectableItem<Duration>> = listOf(),
)
