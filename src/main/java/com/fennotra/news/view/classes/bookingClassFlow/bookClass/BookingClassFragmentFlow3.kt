/*
 * Wraps an upstream flow so that each value it emits is mapped by callee to a list of selectable
 * time slots. Downstream receives one list per upstream value, in the same order.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentFlow3(private val flow: Flow<Any?>,private val
    callee:Function1<Any?,List<SelectableItem<TimeSlot>>>) : Flow<List<SelectableItem<TimeSlot>>> {
  /**
   * The flow is cold: every collect subscribes upstream again, so callee runs once per value for
   * each collector.
   */
  public override suspend fun collect(collector: FlowCollector<List<SelectableItem<TimeSlot>>>) {
    flow.collect(BookingClassFragmentFlow3Collector(collector, callee))
  }
}
