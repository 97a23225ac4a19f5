/*
 * Forwards each received value to an Int collector after applying callee, and suspends until that
 * downstream emit returns.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import kotlinx.coroutines.flow.FlowCollector

class FirstIntFlowCollector<T>(private val collector: FlowCollector<Int>, private val callee: T.() -> Int) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
