/*
 * Hands queued view commands to a callback only while the lifecycle owner is RESUMED, treating
 * each emitted LinkedList as a queue drained by poll.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class MyClassDetailsCommandCollector
    (
        private val commandsFlow: Flow<LinkedList<MyClassDetailsViewCommand>>,
        private val lifecycleOwner: LifecycleOwner,
        private val collector: (command: ViewCommand) -> Unit,
) {

    // flowWithLifecycle cancels collection below RESUMED and restarts it on return, so this
    // suspends until the caller's coroutine ends.
    suspend fun collectCommands() {
        commandsFlow.flowWithLifecycle(
            lifecycle = lifecycleOwner.lifecycle,
            minActiveState = Lifecycle.State.RESUMED
        ).onEach { commands ->
            // Drain the queue, handing each pending command to the collector
            var command = commands.poll()
            // Polling removes each command as it is delivered, so commands already handed over are
            // not replayed if the same list is emitted again.
            while (command != null) {
                collector(command)
                command = commands.poll()
            }
        }.collect()
    }
}
