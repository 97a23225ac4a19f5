/*
 * Picks the nullable cancellation policy link out of a booking summary view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

object CancellationPolicyLinkState : Function1<BookingSummaryViewState, String?> {

    override fun invoke(state : BookingSummaryViewState): String? = state.cancellationPolicyLink

}
