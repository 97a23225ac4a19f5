/*
 * Names the part of the day a group of time slots belongs to and looks a value up from text.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.model

enum class DayPeriod(name: String) {
    MORNING("morning"),
    AFTERNOON("afternoon"),
    EVENING("evening"),
    NIGHT("night");

    companion object {
        /**
         * The name here is the constant's built-in name, such as MORNING, compared ignoring case,
         * so "Morning" gives MORNING and an unmatched string gives null.
         */
        fun fromString(value: String): DayPeriod? {
            return values().find {
                it.name.equals(value, true)
            }
        }
    }
}
