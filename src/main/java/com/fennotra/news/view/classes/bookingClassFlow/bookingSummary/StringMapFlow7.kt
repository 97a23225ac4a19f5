/*
 * Turns every upstream value into a String via transform and emits it, running upstream again for
 * each collector.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringMapFlow7<T>(private val upstream: Flow<T>, private val transform: (T) -> String) :
    Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect {
      // Exceptions from transform propagate to the collector.
      collector.emit(transform(it))
    }
  }
}
