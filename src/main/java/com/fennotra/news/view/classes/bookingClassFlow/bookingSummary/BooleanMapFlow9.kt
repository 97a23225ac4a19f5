/*
 * Converts every upstream value to a Boolean via transform and emits it before the next value is
 * taken.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanMapFlow9<T>(private val upstream: Flow<T>, private val transform: (T) -> Boolean) :
    Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect {
      // An exception from transform ends the collection.
      collector.emit(transform(it))
    }
  }
}
