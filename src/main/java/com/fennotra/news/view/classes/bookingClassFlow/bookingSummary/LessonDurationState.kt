/*
 * Picks the nullable lessonDuration value out of a booking summary view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

object LessonDurationState : Function1<BookingSummaryViewState, Int?>{

    override fun invoke(state : BookingSummaryViewState): Int? = state.lessonDuration

}
