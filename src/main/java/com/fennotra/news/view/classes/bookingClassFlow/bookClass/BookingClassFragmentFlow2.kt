/*
 * Wraps an upstream flow so that each value it emits is turned into a String by callee, giving one
 * string downstream per upstream emission.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow2(private val flow: Flow<Any?>,private val callee:Function1<Any?,String>):
  Flow<String> {
  /**
   * Nothing runs until this is called, and each call collects upstream again from the start.
   */
  public override suspend fun collect(collector: FlowCollector<String>) {
    flow.collect(BookingClassFragmentFlow2Collector(collector, callee))
  }
}
