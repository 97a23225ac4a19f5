/*
 * Function object returning the view state's nullable credits-used count.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

internal object CreditsUsedMapper: (BookingConfirmationViewState) -> Int? {
    override fun invoke(state: BookingConfirmationViewState) = state.creditsUsed
}
