/*
 * Exposes source as a flow of ints, mapping each element through callee while source is collected.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntMappingFlow16<T>(private val source: Flow<T>, private val callee: (T) -> Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // A fresh IntMappingCollector16 per collect call means separate collections never share
        // mapping state.
        source.collect(IntMappingCollector16(collector, callee))
    }
}
