/*
 * Converts each value received into an int through callee and emits it to the wrapped collector
 * before taking the next.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

class IntMappingCollector17<T>(private val collector: FlowCollector<Int>, private val callee: (T) -> Int) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee.invoke(value))
    }
}
