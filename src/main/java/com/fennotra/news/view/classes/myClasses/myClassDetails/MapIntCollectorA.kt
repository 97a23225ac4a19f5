/*
 * Adapts an Int collector to accept T values, converting each one with transform before forwarding
 * it downstream.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class MapIntCollectorA<T>(
    private val collector: FlowCollector<Int>,
    private val transform: (T) -> Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
