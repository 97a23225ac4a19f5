/*
 * Picks the chosen time slot's description out of the confirmation screen's view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

object ChosenTimeSlotDescriptionSelector :
    (BookingConfirmationViewState) -> String {
    override fun invoke(state: BookingConfirmationViewState): String = state.chosenTimeSlotDescription
}
