/*
 * Turns each DayPart's start and end hours into lists of whole-hour Durations, and joins morning
 * with afternoon and evening with night. Every list is rebuilt on each call from the enum bounds,
 * so no state is kept between calls.
 */
package com.fennotra.news.datalayer.classes

import com.fennotra.news.domain.classes.DayPartsRepository
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPart
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

class DayPartsRepositoryImpl : DayPartsRepository {

    override fun getMorningTimeSlots(): List<Duration> =
        generateTimeSlots(DayPart.MORNING.startTime, DayPart.MORNING.endTime)

    override fun getAfternoonTimeSlots(): List<Duration> =
        generateTimeSlots(DayPart.AFTERNOON.startTime, DayPart.AFTERNOON.endTime)

    override fun getEveningTimeSlots(): List<Duration> =
        generateTimeSlots(DayPart.EVENING.startTime, DayPart.EVENING.endTime)

    override fun getNightTimeSlots(): List<Duration> =
        generateTimeSlots(DayPart.NIGHT.startTime, DayPart.NIGHT.endTime)

    /**
     * Morning hours come first, then afternoon hours; if morning ends on the hour afternoon
     * starts, that hour appears twice.
     */
    override fun getMorningAfternoonTimeSlots(): List<Duration> =
        getMorningTimeSlots() + getAfternoonTimeSlots()

    override fun getEveningNightTimeSlots(): List<Duration> =
        getEveningTimeSlots() + getNightTimeSlots()

    /**
     * Returns the enum constants in declaration order.
     */
    override fun getDayParts(): List<DayPart> = DayPart.values().toList()

    // One slot per full hour, both ends included
    @OptIn(ExperimentalTime::class)
    private fun generateTimeSlots(
        startTime: Int,
        endTime: Int
    ): List<Duration> {
        // Start 6 and end 9 give 6h, 7h, 8h and 9h; a start above the end gives an empty list.
        return (startTime..endTime).map {
            it.toDuration(DurationUnit.HOURS)
        }
    }

}
