/*
 * Turns any upstream flow into a flow of pairs, each a string plus a list of ActivityLabKeyword.
 * Each collect call subscribes to upstream anew and maps every value through callee.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedLabelPairFlow<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Pair<String, List<ActivityLabKeyword>>
): Flow<Pair<String, List<ActivityLabKeyword>>> {

    override suspend fun collect(collector: FlowCollector<Pair<String, List<ActivityLabKeyword>>>) {
        // MappedLabelPairCollector does the per-value conversion, so upstream order and timing are
        // kept.
        upstream.collect(MappedLabelPairCollector(collector, callee))
    }
}
