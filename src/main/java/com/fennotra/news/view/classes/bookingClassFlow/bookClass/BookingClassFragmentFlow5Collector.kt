/*
 * Applies callee to each value and emits the Boolean downstream. Nothing is filtered, so a null
 * input still reaches callee.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow5Collector(private val collector: FlowCollector<Boolean>,private
    val callee:Function1<Any?,Boolean>) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    collector.emit(callee(value))
  }
}
