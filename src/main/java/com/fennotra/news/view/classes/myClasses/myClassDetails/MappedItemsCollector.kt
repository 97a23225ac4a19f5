/*
 * Adapts a collector of selectable ClassFocusItem lists to accept T values, emitting the list that
 * callee builds for each one.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.FlowCollector

class MappedItemsCollector<T>(
    private val collector: FlowCollector<List<SelectableItem<ClassFocusItem>>>,
    private val callee: (T) -> List<SelectableItem<ClassFocusItem>>
) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The emit suspends until the downstream collector has finished with the list.
        collector.emit(callee(value))
    }
}
