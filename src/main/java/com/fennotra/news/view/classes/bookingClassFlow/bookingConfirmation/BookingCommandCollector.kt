/*
 * Hands each flow value to a callback, but only while the lifecycle owner is in the resumed state.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class BookingCommandCollector<T>(
    private val commandsFlow: Flow<T>,
    private val lifecycleOwner: LifecycleOwner,
    private val collector: (T) -> Unit
) {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled. When the lifecycle
     * drops below RESUMED, upstream collection is cancelled, and it restarts on resume.
     */
    suspend fun collectCommands() {
        commandsFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { collector(it) }
            .collect()
    }

}
