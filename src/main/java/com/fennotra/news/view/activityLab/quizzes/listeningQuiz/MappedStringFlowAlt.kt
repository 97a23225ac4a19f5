/*
 * Maps every value of an upstream flow to a String. Each collect call subscribes to upstream and
 * emits in order through MappedStringCollectorAlt.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedStringFlowAlt<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> String
): Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(MappedStringCollectorAlt(collector, callee))
    }
}
