/*
 * Converts each incoming value with callee and emits the resulting String downstream, suspending
 * until the downstream collector accepts it.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import kotlinx.coroutines.flow.FlowCollector

class MappedStringCollector2<T>(private val collector: FlowCollector<String>, private val callee: (T) -> String) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }

}
