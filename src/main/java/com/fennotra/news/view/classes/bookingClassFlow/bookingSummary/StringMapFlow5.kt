/*
 * Maps each upstream value to a String with transform, emitting one String per value in upstream
 * order.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringMapFlow5<T>(private val upstream: Flow<T>, private val transform: (T) -> String) :
    Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    upstream.collect {
      // Nothing is filtered, so repeated equal strings are all emitted.
      collector.emit(transform(it))
    }
  }
}
