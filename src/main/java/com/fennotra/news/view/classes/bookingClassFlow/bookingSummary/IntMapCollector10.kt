/*
 * Adapts an Int collector to accept T values, running each through callee before emitting the
 * result downstream.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.FlowCollector

class IntMapCollector10<T>(
    private val collector: FlowCollector<Int>,
    private val callee: (T) -> Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
