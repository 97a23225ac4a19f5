/*
 * Supplies the fixed lesson lengths of 30 and 60 minutes, and pairs each length with a credit cost
 * derived from its minutes.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

class LessonsDurationsRepositoryImpl : LessonsDurationsRepository {

    @OptIn(ExperimentalTime::class)
    companion object {
        /**
         * Shared by all instances; getDurations hands out this same list object.
         */
        private val lessonsDurations = listOf(
            30.toDuration(DurationUnit.MINUTES),
            60.toDuration(DurationUnit.MINUTES)
        )
    }


    override fun getDurations(): List<Duration> = lessonsDurations;

    // One credit per 15 minutes of lesson
    @OptIn(ExperimentalTime::class)
    override fun getDurationsWithCredits(): List<DurationWithCredits> = lessonsDurations.map {
        // Integer division: 30 minutes gives 2 credits and 60 gives 4, while a 40-minute entry
        // would round down to 2.
        DurationWithCredits(
            duration = it,
            credits = (it.inWholeMinutes / 15).toInt()
        )
    }

}
