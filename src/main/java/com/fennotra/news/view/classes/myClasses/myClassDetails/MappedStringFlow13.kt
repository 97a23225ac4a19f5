/*
 * Emits the String produced by transform for each value of the wrapped upstream flow.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedStringFlow13<T> (
    private val upstream: Flow<T>,
    private val transform: (value: T) -> String,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Upstream is collected fresh on every collect call, with one emission per value.
        upstream.collect { value -> collector.emit(transform(value)) }
    }
}
