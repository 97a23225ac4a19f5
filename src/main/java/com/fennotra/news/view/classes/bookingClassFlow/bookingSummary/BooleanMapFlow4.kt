/*
 * Emits transform's Boolean result for each upstream value, one for one and in upstream order.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanMapFlow4<T>(private val upstream: Flow<T>, private val transform: (T) -> Boolean) :
    Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Each collect starts upstream again, and nothing is cached between collectors.
    upstream.collect {
      collector.emit(transform(it))
    }
  }
}
