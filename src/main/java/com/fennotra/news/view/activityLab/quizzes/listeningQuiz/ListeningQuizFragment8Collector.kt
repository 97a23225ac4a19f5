package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

/** Passes each upstream value through [callee] and emits the result downstream. */
class ListeningQuizFragment8Collector<T, R>(
    private val collector: FlowCollector<R>,
    private val callee: (T) -> R
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Here R is fixed to Float by ListeningQuizFragment8, which builds this collector.
        collector.emit(callee(value))
    }
}
