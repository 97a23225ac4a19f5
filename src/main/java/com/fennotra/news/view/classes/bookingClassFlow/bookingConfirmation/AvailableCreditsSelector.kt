/*
 * Reads the available credit count out of the view state, which may be null.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

object AvailableCreditsSelector : (BookingConfirmationViewState) -> Int? {
    override fun invoke(state: BookingConfirmationViewState): Int? = state.availableCredits
}
