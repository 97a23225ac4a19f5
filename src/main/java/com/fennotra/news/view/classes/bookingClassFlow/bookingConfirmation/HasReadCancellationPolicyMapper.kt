/*
 * Function object reading the nullable hasReadCancellationPolicy flag from a booking confirmation
 * view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

internal object HasReadCancellationPolicyMapper: (BookingConfirmationViewState) -> Boolean? {
    override fun invoke(state: BookingConfirmationViewState) = state.hasReadCancellationPolicy
}
