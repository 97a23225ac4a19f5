/*
 * Declares synchronous lookups for the offered lesson durations, either alone or paired with
 * credits.
 */
package com.fennotra.news.domain.classes

import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits
import kotlin.time.Duration

interface LessonsDurationsRepository {
    fun getDurations(): List<Duration>
    fun getDurationsWithCredits(): List<DurationWithCredits>
}
