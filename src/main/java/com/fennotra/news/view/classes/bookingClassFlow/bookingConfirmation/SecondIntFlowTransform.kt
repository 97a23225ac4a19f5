/*
 * Turns a flow into an Int flow. Each collect runs the source through a SecondIntFlowCollector,
 * which applies callee to every element.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondIntFlowTransform<T>(private val flow: Flow<T>, private val callee: T.() -> Int) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(SecondIntFlowCollector(collector, callee))
    }
}
