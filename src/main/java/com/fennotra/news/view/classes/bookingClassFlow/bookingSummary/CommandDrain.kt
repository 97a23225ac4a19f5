package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.view.base.ViewCommand

import java.util.LinkedList

class CommandDrain(
    val collector: (command: ViewCommand) -> Unit
) {

    // Hands every queued command to the collector until the queue is empty.
    suspend fun drain(commands: LinkedList<BookingSummaryViewCommand>) {
        do {
            // poll removes the head, so each command is delivered once; an empty queue ends the
            // loop.
            val command = commands.poll()
            command?.let {
                collector(command)
            }
        }
        while (command != null)
    }
}
