/*
 * Drains queues of spelling view commands into a collector, but only while the owner is resumed,
 * and suspends until the flow completes or the calling coroutine is cancelled.
 */
package com.fennotra.news.view.activityLab.spelling

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun collectSpellingCommands(
    commandsFlow: Flow<LinkedList<SpellingMainViewCommand>>,
    lifecycleOwner: LifecycleOwner,
    collector: (ViewCommand) -> Unit,
) {
    commandsFlow
        .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach { commandQueue ->
            do {
                // Polls until the queue is empty, so a queue of [A, B] calls the collector with A
                // and then B; an empty queue makes no calls.
                val command = commandQueue.poll()?.also(collector)
            } while (command != null)
        }
        .collect()
}
