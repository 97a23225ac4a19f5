/*
 * Each collect re-collects upstream through a ListeningQuizFragment7Collector; values reach the
 * downstream collector one at a time, as Ints produced by callee.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits every value of [upstream] mapped through [callee]. */
class ListeningQuizFragment7<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ListeningQuizFragment7Collector(collector, callee))
    }
}
