/*
 * Wraps an upstream flow so that callee maps each value to a Boolean and String pair, giving
 * downstream one pair per value.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow4(private val flow: Flow<Any?>,private val
    callee:Function1<Any?,Pair<Boolean,String>>) : Flow<Pair<Boolean,
    String>> {
  /**
   * This wraps the downstream collector and starts upstream collection, and it returns only when
   * upstream completes or fails.
   */
  public override suspend fun collect(collector: FlowCollector<Pair<Boolean, String>>) {
    flow.collect(BookingClassFragmentFlow4Collector(collector, callee))
  }
}
