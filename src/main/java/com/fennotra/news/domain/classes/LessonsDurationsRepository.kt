package com.fennotra.news.domain.classes

import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits
import kotlin.time.Duration

interface LessonsDurationsRepository {
    val durations: List<Duration>
    /**
     * Each entry pairs a duration with credits, unlike the plain list above.
     */
    val durationsWithCredits: List<DurationWithCredits>
}
