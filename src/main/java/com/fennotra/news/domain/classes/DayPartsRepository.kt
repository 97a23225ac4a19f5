/*
 * Declares the day parts and the time slots, given as Durations, for single or combined day parts.
 * All of these lookups are synchronous.
 */
package com.fennotra.news.domain.classes

import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPart
import kotlin.time.Duration

interface DayPartsRepository {
    fun getDayParts(): List<DayPart>
    fun getMorningTimeSlots(): List<Duration>
    fun getAfternoonTimeSlots(): List<Duration>
    fun getEveningTimeSlots(): List<Duration>
    fun getNightTimeSlots(): List<Duration>
    fun getEveningNightTimeSlots(): List<Duration>
    fun getMorningAfternoonTimeSlots(): List<Duration>
}
