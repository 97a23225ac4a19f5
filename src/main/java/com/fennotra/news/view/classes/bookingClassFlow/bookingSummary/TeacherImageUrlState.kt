/*
 * Picks the nullable teacher image URL out of a booking summary view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

object TeacherImageUrlState : Function1<BookingSummaryViewState, String?>{

    override fun invoke(state : BookingSummaryViewState): String? = state.teacherImageUrl

}
