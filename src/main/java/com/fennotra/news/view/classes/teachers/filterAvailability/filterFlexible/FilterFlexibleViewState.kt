/*
 * Immutable state of the flexible filter screen: three selectable lists, for week days, day parts
 * and lesson durations, each empty by default.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPart
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

data class FilterFlexibleViewState(
    val weekDays: List<SelectableItem<String>> = emptyList(),
    val dayParts: List<SelectableItem<DayPart>> = emptyList(),
    val lessonDurations: List<SelectableItem<Duration>> = emptyList(),
) : ViewState
