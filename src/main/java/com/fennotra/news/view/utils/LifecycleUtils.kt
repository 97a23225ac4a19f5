/*
 * Helpers that let a lifecycle owner, or a fragment's view lifecycle, collect view-model flows in
 * its lifecycleScope, so each collection ends when that scope is cancelled. Command queues are
 * collected only while the owner is at least RESUMED and are emptied on each emission; mapped
 * properties skip consecutive equal values.
 */
package com.fennotra.news.view.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fennotra.news.view.base.ViewCommand
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.LinkedList

fun <T : ViewCommand> LifecycleOwner.observeCommands(
    commandsFlow: Flow<LinkedList<T>>,
    collector: (T) -> Unit
) {
    // Fragments are observed through their view lifecycle
    val lifecycleOwner = (this as? Fragment)?.viewLifecycleOwner ?: this

    lifecycleOwner.lifecycleScope.launch {
        commandsFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                // Empties the whole queue on every emission: poll removes the head, so a command
                // already handled is not seen again if the same list is re-emitted, and the loop
                // ends when poll returns null on an empty queue.
                do {
                    val command = it.poll()
                    command?.let(collector)
                } while (command != null)
            }
            .collect()
    }
}

fun <T, R> LifecycleOwner.observeProperty(
    flow: Flow<T>,
    mapper: (T) -> R,
    collector: (R) -> Unit
) {
    // Fragments are observed through their view lifecycle
    val lifecycleOwner = (this as? Fragment)?.viewLifecycleOwner ?: this

    // Only a mapped value that differs from the previous one reaches collector; unlike
    // observeCommands, collection is not paused when the owner leaves RESUMED.
    flow
        .map { mapper(it) }
        .distinctUntilChanged()
        .apply {
            lifecycleOwner.lifecycleScope.launch {
                this@apply.collect {
                    collector(it)
                }
            }
        }
}

/** Collects an already mapped flow in the owner's scope, like the form above without the mapper. */
fun <T> Flow<T>.observeProperty(owner: LifecycleOwner, collector: (T) -> Unit) {
    owner.lifecycleScope.launch { collect { collector(it) } }
}

/**
 * Same emptying loop for a queue the caller already holds; an empty list makes no calls to
 * collector.
 */
fun <T : ViewCommand> pollCommands(commands: LinkedList<T>, collector: (T) -> Unit) {
    do {
        val command = commands.poll()
        command?.let(collector)
    } while (command != null)
}
