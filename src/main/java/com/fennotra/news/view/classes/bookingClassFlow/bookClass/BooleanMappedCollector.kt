/*
 * Adapts a Boolean collector to accept values of type T, converting each one through callee before
 * forwarding it.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BooleanMappedCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean,
): FlowCollector<T> {
    override suspend fun emit(value: T) =
        collector.emit(callee(value))
}
