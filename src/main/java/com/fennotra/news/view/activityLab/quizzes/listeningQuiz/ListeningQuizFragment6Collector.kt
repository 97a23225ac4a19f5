package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

/** Passes each upstream value through [callee] and emits the result downstream. */
class ListeningQuizFragment6Collector<T, R>(
    private val collector: FlowCollector<R>,
    private val callee: (T) -> R
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emission suspends until downstream has handled the mapped value, so upstream waits
        // meanwhile.
        collector.emit(callee(value))
    }
}
