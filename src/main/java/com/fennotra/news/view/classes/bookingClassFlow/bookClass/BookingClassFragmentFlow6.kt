/*
 * Gives a Boolean view of an upstream flow: every value passes through callee, and the result is
 * emitted in upstream order.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow6(private val flow: Flow<Any?>,private val callee:Function1<Any?,Boolean>) :
  Flow<Boolean> {
  /**
   * Each call builds a new collector around the given one, so separate collections share no state.
   */
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    flow.collect(BookingClassFragmentFlow6Collector(collector, callee))
  }
}
