/*
 * Wraps an Int collector, applies the callee extension to each incoming value and emits the
 * resulting Int downstream in order.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import kotlinx.coroutines.flow.FlowCollector

class SecondIntFlowCollector<T>(private val collector: FlowCollector<Int>, private val callee: T.() -> Int) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
