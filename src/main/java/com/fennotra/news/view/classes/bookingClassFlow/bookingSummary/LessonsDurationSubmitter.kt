/*
 * Hands each list of DurationWithCredits to the wrapped adapter; being a plain function, it can be
 * passed wherever a list consumer is expected.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCreditsAdapter

internal class LessonsDurationSubmitter(internal val lessonsDurationAdapter: DurationWithCreditsAdapter) : (List<DurationWithCredits>) -> Unit {
  override operator fun invoke(it: List<DurationWithCredits>) {
    // Each call hands over the whole list.
    lessonsDurationAdapter.submitList(it)
  }
}
