/*
 * Presents a source flow as a Flow of String; collecting twice runs the source and transform
 * twice.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapStringFlowB<T>(
    private val flow: Flow<T>, private val transform: (T) -> String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // An exception from transform or the source ends this collect call.
        flow.collect(MapStringCollectorB(collector, transform))
    }
}
