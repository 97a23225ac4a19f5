/*
 * Presents source as a flow of strings, collecting source and emitting callee's result for each
 * element.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringMappingFlow2<T>(private val source: Flow<T>, private val callee: (T) -> String) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // A new wrapper per collect call means callee runs again on every collection.
        source.collect(StringMappingCollector2(collector, callee))
    }
}
