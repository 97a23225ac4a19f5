/*
 * Reads the timezone string from a BookingClassViewState.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

internal object TimezoneSelector: (BookingClassViewState) -> String {
    override fun invoke(state: BookingClassViewState) = state.timezone
}
