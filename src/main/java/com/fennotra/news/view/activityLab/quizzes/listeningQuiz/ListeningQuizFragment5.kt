/*
 * Each collect call starts a fresh collection of upstream, and a ListeningQuizFragment5Collector
 * applies callee to every value before emitting the Int downstream.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits every value of [upstream] mapped through [callee]. */
class ListeningQuizFragment5<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ListeningQuizFragment5Collector(collector, callee))
    }
}
