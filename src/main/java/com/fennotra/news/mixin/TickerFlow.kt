package com.fennotra.news.mixin

import kotlin.time.Duration

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Creates an asynchronous timer [Flow] which ticks with a predefined interval.
 *
 * The flow emits unit values until it is cancelled.
 *
 * @param period The interval between ticks, expressed as a [Duration].
 * @param initialDelay An optional parameter to delay the first tick by this duration.
 *                     Set to 0, it starts immediately.
 * @return A [Flow] that emits unit values endlessly.
 */
fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO) = flow {
    delay(initialDelay)
    while (true) {
        emit(Unit)
        // Emit suspends until the collector finishes, so ticks are one period plus the collection
        // time apart.
        delay(period)
    }
}
