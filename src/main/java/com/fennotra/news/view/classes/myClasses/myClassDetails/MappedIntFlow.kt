/*
 * Presents a Flow<T> as a Flow<Int>, and each collect call re-collects the source through a
 * MappedIntCollector built from callee.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedIntFlow<T>(
    private val flow: Flow<T>,
    private val callee: (T) -> Int,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) =
        flow.collect(MappedIntCollector(collector, callee))
}
