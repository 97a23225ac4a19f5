/*
 * Maps each incoming value to a Boolean through callee and emits it before the next upstream value
 * is accepted.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow6Collector(private val collector: FlowCollector<Boolean>,private val
    callee:Function1<Any?,Boolean>) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    collector.emit(callee(value))
  }
}
