/*
 * Each collect re-collects upstream through a ListeningQuizFragment8Collector, which converts
 * every value with callee and emits the resulting Float in the same order.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits every value of [upstream] mapped through [callee]. */
class ListeningQuizFragment8<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Float
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(ListeningQuizFragment8Collector(collector, callee))
    }
}
