/*
 * Opens the calendar provider's insert screen, prefilled, so the user confirms the event in their
 * calendar app.
 */
package com.fennotra.news.view.utils

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import java.time.ZonedDateTime

/** Opens the calendar's "new event" screen for a class starting at [isoStart] and lasting [minutes]. */
fun Context.downloadClassToCalendar(isoStart: String, minutes: Long, title: String, description: String) {
    // isoStart must carry an offset or zone, such as a trailing +02:00; other strings throw
    // DateTimeParseException.
    val start = ZonedDateTime.parse(isoStart).toInstant().toEpochMilli()
    // The end is start + minutes × 60 000 ms, so 45 minutes ends 2 700 000 ms after the start.
    startActivity(
        Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, start + minutes * 60_000)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
    )
}
