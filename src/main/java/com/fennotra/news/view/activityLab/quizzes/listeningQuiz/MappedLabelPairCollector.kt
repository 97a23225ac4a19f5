/*
 * Adapts a downstream collector of text-and-keyword pairs to any value type, building each pair
 * with the mapping function before passing it on.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import kotlinx.coroutines.flow.FlowCollector

internal class MappedLabelPairCollector<T>(
    private val collector: FlowCollector<Pair<String, List<ActivityLabKeyword>>>,
    private val callee: (T) -> Pair<String, List<ActivityLabKeyword>>
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The collector receives the pair only after callee returns, one value at a time.
        collector.emit(callee(value))
    }
}
