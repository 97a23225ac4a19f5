/*
 * Bridges an untyped upstream to a typed downstream: each value is given to callee, and the
 * resulting list of Duration items is emitted.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow7Collector(private val collector: FlowCollector<List<SelectableItem<Duration>>>,private val callee:Function1<Any?,
    List<SelectableItem<Duration>>>) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    // Emitting suspends until downstream has taken the list, so upstream is never more than one
    // value ahead.
    collector.emit(callee(value))
  }
}
