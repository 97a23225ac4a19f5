/*
 * Turns any upstream flow into a flow of SelectableWithStateItem<String> lists. Nothing runs until
 * collect, and each collect call starts a separate upstream collection.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedSelectableListFlow<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> List<SelectableWithStateItem<String>>
): Flow<List<SelectableWithStateItem<String>>> {

    override suspend fun collect(collector: FlowCollector<List<SelectableWithStateItem<String>>>) {
        // MappedSelectableListCollector performs the mapping inside upstream's emits, so values
        // keep their order.
        upstream.collect(MappedSelectableListCollector(collector, callee))
    }
}
