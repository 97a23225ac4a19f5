/*
 * Presents a source flow as a Flow of String, converting values with transform lazily during each
 * collection.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapStringFlowA<T>(
    private val flow: Flow<T>, private val transform: (T) -> String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // The wrapped source drives emission, so values arrive in the source's order.
        flow.collect(MapStringCollectorA(collector, transform))
    }
}
