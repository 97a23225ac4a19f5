/*
 * Maps a source flow into a Boolean flow by collecting the source through a BooleanFlowCollector
 * that applies callee to each element.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowTransform<T>(private val flow: Flow<T>, private val callee: T.() -> Boolean) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each call to collect starts a new collection of the source flow.
        flow.collect(BooleanFlowCollector(collector, callee))
    }
}
