/*
 * Turns each upstream value into one String-Int pair with transform and emits it, keeping upstream
 * order.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedPairFlow<T> (
    private val upstream: Flow<T>,
    private val transform: (value: T) -> Pair<String, Int>,
) : Flow<Pair<String, Int>> {

    override suspend fun collect(collector: FlowCollector<Pair<String, Int>>) {
        // Emit suspends until downstream takes the pair, so upstream is read no faster than
        // consumed.
        upstream.collect { value -> collector.emit(transform(value)) }
    }
}
