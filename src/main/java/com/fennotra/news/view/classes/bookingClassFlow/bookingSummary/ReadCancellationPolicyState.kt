/*
 * Picks the nullable has-read-cancellation-policy flag out of a booking summary view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

object ReadCancellationPolicyState : Function1<BookingSummaryViewState, Boolean?>{

    override fun invoke(state : BookingSummaryViewState): Boolean? = state.hasReadCancellationPolicy

}
