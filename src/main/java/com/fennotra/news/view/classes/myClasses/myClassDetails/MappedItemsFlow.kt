/*
 * Lazily turns a Flow<T> into a flow of selectable ClassFocusItem lists, with callee building one
 * list per upstream value.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedItemsFlow<T>(private val flow: Flow<T>, private val callee: (T) -> List<SelectableItem<ClassFocusItem>>) :
    Flow<List<SelectableItem<ClassFocusItem>>> {

    /**
     * Every collect call re-collects the source, so callee runs again for each collector.
     */
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<ClassFocusItem>>>) =
        flow.collect(MappedItemsCollector(collector, callee))
}
