/*
 * Presents a source flow as a Flow of String, applying transform to each value only while collect
 * runs.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapStringFlowC<T>(
    private val flow: Flow<T>, private val transform: (T) -> String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // The call returns once the source flow completes and every mapped value has been
        // forwarded.
        flow.collect(MapStringCollectorC(collector, transform))
    }
}
