/*
 * Presents a source flow as a Flow of Ints: every collect re-collects source through an
 * IntMapCollector12, which converts each value with callee.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntMapFlow12<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Int
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IntMapCollector12(collector, callee))
    }
}
