/*
 * Maps each upstream value to a list of DurationWithCredits through transform and emits that list,
 * once per upstream value.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DurationListMapFlow8<T>(private val upstream: Flow<T>, private val transform: (T) -> List<DurationWithCredits>) :
    Flow<List<DurationWithCredits>> {
  override suspend fun collect(collector: FlowCollector<List<DurationWithCredits>>) {
    upstream.collect {
      // The list is emitted exactly as transform returns it, so an empty list is passed on too.
      collector.emit(transform(it))
    }
  }
}
