/*
 * Applies callee to each incoming value and emits the Int result downstream in order, suspending
 * on every emit.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import kotlinx.coroutines.flow.FlowCollector

class MappedIntCollector4<T>(private val collector: FlowCollector<Int>, private val callee: (T) -> Int) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }

}
