/*
 * Applies callee to each upstream value and emits its result. Input and output are both Any?, so
 * no type is imposed here.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow8Collector(private val collector: FlowCollector<Any?>,private val callee:Function1<Any?,Any?>) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    collector.emit(callee(value))
  }
}
