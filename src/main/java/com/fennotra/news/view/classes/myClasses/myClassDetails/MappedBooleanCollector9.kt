/*
 * Adapts a Boolean collector to accept T values, mapping each one through callee.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class MappedBooleanCollector9<T>(
    private val collector: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean
) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // If callee throws, the exception aborts the upstream collection.
        collector.emit(callee(value))
    }
}
