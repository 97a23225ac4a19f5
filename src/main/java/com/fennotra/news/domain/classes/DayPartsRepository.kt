package com.fennotra.news.domain.classes

import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPart
import kotlin.time.Duration

interface DayPartsRepository {
    val dayParts: List<DayPart>
    /**
     * Slots are Duration values rather than clock times.
     */
    val morningTimeSlots: List<Duration>
    val afternoonTimeSlots: List<Duration>
    val eveningTimeSlots: List<Duration>
    val nightTimeSlots: List<Duration>
    val eveningNightTimeSlots: List<Duration>
    val morningAfternoonTimeSlots: List<Duration>
}
