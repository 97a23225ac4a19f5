/*
 * Distinguishes two booking summary kinds: time slot and class goal.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

enum class BookingSummaryType {
    TIME_SLOT,
    CLASS_GOAL
}
