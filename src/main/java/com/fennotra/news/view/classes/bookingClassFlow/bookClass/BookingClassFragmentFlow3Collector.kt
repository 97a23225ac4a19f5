/*
 * Bridges untyped upstream values to a typed downstream: each value is handed to callee, and the
 * list it builds is emitted.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow3Collector(private val collector:
    FlowCollector<List<SelectableItem<TimeSlot>>>,private val callee:Function1<Any?,
    List<SelectableItem<TimeSlot>>>) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    // Callee runs in the collecting coroutine before the emit suspends, so a slow callee or a slow
    // downstream also holds back upstream.
    collector.emit(callee(value))
  }
}
