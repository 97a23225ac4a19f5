/*
 * Adapts a String collector to accept T values, running each through callee and emitting the
 * resulting string downstream.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.FlowCollector

class StringMapCollector2<T>(
    private val collector: FlowCollector<String>,
    private val callee: (T) -> String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
