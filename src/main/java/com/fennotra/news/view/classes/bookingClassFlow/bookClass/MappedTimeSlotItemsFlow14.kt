/*
 * Maps every upstream value, whatever its type, to a list of selectable time slots via transform
 * and emits it downstream in order.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedTimeSlotItemsFlow14(
    private val source: Flow<*>,
    private val transform: (Any?) -> List<SelectableItem<TimeSlot>>
) : Flow<List<SelectableItem<TimeSlot>>> {
    /**
     * Emit suspends the source, so a slow collector delays the next value.
     */
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<TimeSlot>>>) =
        source.collect { value ->
            collector.emit(transform(value))
        }
}
