/*
 * Wraps an upstream flow so collectors receive the String that callee produces for each upstream
 * value; a private collector does the per-value conversion.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps every upstream value to a String.
class StringMappedFlow<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> String,
) : Flow<String> {
    /**
     * Each collect call collects upstream anew.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(StringMappedCollector(collector, callee))
}

private class StringMappedCollector<T>(
    private val collector: FlowCollector<String>,
    private val callee: (T) -> String,
): FlowCollector<T> {
    override suspend fun emit(value: T) =
        collector.emit(callee(value))
}
