/*
 * Wraps a Boolean collector and, for each value received, applies the callee extension to it and
 * emits the result downstream in arrival order.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val callee: T.() -> Boolean
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
