/*
 * Turns each value of an upstream flow into a Boolean with transform and emits it downstream.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedBooleanFlow<T> (
    private val upstream: Flow<T>,
    private val transform: (value: T) -> Boolean,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing is cached, so each collect call starts a new upstream collection.
        upstream.collect { value -> collector.emit(transform(value)) }
    }
}
