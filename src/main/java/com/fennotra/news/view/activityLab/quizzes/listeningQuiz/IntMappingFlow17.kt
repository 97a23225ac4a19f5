/*
 * Maps a source flow to ints: collecting it starts collecting source and feeds each element
 * through callee.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntMappingFlow17<T>(private val source: Flow<T>, private val callee: (T) -> Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call reruns source and callee from scratch, since no results are cached.
        source.collect(IntMappingCollector17(collector, callee))
    }
}
