/*
 * Holds everything the class-booking screen shows as one immutable data class implementing
 * ViewState. The defaults describe the first, still-loading screen: no days or slots yet, a
 * 30-minute lesson, and only the next week reachable.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * Time slots are split into four part-of-day lists of SelectableItem. The plain dayIndex and
 * hasTimeSlotChosen flags are kept separately, so nothing here ties them to those selections.
 */
data class BookingClassViewState(
    val timezone: String = "",
    val selectedLessonDuration: Duration = 30.minutes,
    val lessonDurations: List<SelectableItem<Duration>> = emptyList(),
    val weekRange: String = "",
    val isPreviousWeekAvailable: Boolean = false,
    val isNextWeekAvailable: Boolean = true,
    val dayIndex: Int = 0,
    val days: List<SelectableItem<Day>> = emptyList(),
    val morningTimeSlots: List<SelectableItem<TimeSlot>> = emptyList(),
    val afternoonTimeSlots: List<SelectableItem<TimeSlot>> = emptyList(),
    val eveningTimeSlots: List<SelectableItem<TimeSlot>> = emptyList(),
    val nightTimeSlots: List<SelectableItem<TimeSlot>> = emptyList(),
    val bookingSummary: String = "",
    val hasTimeSlotChosen: Boolean = false,
    val isLoading: Boolean = true,
    val isSufficientCredits: Boolean = true
) : ViewState
