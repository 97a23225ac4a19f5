/*
 * A cold Int flow that maps every value of the wrapped flow through callee, using
 * MappedIntCollector4. Each collect call collects the source again.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedIntFlow4<T>(private val flow: Flow<T>, private val callee: (T) -> Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(MappedIntCollector4<T>(collector, callee))
    }

}
