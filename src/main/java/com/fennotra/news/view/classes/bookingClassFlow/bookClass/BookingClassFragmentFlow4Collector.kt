/*
 * For every upstream value, the pair built by callee is forwarded to the wrapped collector,
 * keeping the same order and count.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow4Collector(private val collector: FlowCollector<Pair<Boolean,
    String>>,private val callee:Function1<Any?,Pair<Boolean,String>>):
  FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    collector.emit(callee(value))
  }
}
