/*
 * Extension functions format a ZonedDateTime into display strings using fixed patterns, and
 * adjustToTimeZone moves it to another zone by ID while keeping the same instant. The functions
 * that take a timeZone string convert through adjustToTimeZone before formatting, so they show
 * that zone's wall-clock time; the others format in the value's own zone. The locale defaults to
 * English and only affects month and weekday names.
 */
package com.fennotra.news.view.utils

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

fun ZonedDateTime.toLocalizedMonthYear(
    locale: Locale = Locale.ENGLISH,
): String {
    var formattedDate = this.format(
        DateTimeFormatter.ofPattern(
            "LLLL yyyy", // Format for full month name and year
            locale, // Locale for formatting (defaults to English)
        ),
    )

    // Standalone month names ("LLLL") are lowercase in some locales, so the first character is
    // uppercased. The isNotEmpty check guards the [0] index.
    if (formattedDate.isNotEmpty()) {
        formattedDate = formattedDate[0].toString().uppercase() + formattedDate.substring(1)
    }

    return formattedDate
}

/** A published date as its month and year; a blank one, from a lab sent without its date, gives "". */
fun String.toLocalizedMonthYearOrEmpty(): String =
    takeIf { it.isNotBlank() }?.let { ZonedDateTime.parse(it).toLocalizedMonthYear() }.orEmpty()

fun ZonedDateTime.toLocalizedShortDateWithTimeRange(
    locale: Locale = Locale.ENGLISH,
    duration: Long,
): String {
    val datePattern = "EEE, MMM d"
    val timePattern = "HH:mm"

    val dateFormatter = DateTimeFormatter.ofPattern(datePattern, locale)
    val timeFormatter = DateTimeFormatter.ofPattern(timePattern)

    val startTime = this.format(timeFormatter)
    // The end time carries no date, so a range crossing midnight wraps: a 60-minute duration
    // starting at 23:30 reads "23:30 - 00:30".
    val endTime = this.plusMinutes(duration).format(timeFormatter)

    return "${this.format(dateFormatter)}, $startTime - $endTime"
}

fun ZonedDateTime.toLocalizedLongDateWithTimeRange(
    locale: Locale = Locale.ENGLISH,
    duration: Long,
): String {
    val datePattern = "EEEE, MMMM d"
    val timePattern = "HH:mm"

    val dateFormatter = DateTimeFormatter.ofPattern(datePattern, locale)
    val timeFormatter = DateTimeFormatter.ofPattern(timePattern)

    val startTime = this.format(timeFormatter)
    val endTime = this.plusMinutes(duration).format(timeFormatter)

    // Unlike the short form, the two times are joined by a bare hyphen, as in "09:30-11:00".
    return "${this.format(dateFormatter)} - $startTime-$endTime"
}

fun ZonedDateTime.toLocalizedDateWithUTC(
    locale: Locale = Locale.ENGLISH,
    timeZone: String,
): String {
    // A single 'X' prints the offset as hours and adds minutes only when they are nonzero. It
    // prints Z for a zero offset, so UTC shows as "(Utc Z)" and +05:30 as "(Utc +0530)".
    val pattern = "E, MMMM d '(Utc' X')'"
    val formatter = DateTimeFormatter.ofPattern(pattern, locale)

    return this.adjustToTimeZone(timeZone).format(formatter)
}

fun ZonedDateTime.toLocalizedShortDateInTimeZone(
    locale: Locale = Locale.ENGLISH,
    timeZone: String,
): String {
    // A single 'x' never prints Z, so a zero offset shows as "(GMT+00)" and one hour ahead as
    // "(GMT+01)".
    val pattern = "EEE, MMM d 'at' HH:mm '(GMT'x')'"
    val formatter = DateTimeFormatter.ofPattern(pattern, locale)

    return this.adjustToTimeZone(timeZone).format(formatter)
}

fun ZonedDateTime.toLocalizedSimpleDate(
    locale: Locale = Locale.ENGLISH,
): String {
    val pattern = "MMM dd, yyyy"
    val formatter = DateTimeFormatter.ofPattern(pattern, locale)

    return this.format(formatter)
}

fun ZonedDateTime.toHoursMinutes(
    timeZone: String? = null,
): String {
    val pattern = "HH:mm"
    val formatter = DateTimeFormatter.ofPattern(pattern)

    // A null timeZone formats in the value's own zone instead of converting it.
    return timeZone?.let {
        this.adjustToTimeZone(timeZone).format(formatter)
    } ?: this.format(formatter)
}

/**
 * ZoneId.of accepts region IDs and offset IDs, and it throws DateTimeException for an unknown or
 * malformed ID. The formatting functions above that call this function let that exception pass up
 * to their callers.
 */
fun ZonedDateTime.adjustToTimeZone(timeZone: String): ZonedDateTime =
    this.withZoneSameInstant(
        ZoneId.of(timeZone),
    )
