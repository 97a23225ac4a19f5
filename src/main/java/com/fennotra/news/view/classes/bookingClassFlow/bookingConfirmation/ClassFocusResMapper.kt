/*
 * Function object returning the view state's nullable class focus resource ID.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

internal object ClassFocusResMapper: (BookingConfirmationViewState) -> Int? {
    override fun invoke(state: BookingConfirmationViewState) = state.classFocusRes
}
