/*
 * Builds the screen state for a flexible teacher-availability filter: three option lists, which
 * are short weekday names for the given locale, day parts and lesson durations. In each list, the
 * entries chosen in the repository's current filter are marked as selected. Each list is a
 * one-value flow combined with the shared filter flow, so every filter emission rebuilds all three
 * lists. The click handlers only change the filter through the repository and never touch the view
 * state, so the screen shows a selection only when it comes back through the filter flow.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible

import androidx.lifecycle.viewModelScope
import com.fennotra.news.domain.classes.DayPartsRepository
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.domain.classes.teachers.TeacherFilterRepository
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPart
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlin.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn

class FilterFlexibleViewModel(
    private val locale: String,
    private val teacherFiltersRepository: TeacherFilterRepository,
    lessonsDurationsRepository: LessonsDurationsRepository,
    dayPartsRepository: DayPartsRepository,
) : BaseViewModel<FilterFlexibleViewState, FilterFlexibleViewCommand>() {

    /**
     * Shared by the three combines in init, and each of them collects it on its own.
     */
    private val filter = teacherFiltersRepository.currentFilter

    init {
        // Names are computed once, at construction. A stored weekday name is marked only if it
        // equals the short display name for this locale tag.
        flowOf(DayOfWeek.values()
            .map { it.getDisplayName(TextStyle.SHORT, Locale.forLanguageTag(locale)) })
            .combine(filter) { weekDays, teacherFilter ->
                updateViewState {
                    copy(
                        weekDays = weekDays.map { SelectableItem(it, false) }.select(teacherFilter.flexibleFilter.selectedWeekDayNames)
                    )
                }
            }
            .launchIn(viewModelScope)

        // getDayParts is read once. The combine then pairs that same list with each new filter.
        flowOf(dayPartsRepository.getDayParts())
            .combine(filter) { dayParts, teacherFilter ->
                updateViewState {
                    copy(
                        dayParts = dayParts.map { SelectableItem(it, false) }.select(teacherFilter.flexibleFilter.selectedDayParts)
                    )
                }
            }
            .launchIn(viewModelScope)

        flowOf(lessonsDurationsRepository.getDurations())
            .combine(filter) { durations, teacherFilter ->
                updateViewState {
                    copy(
                        lessonDurations = durations.map { SelectableItem(it, false) }.select(teacherFilter.flexibleFilter.selectedLessonDurations)
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Lists stay at their defaults until each combine has seen a filter emission.
     */
    override fun createInitialState(): FilterFlexibleViewState = FilterFlexibleViewState()

    fun onWeekDayClick(selection: String) {
        viewModelScope.launch {
            // Toggles membership. For example, with ["Mon"] selected, clicking "Mon" gives [] and
            // clicking "Tue" gives ["Mon", "Tue"].
            teacherFiltersRepository.updateFilter { filter ->
                if (filter.flexibleFilter.selectedWeekDayNames.contains(selection)) {
                    filter.copy(flexibleFilter = filter.flexibleFilter.copy(
                        selectedWeekDayNames = filter.flexibleFilter.selectedWeekDayNames - selection
                    ))
                } else {
                    filter.copy(flexibleFilter = filter.flexibleFilter.copy(
                        selectedWeekDayNames = filter.flexibleFilter.selectedWeekDayNames + selection
                    ))
                }
            }
        }
    }

    /**
     * Same toggle as onWeekDayClick, applied to the selected day parts.
     */
    fun onDayPartClick(selection: DayPart) {
        viewModelScope.launch {
            teacherFiltersRepository.updateFilter { filter ->
                if (filter.flexibleFilter.selectedDayParts.contains(selection)) {
                    filter.copy(flexibleFilter = filter.flexibleFilter.copy(
                        selectedDayParts = filter.flexibleFilter.selectedDayParts - selection
                    ))
                } else {
                    filter.copy(flexibleFilter = filter.flexibleFilter.copy(
                        selectedDayParts = filter.flexibleFilter.selectedDayParts + selection
                    ))
                }
            }
        }
    }

    /**
     * Same toggle again, matched by Duration equality.
     */
    fun onLessonDurationClick(selection: Duration) {
        viewModelScope.launch {
            teacherFiltersRepository.updateFilter { filter ->
                if (filter.flexibleFilter.selectedLessonDurations.contains(selection)) {
                    filter.copy(flexibleFilter = filter.flexibleFilter.copy(
                        selectedLessonDurations = filter.flexibleFilter.selectedLessonDurations - selection
                    ))
                } else {
                    filter.copy(flexibleFilter = filter.flexibleFilter.copy(
                        selectedLessonDurations = filter.flexibleFilter.selectedLessonDurations + selection
                    ))
                }
            }
        }
    }
}

// Marks every item whose value is among the selected values as selected.
private fun <T> List<SelectableItem<T>>.select(selected: List<T>): List<SelectableItem<T>> {
    // Works on a copy, so the receiver list is left unchanged. Items are only ever switched on,
    // never off, so callers pass lists built with every flag false.
    val items = toMutableList()
    for (i in 0 until items.size) {
        if (selected.contains(items[i].value)) {
            // Keeps the value and sets the flag to true. Every item equal to a selected value is
            // marked, duplicates included.
            items[i] = items[i].copy(items[i].value, true)
        }
    }
    return items
}
