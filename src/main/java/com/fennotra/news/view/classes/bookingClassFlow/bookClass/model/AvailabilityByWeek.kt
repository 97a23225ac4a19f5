/*
 * Holds everything one week screen shows: the range label, whether the user can move to the
 * previous or next week, the selectable days and the selectable class focuses.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.model

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.classes.model.ClassFocus
import com.fennotra.news.view.widget.recyclerView.SelectableItem

/**
 * By default the state allows moving forward only, with no days or focuses.
 */
data class AvailabilityByWeek(
    val weekRange: String ="",
    val isPreviousWeekAvailable: Boolean = false,
    val isNextWeekAvailable: Boolean = true,
    val days: List<SelectableItem<Day>> = listOf(),
    val availableClassFocuses: List<SelectableItem<ClassFocus>> = listOf()
)
