/*
 * Reads the week range text from the booking view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

object WeekRangeSelector : (BookingClassViewState) -> String {

    override fun invoke(state: BookingClassViewState): String = state.weekRange
}
