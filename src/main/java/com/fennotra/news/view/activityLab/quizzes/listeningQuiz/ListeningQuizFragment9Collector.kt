package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

/** Passes each upstream value through [callee] and emits the result downstream. */
class ListeningQuizFragment9Collector<T, R>(
    private val collector: FlowCollector<R>,
    private val callee: (T) -> R
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // callee is called once per upstream value, before downstream sees the result.
        collector.emit(callee(value))
    }
}
