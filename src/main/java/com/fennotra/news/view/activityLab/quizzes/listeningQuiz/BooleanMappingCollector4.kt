/*
 * Maps each incoming value to a boolean through callee and forwards it at once to the wrapped
 * collector, without buffering.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

class BooleanMappingCollector4<T>(private val collector: FlowCollector<Boolean>, private val callee: (T) -> Boolean) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee.invoke(value))
    }
}
