/*
 * Converts each incoming value of any type to a String with the mapping function before passing it
 * to the downstream collector.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

internal class MappedStringCollector<T>(
    private val collector: FlowCollector<String>,
    private val callee: (T) -> String
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
