/*
 * Formats a seven-day span that starts on a given date, using short month and weekday names in the
 * locale built from the stored language tag.
 */
package com.fennotra.news.view.utils

import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays.WeekDay
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.ArrayList
import java.util.Locale

class LocalDateManager(private val userLocale: String) {
    fun getWeekRange(
        startDate: LocalDate
    ): String {
        // The span covers seven days including the start, so a start on the 29th of a 31-day month
        // ends on the 4th of the next month; only the end date's year is printed.
        val endDate = startDate.plusDays(6)
        val startMonth =
            startDate.month.getDisplayName(TextStyle.SHORT, Locale.forLanguageTag(userLocale))
        val endMonth =
            endDate.month.getDisplayName(TextStyle.SHORT, Locale.forLanguageTag(userLocale))
        val endYear = endDate.year

        return "$startMonth ${startDate.dayOfMonth} - $endMonth ${endDate.dayOfMonth}, $endYear"
    }

    fun getWeekDays(
        startDate: LocalDate,
    ): List<WeekDay> {
        // The capacity of 10 is only an initial size; offsets 0 to 6 add exactly seven entries, in
        // date order.
        val weekDays = ArrayList<WeekDay>(10)
        for (dayOffset in 0..6) {
            val date = startDate.plusDays(dayOffset.toLong())
            val dayOfMonth = date.dayOfMonth
            val dayOfWeek =
                date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.forLanguageTag(userLocale))
            weekDays.add(
                WeekDay(
                    dayOfMonth,
                    dayOfWeek
                )
            )
        }
        return weekDays
    }
}
