/*
 * Presents a source flow as a Flow of Int, mapping values lazily with transform only while collect
 * runs.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapIntFlowA<T>(
    private val flow: Flow<T>, private val transform: (T) -> Int
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // A new adapter per collect call keeps separate collections independent.
        flow.collect(MapIntCollectorA(collector, transform))
    }
}
