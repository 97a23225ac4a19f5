/*
 * Delivers queued booking-summary commands to a view callback: collectCommands collects each
 * emitted queue while the lifecycle is resumed and hands it to a CommandDrain built around the
 * same callback.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.fennotra.news.view.base.ViewCommand

import java.util.LinkedList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class CommandCollector(
    private val commandsFlow: Flow<LinkedList<BookingSummaryViewCommand>>,
    private val lifecycleOwner: LifecycleOwner,
    val collector: (command: ViewCommand) -> Unit
) {

    private val commandDrain = CommandDrain(collector)

    // Commands are only dispatched while the owner is at least resumed.
    suspend fun collectCommands() {
        commandsFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                // Polling removes each command from the emitted list, so if the same list is
                // emitted again it yields only commands added since the last drain.
                commandDrain.drain(it)
            }.collect()
    }
}
