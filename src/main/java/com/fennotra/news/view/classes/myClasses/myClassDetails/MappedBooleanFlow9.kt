/*
 * Lazily maps each value of a Flow<T> to a Boolean through callee.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedBooleanFlow9<T>(private val flow: Flow<T>, private val callee: (T) -> Boolean) :
    Flow<Boolean> {

    /**
     * Each collect call re-collects the source, so callee runs again for every collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(MappedBooleanCollector9(collector, callee))
}
