/*
 * Wraps a String collector, converting each incoming T with transform and forwarding the result in
 * arrival order.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class MapStringCollectorA<T>(
    private val collector: FlowCollector<String>,
    private val transform: (T) -> String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
