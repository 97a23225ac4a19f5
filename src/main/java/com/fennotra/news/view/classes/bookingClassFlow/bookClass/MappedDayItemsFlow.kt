/*
 * Adapts an untyped flow into lists of selectable days: each upstream value goes through transform
 * and is emitted at once, and transform runs again for every collector.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedDayItemsFlow(
    private val source: Flow<*>,
    private val transform: (Any?) -> List<SelectableItem<Day>>
) : Flow<List<SelectableItem<Day>>> {
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<Day>>>) =
        source.collect { value ->
            collector.emit(transform(value))
        }
}
