/*
 * A cold String flow that maps every value of the wrapped flow through callee, using
 * MappedStringCollector5. Each collect call collects the source again.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedStringFlow5<T>(private val flow: Flow<T>, private val callee: (T) -> String) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(MappedStringCollector5<T>(collector, callee))
    }

}
