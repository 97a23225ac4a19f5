/*
 * Extension functions turn availability responses into view models, nesting inward: the week maps
 * each day, each day maps its periods, and each period maps its slots. Days and time slots are
 * wrapped in SelectableItem as unselected, and every slot starts enabled.
 */
package com.fennotra.news.datalayer.bookingClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.AvailabilityByWeek
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.DayPeriod
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.Period
import com.fennotra.news.view.widget.recyclerView.SelectableItem

fun AvailabilityByWeekResponse.mapToAvailabilityByWeek(): AvailabilityByWeek {
    // The previous week is available when page is above 0, and the next week only for pages below
    // 3, so page 3 is the last reachable week.
    return AvailabilityByWeek(
        weekRange = localizedDateInterval,
        isPreviousWeekAvailable = page > 0, // Page starts from 0
        isNextWeekAvailable = page < 3,
        days = days.map { it.mapToDay() }.map { SelectableItem(it, false) }
    )
}

fun DayResponse.mapToDay(): Day {
    return Day(
        dayOfMonth = dayNumber,
        dayOfWeek = dayAbbreviate,
        isAvailable = isAvailable,
        periods = periods.map { it.mapToPeriod() }
    )
}

fun PeriodResponse.mapToPeriod(): Period {
    return Period(
        slots = slots.map { it.mapToTimeSlot() }.map { SelectableItem(it, false) },
        name = DayPeriod.fromString(name)
    )
}

/**
 * The ISO start string is passed as startTimeISO, alongside the localized start for display.
 */
fun SlotResponse.mapToTimeSlot(): TimeSlot {
    return TimeSlot(
        localizedTimeStart = localizedTimeStart,
        startTimeISO = start,
        isEnabled = true
    )
}
