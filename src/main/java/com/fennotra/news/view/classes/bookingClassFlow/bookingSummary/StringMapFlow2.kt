/*
 * Presents a source flow as a Flow of Strings: every collect re-collects source through a
 * StringMapCollector2, which converts each value with callee.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringMapFlow2<T>(
    private val source: Flow<T>,
    private val callee: (T) -> String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StringMapCollector2(collector, callee))
    }
}
