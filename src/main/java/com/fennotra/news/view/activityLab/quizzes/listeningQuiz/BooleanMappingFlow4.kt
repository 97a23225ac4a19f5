/*
 * Presents source as a flow of booleans by collecting it through a BooleanMappingCollector4 that
 * applies callee to each element.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanMappingFlow4<T>(private val source: Flow<T>, private val callee: (T) -> Boolean) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing is cached, so each collection reruns source and callee from the start.
        source.collect(BooleanMappingCollector4(collector, callee))
    }
}
