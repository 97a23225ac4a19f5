/*
 * Turns each value received into a boolean with callee and emits that boolean to the wrapped
 * collector, in arrival order.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

class BooleanMappingCollector15<T>(private val collector: FlowCollector<Boolean>, private val callee: (T) -> Boolean) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emit suspends until the downstream collector returns, and an exception from callee or
        // downstream ends the upstream collection.
        collector.emit(callee.invoke(value))
    }
}
