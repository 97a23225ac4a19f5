/*
 * Nothing runs until collect is called; then upstream is collected through a
 * ListeningQuizFragment6Collector, which maps each value with callee and emits the Int.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits every value of [upstream] mapped through [callee]. */
class ListeningQuizFragment6<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ListeningQuizFragment6Collector(collector, callee))
    }
}
