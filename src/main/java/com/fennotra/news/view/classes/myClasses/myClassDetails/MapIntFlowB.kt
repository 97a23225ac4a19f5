/*
 * Presents a source flow as a Flow of Int; each collect call re-runs the source from its start.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapIntFlowB<T>(
    private val flow: Flow<T>, private val transform: (T) -> Int
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // The call returns only after the source flow finishes or fails.
        flow.collect(MapIntCollectorB(collector, transform))
    }
}
