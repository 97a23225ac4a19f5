/*
 * Picks the nullable availableCredits value out of a booking summary view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

object AvailableCreditsState : Function1<BookingSummaryViewState, Int?>{

    override fun invoke(state : BookingSummaryViewState): Int? = state.availableCredits

}
