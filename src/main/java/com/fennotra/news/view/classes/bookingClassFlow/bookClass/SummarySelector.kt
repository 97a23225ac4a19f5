/*
 * Pairs whether a time slot has been chosen with the booking summary text.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

internal object SummarySelector: (BookingClassViewState) -> Pair<Boolean, String> {
    override fun invoke(state: BookingClassViewState) =
        state.hasTimeSlotChosen to state.bookingSummary
}
