/*
 * Picks the nullable list of durations with their credits out of a booking summary view state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits

object LessonsDurationsState : Function1<BookingSummaryViewState, List<DurationWithCredits>?> {

    override fun invoke(state : BookingSummaryViewState): List<DurationWithCredits>? = state.lessonsDurations

}
