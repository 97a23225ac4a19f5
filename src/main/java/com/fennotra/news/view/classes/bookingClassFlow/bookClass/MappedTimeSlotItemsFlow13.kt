/*
 * Turns each value of an untyped flow into a list of selectable time slots through transform,
 * emitting it before the next value is read.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedTimeSlotItemsFlow13(
    private val source: Flow<*>,
    private val transform: (Any?) -> List<SelectableItem<TimeSlot>>
) : Flow<List<SelectableItem<TimeSlot>>> {
    /**
     * Each call re-collects the source, so every collector triggers its own pass of transform.
     */
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<TimeSlot>>>) =
        source.collect { value ->
            collector.emit(transform(value))
        }
}
