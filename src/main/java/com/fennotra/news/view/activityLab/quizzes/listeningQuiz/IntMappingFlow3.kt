/*
 * Produces an int flow from source by running callee on each element as source is collected.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntMappingFlow3<T>(private val source: Flow<T>, private val callee: (T) -> Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // A separate IntMappingCollector3 wraps each collector, so separate collections map values
        // independently.
        source.collect(IntMappingCollector3(collector, callee))
    }
}
