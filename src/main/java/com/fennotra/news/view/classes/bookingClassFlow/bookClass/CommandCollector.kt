/*
 * Passes queued view commands to a callback while the lifecycle owner is resumed; polling empties
 * each emitted list in FIFO order, so delivered commands are removed.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class CommandCollector(
    private val commandsFlow: Flow<LinkedList<BookingClassViewCommand>>,
    private val lifecycleOwner: LifecycleOwner,
    private val collector: (ViewCommand) -> Unit
) {
    suspend fun run() {
        // Below RESUMED, upstream collection is cancelled and restarted on resume, so run suspends
        // until the flow ends or its coroutine is cancelled.
        commandsFlow.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        ).onEach { commands ->
            // Drain the queue, handing each pending command to the collector
            while (true) {
                val command = commands.poll() ?: break
                collector.invoke(command)
            }
        }.collect()
    }
}
