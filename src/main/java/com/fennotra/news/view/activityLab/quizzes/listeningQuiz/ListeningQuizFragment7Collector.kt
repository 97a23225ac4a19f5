package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

/** Passes each upstream value through [callee] and emits the result downstream. */
class ListeningQuizFragment7Collector<T, R>(
    private val collector: FlowCollector<R>,
    private val callee: (T) -> R
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values are mapped one at a time in upstream order, with no buffering in between.
        collector.emit(callee(value))
    }
}
