/*
 * Turns a flow into an Int flow. Each collect runs the source through a FirstIntFlowCollector,
 * which applies callee to every element.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstIntFlowTransform<T>(private val flow: Flow<T>, private val callee: T.() -> Int) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(FirstIntFlowCollector(collector, callee))
    }
}
