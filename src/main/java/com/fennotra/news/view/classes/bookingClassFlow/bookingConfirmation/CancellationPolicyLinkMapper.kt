/*
 * Function object that reads the nullable cancellation policy link from a booking confirmation
 * view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

internal object CancellationPolicyLinkMapper: (BookingConfirmationViewState) -> String? {
    override fun invoke(state: BookingConfirmationViewState) = state.cancellationPolicyLink
}
