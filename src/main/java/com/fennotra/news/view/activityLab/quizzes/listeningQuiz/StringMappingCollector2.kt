/*
 * Wraps a string collector so each incoming value is turned into a string by callee and emitted
 * downstream immediately.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

class StringMappingCollector2<T>(private val collector: FlowCollector<String>, private val callee: (T) -> String) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee.invoke(value))
    }
}
