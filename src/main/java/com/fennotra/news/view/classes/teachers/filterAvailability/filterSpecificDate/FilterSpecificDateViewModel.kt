/*
 * Builds the screen state for a specific-date teacher filter: a week strip, lesson durations, and
 * two groups of time slots, each marked selected or not. Four collectors each combine one source
 * with the repository's current filter and write only their own fields of _viewState. They write
 * through a compare-and-set retry loop, so a collector that loses a race reads the newer state and
 * tries again instead of wiping out another collector's fields. Clicks either move the shown week
 * or toggle a value through updateFilter. The new filter then flows back into the collectors, so
 * selection marks always come from the filter, not from local state.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.domain.classes.DayPartsRepository
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.domain.classes.teachers.TeacherFilterRepository
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays.WeekDay
import com.fennotra.news.view.utils.LocalDateManager
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import java.time.LocalDate
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

class FilterSpecificDateViewModel(
    private val dateManager: LocalDateManager,
    private val teacherFiltersRepository: TeacherFilterRepository,
    lessonsDurationsRepository: LessonsDurationsRepository,
    dayPartsRepository: DayPartsRepository,
) : ViewModel(){

    /**
     * The week anchor starts at today's date and only ever moves by whole weeks.
     */
    private val currentWeekStart = MutableStateFlow(LocalDate.now())
    /**
     * All four collectors combine with this flow, and combine emits nothing until it has produced
     * at least one value.
     */
    private val filter = teacherFiltersRepository.currentFilter

    private val _viewState = MutableStateFlow(SpecificDateViewState())
    /**
     * Collectors see the default SpecificDateViewState until their first successful
     * compare-and-set.
     */
    val viewState: Flow<SpecificDateViewState> = _viewState
    init {
        // This reruns when the week anchor moves or the filter changes, and it rebuilds both the
        // day list and the range.
        currentWeekStart
            .combine(filter) { date, filter ->
                val weekDays = dateManager.getWeekDays(date).map { SelectableItem(it, false) }
                // The retry loop re-reads _viewState on each pass, so the copy is always based on
                // the latest state, including fields other collectors may have just set.
                do {
                    val state = _viewState.value
                    val weekRange = dateManager.getWeekRange(date)
                    val selectedDays = filter.specificDateTeacherFilter.selectedDays
                    val days = weekDays.toMutableList()
                    for (i in days.indices) {
                        // Each day starts unselected and is flipped only if the filter's
                        // selectedDays contains its value, so days from other weeks in the filter
                        // have no effect here.
                        if (selectedDays.contains(days[i].value)) {
                            days[i] = SelectableItem(days[i].value, true)
                        }
                    }
                    // The check is strict, so it is false on the starting week. For example, after
                    // one next click the date is today plus 7 and the flag is true; after one
                    // previous click it equals today again and the flag is false.
                    val isPreviousWeekAvailable = date > LocalDate.now()
                } while (!_viewState.compareAndSet(
                    state,
                    state.copy(
                        weekRange = weekRange,
                        weekDays = days,
                        isPreviousWeekAvailable = isPreviousWeekAvailable
                    )
                ))
            }
            .launchIn(viewModelScope)

        // flowOf wraps a single call made at init, so the durations are read once and only filter
        // changes re-emit.
        flowOf(lessonsDurationsRepository.getDurations())
            .combine(filter) { durations, filter ->
                do {
                    // The same retry pattern as above, but it touches only lessonDurations.
                    val state = _viewState.value
                    val items = durations.map { SelectableItem(it, false) }.toMutableList()
                    val selectedLessonDurations = filter.specificDateTeacherFilter.selectedLessonDurations
                    for (i in items.indices) {
                        if (selectedLessonDurations.contains(items[i].value)) {
                            items[i] = SelectableItem(items[i].value, true)
                        }
                    }
                } while (!_viewState.compareAndSet(
                    state,
                    state.copy(
                        lessonDurations = items
                    )
                ))
            }
            .launchIn(viewModelScope)

        // Morning and afternoon slots are read once; they are marked from selectedDayTimeSlots and
        // stored in dayTimeSlots.
        flowOf(dayPartsRepository.getMorningAfternoonTimeSlots())
            .combine(filter) { timeSlots, filter ->
                do {
                    val state = _viewState.value
                    val items = timeSlots.map { SelectableItem(it, false) }.toMutableList()
                    val selectedDayTimeSlots = filter.specificDateTeacherFilter.selectedDayTimeSlots
                    for (i in items.indices) {
                        if (selectedDayTimeSlots.contains(items[i].value)) {
                            items[i] = SelectableItem(items[i].value, true)
                        }
                    }
                } while (!_viewState.compareAndSet(
                    state,
                    state.copy(
                        dayTimeSlots = items
                    )
                ))
            }
            .launchIn(viewModelScope)

        // Evening and night slots are read once; they are marked from selectedEveningTimeSlots and
        // stored in eveningTimeSlots.
        flowOf(dayPartsRepository.getEveningNightTimeSlots())
            .combine(filter) { timeSlots, filter ->
                do {
                    val state = _viewState.value
                    val items = timeSlots.map { SelectableItem(it, false) }.toMutableList()
                    val selectedEveningTimeSlots = filter.specificDateTeacherFilter.selectedEveningTimeSlots
                    for (i in items.indices) {
                        if (selectedEveningTimeSlots.contains(items[i].value)) {
                            items[i] = SelectableItem(items[i].value, true)
                        }
                    }
                } while (!_viewState.compareAndSet(
                    state,
                    state.copy(
                        eveningTimeSlots = items
                    )
                ))
            }
            .launchIn(viewModelScope)
    }

    fun onNextWeekClick() {
        // A compare-and-set retry means two quick clicks move the week by 14 days rather than
        // losing one of them.
        do { val date = currentWeekStart.value } while (!currentWeekStart.compareAndSet(date, date.plusWeeks(1)))
    }

    /**
     * This mirrors onNextWeekClick by subtracting 7 days per click.
     */
    fun onPrevWeekClick() {
        do { val date = currentWeekStart.value } while (!currentWeekStart.compareAndSet(date, date.minusWeeks(1)))
    }

    /**
     * The screen is not changed here; the updated filter re-triggers the week collector, which
     * redraws the marks. The value is added only when absent, so two clicks restore the original
     * membership.
     */
    fun onWeekDayClick(selection: WeekDay) {
        viewModelScope.launch {
            teacherFiltersRepository.updateFilter { filter ->
                if (filter.specificDateTeacherFilter.selectedDays.contains(selection)) {
                    filter.copy(specificDateTeacherFilter = filter.specificDateTeacherFilter.copy(selectedDays = filter.specificDateTeacherFilter.selectedDays.minus(selection)))
                } else {
                    filter.copy(specificDateTeacherFilter = filter.specificDateTeacherFilter.copy(selectedDays = filter.specificDateTeacherFilter.selectedDays.plus(selection)))
                }
            }
        }
    }

    /**
     * The selection is matched against selectedDayTimeSlots by equality, so it must be a Duration
     * from the morning and afternoon list.
     */
    fun onDaySlotClick(selection: Duration) {
        viewModelScope.launch {
            teacherFiltersRepository.updateFilter { filter ->
                if (filter.specificDateTeacherFilter.selectedDayTimeSlots.contains(selection)) {
                    filter.copy(specificDateTeacherFilter = filter.specificDateTeacherFilter.copy(
                        selectedDayTimeSlots = filter.specificDateTeacherFilter.selectedDayTimeSlots.minus(selection)
                    ))
                } else {
                    filter.copy(specificDateTeacherFilter = filter.specificDateTeacherFilter.copy(
                        selectedDayTimeSlots = filter.specificDateTeacherFilter.selectedDayTimeSlots.plus(selection)
                    ))
                }
            }
        }
    }

    /**
     * This is the same toggle applied to selectedEveningTimeSlots, and the evening collector shows
     * the result.
     */
    fun onEveningSlotClick(selection: Duration) {
        viewModelScope.launch {
            teacherFiltersRepository.updateFilter { filter ->
                if (filter.specificDateTeacherFilter.selectedEveningTimeSlots.contains(selection)) {
                    filter.copy(specificDateTeacherFilter = filter.specificDateTeacherFilter.copy(
                        selectedEveningTimeSlots = filter.specificDateTeacherFilter.selectedEveningTimeSlots.minus(selection)
                    ))
                } else {
                    filter.copy(specificDateTeacherFilter = filter.specificDateTeacherFilter.copy(
                        selectedEveningTimeSlots = filter.specificDateTeacherFilter.selectedEveningTimeSlots.plus(selection)
                    ))
                }
            }
        }
    }

    /**
     * This is the same toggle applied to selectedLessonDurations, and the lesson-duration
     * collector shows the result.
     */
    fun onLessonDurationClick(selection: Duration) {
        viewModelScope.launch {
            teacherFiltersRepository.updateFilter { filter ->
                if (filter.specificDateTeacherFilter.selectedLessonDurations.contains(selection)) {
                    filter.copy(specificDateTeacherFilter = filter.specificDateTeacherFilter.copy(
                        selectedLessonDurations = filter.specificDateTeacherFilter.selectedLessonDurations.minus(selection)
                    ))
                } else {
                    filter.copy(specificDateTeacherFilter = filter.specificDateTeacherFilter.copy(
                        selectedLessonDurations = filter.specificDateTeacherFilter.selectedLessonDurations.plus(selection)
                    ))
                }
            }
        }
    }
}
