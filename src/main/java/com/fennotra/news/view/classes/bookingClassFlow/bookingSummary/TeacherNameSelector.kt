/*
 * Reads teacherName from a BookingSummaryViewState, usable wherever a state-to-String function is
 * expected.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

internal object TeacherNameSelector : (BookingSummaryViewState) -> String {
  override operator fun invoke(it: BookingSummaryViewState): String = it.teacherName
}
