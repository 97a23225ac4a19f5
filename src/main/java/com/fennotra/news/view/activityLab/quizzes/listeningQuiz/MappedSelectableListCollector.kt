/*
 * Adapts a downstream collector of selectable String item lists to any value type, building the
 * list for each value with the mapping function.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import kotlinx.coroutines.flow.FlowCollector

internal class MappedSelectableListCollector<T>(
    private val collector: FlowCollector<List<SelectableWithStateItem<String>>>,
    private val callee: (T) -> List<SelectableWithStateItem<String>>
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Each upstream value yields exactly one list, which is emitted downstream before emit
        // returns.
        collector.emit(callee(value))
    }
}
