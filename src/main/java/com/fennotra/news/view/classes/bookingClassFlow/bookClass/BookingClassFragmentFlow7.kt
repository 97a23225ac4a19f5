/*
 * Wraps an upstream flow so that callee turns each value into a list of selectable Duration items,
 * one list per value. Values reach callee typed only as Any?.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow7(private val flow: Flow<Any?>,private val callee:Function1<Any?,List<SelectableItem<Duration>>>) : Flow<List<SelectableItem<Duration>>> {
  /**
   * A new collector is built around the given downstream for each collect, so concurrent
   * collections do not interfere.
   */
  public override suspend fun collect(collector: FlowCollector<List<SelectableItem<Duration>>>) {
    flow.collect(BookingClassFragmentFlow7Collector(collector, callee))
  }
}
