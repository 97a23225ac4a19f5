/*
 * Wraps an upstream flow so collectors receive the Boolean produced by callee for each upstream
 * value.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps every upstream value to a Boolean.
class BooleanMappedFlow<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Boolean,
) : Flow<Boolean> {
    /**
     * Each collect call collects upstream anew.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(BooleanMappedCollector(collector, callee))
}
