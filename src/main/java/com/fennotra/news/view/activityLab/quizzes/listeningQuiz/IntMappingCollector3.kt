/*
 * Applies callee to every incoming value and emits the int result to the wrapped collector, one
 * value at a time.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

class IntMappingCollector3<T>(private val collector: FlowCollector<Int>, private val callee: (T) -> Int) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee.invoke(value))
    }
}
