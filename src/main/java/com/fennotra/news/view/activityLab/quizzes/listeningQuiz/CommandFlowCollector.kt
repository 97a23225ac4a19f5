/*
 * Ties a view-layer stream of command queues to the lifecycle: upstream is collected only while
 * the owner is at least RESUMED, and collection is cancelled and restarted as it leaves and
 * re-enters that state. Each queue is emptied front to back into the collector.
 */
package com.fennotra.news.view.activityLab.quizzes.listeningQuiz

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

// While resumed, drains each emitted command queue and hands every command to the collector in order.
internal suspend fun Flow<LinkedList<ListeningQuizViewCommand>>.collectCommands(
    lifecycleOwner: LifecycleOwner,
    collector: (ViewCommand) -> Unit
) = flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach { commandQueue ->
            var command: ViewCommand?
            do {
                // poll removes the head, so each handled command leaves the shared queue and is
                // not replayed if the same queue is emitted again.
                command = commandQueue.poll()
                if (command!= null) {
                    collector(command)
                }
            } while (command != null)
        }
        .collect()
