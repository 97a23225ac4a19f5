/*
 * Emits transform's Int result for each upstream value in order, collecting upstream again on
 * every collect call.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntegerMapFlow6<T>(private val upstream: Flow<T>, private val transform: (T) -> Int) :
    Flow<Int> {
  override suspend fun collect(collector: FlowCollector<Int>) {
    upstream.collect {
      // Emission suspends upstream until the collector returns.
      collector.emit(transform(it))
    }
  }
}
