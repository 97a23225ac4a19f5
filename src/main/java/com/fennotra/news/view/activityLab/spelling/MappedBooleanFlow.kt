/*
 * Cold flow that collects the source again on each collect and emits the transform of every item,
 * without skipping repeated values.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedBooleanFlow<T>(
    private val source: Flow<T>,
    private val transform: (T) -> Boolean,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { collector.emit(transform(it)) }
    }
}
