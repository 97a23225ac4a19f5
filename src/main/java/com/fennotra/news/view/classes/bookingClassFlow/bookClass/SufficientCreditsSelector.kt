/*
 * Reads the sufficient-credits flag from a BookingClassViewState.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

internal object SufficientCreditsSelector: (BookingClassViewState) -> Boolean {
    override fun invoke(state: BookingClassViewState) = state.isSufficientCredits
}
