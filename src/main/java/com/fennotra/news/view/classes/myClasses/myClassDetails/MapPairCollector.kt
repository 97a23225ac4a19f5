/*
 * Wraps a collector of String–Int pairs, turning each incoming T into a pair via transform and
 * forwarding it.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class MapPairCollector<T>(
    private val collector: FlowCollector<Pair<String, Int>>,
    private val transform: (T) -> Pair<String, Int>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
