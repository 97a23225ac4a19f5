/*
 * Reads whether a previous week is available from a BookingClassViewState.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

internal object PreviousWeekAvailableSelector: (BookingClassViewState) -> Boolean {
    override fun invoke(state: BookingClassViewState) = state.isPreviousWeekAvailable
}
