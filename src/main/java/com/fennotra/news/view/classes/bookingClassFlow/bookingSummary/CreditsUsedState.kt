/*
 * Picks the nullable creditsUsed value out of a booking summary view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

object CreditsUsedState : Function1<BookingSummaryViewState, Int?>{

    override fun invoke(state : BookingSummaryViewState): Int? = state.creditsUsed

}
