/*
 * Start and end hours for each day part, in whole hours on a 24-hour clock.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts

object DayPartConstants {
    const val MORNING_START_TIME = 7
    const val MORNING_END_TIME = 11
    const val AFTERNOON_START_TIME = 12
    const val AFTERNOON_END_TIME = 17
    const val EVENING_START_TIME = 18
    const val EVENING_END_TIME = 23
    const val NIGHT_START_TIME = 0
    const val NIGHT_END_TIME = 6
}
