/*
 * Wraps an int collector so each incoming value is converted by callee and the resulting int is
 * emitted downstream.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

/**
 * The wrapper holds no state of its own, so each value is mapped independently of earlier ones.
 */
class IntMappingCollector16<T>(private val collector: FlowCollector<Int>, private val callee: (T) -> Int) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee.invoke(value))
    }
}
