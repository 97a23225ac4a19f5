/*
 * Wraps a collector of R so each incoming T goes through transform before being passed on, in
 * arrival order.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class MapCollector<T, R>(
    private val collector: FlowCollector<R>,
    private val transform: (T) -> R
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }

}
