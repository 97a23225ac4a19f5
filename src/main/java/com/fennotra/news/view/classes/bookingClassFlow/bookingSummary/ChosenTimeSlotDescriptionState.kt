/*
 * Picks the nullable chosen time slot description out of a booking summary view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

object ChosenTimeSlotDescriptionState : Function1<BookingSummaryViewState, String?> {

    override fun invoke(state : BookingSummaryViewState): String? = state.chosenTimeSlotDescription

}
