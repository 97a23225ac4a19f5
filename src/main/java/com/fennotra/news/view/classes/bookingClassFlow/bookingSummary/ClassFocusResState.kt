/*
 * Picks the nullable classFocusRes integer out of a booking summary view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

object ClassFocusResState : Function1<BookingSummaryViewState, Int?>{

    override fun invoke(state : BookingSummaryViewState): Int? = state.classFocusRes

}
