/*
 * Wraps a String collector; emit suspends until the downstream collector has handled the
 * transformed value.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class MapStringCollectorB<T>(
    private val collector: FlowCollector<String>,
    private val transform: (T) -> String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
