package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

/** Passes each upstream value through [callee] and emits the result downstream. */
class ListeningQuizFragment5Collector<T, R>(
    private val collector: FlowCollector<R>,
    private val callee: (T) -> R
) : FlowCollector<T> {
    /**
     * callee runs in the upstream's emitting coroutine, so anything it throws propagates out
     * through upstream.collect.
     */
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
