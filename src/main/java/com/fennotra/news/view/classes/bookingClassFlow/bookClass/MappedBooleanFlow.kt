/*
 * Adapts a flow of any element type into a Boolean flow, applying transform to each value as it
 * arrives, in the collector's coroutine.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedBooleanFlow(
    private val source: Flow<*>,
    private val transform: (Any?) -> Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect { value ->
            collector.emit(transform(value))
        }
}
