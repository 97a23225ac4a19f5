/*
 * Each upstream value is passed through callee, and the resulting String is emitted downstream
 * before the next value is accepted.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow2Collector(private val collector: FlowCollector<String>,private val callee:Function1<Any?,String>):
  FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    // An exception from callee or from the downstream emit is thrown out of here and ends the
    // upstream collection.
    collector.emit(callee(value))
  }
}
