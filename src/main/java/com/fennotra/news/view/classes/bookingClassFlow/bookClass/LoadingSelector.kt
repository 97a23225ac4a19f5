/*
 * Reads the loading flag from a BookingClassViewState.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

internal object LoadingSelector: (BookingClassViewState) -> Boolean {
    override fun invoke(state: BookingClassViewState) = state.isLoading
}
