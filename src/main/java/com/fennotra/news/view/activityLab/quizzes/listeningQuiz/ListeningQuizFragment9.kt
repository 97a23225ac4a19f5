/*
 * Each collect re-collects upstream through a ListeningQuizFragment9Collector; an exception thrown
 * by callee ends that collection and propagates out of collect.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits every value of [upstream] mapped through [callee]. */
class ListeningQuizFragment9<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ListeningQuizFragment9Collector(collector, callee))
    }
}
