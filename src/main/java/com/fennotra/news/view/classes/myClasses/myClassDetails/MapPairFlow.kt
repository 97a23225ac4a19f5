/*
 * Presents a source flow as a flow of String–Int pairs; nothing runs until collect is called.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapPairFlow<T>(
    private val flow: Flow<T>, private val transform: (T) -> Pair<String, Int>
) : Flow<Pair<String, Int>> {

    override suspend fun collect(collector: FlowCollector<Pair<String, Int>>) {
        // Each source value is mapped and emitted before the next is requested.
        flow.collect(MapPairCollector(collector, transform))
    }

}
