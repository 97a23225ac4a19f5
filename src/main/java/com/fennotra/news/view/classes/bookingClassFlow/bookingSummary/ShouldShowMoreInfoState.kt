/*
 * Picks the nullable shouldShowMoreInfo flag out of a booking summary view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

object ShouldShowMoreInfoState : Function1<BookingSummaryViewState, Boolean?>{

    override fun invoke(state : BookingSummaryViewState): Boolean? = state.shouldShowMoreInfo

}
