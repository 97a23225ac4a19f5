/*
 * Wraps an upstream flow so that each value is mapped to a Boolean by callee. Downstream sees one
 * flag per emission, including repeated equal flags.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow5(private val flow: Flow<Any?>,private val callee:Function1<Any?,Boolean>) :
  Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    flow.collect(BookingClassFragmentFlow5Collector(collector, callee))
  }
}
