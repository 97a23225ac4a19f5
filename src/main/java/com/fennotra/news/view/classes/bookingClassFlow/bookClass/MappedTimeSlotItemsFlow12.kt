/*
 * Adapts an untyped flow into lists of selectable time slots, one list per upstream value, built
 * by transform.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedTimeSlotItemsFlow12(
    private val source: Flow<*>,
    private val transform: (Any?) -> List<SelectableItem<TimeSlot>>
) : Flow<List<SelectableItem<TimeSlot>>> {
    /**
     * An exception from transform or from the downstream emit leaves collect and stops collection
     * of the source.
     */
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<TimeSlot>>>) =
        source.collect { value ->
            collector.emit(transform(value))
        }
}
