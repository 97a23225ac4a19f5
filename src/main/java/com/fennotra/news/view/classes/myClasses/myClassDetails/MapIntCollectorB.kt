/*
 * Adapts an Int collector to accept T values; an exception thrown by transform propagates out of
 * emit.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class MapIntCollectorB<T>(
    private val collector: FlowCollector<Int>,
    private val transform: (T) -> Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
