/*
 * Wraps a collector of any values so that each incoming value is passed through callee and its
 * result is emitted downstream.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

class AnyMappingCollector5<T>(private val collector: FlowCollector<Any?>, private val callee: (T) -> Any?) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee.invoke(value))
    }
}
