/*
 * Reads the view state's flag that tells whether the next week is available.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

object NextWeekAvailableSelector : (BookingClassViewState) -> Boolean {

    override fun invoke(
        state: BookingClassViewState
    ): @JvmSuppressWildcards Boolean = state.isNextWeekAvailable
}
