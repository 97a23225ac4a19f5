/*
 * Wraps a String collector so each incoming T is converted by transform; transform failures
 * propagate to the caller.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class MapStringCollectorC<T>(
    private val collector: FlowCollector<String>,
    private val transform: (T) -> String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
