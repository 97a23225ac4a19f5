/*
 * Presents source as a boolean flow: collecting it collects source and maps every element through
 * callee.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanMappingFlow15<T>(private val source: Flow<T>, private val callee: (T) -> Boolean) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new BooleanMappingCollector15 is built for each collect call, so callee runs again on
        // every collection.
        source.collect(BooleanMappingCollector15(collector, callee))
    }
}
