/*
 * One chat message: sender name, time sent, body text and host flag.
 */
package com.fennotra.news.view.meeting.messages

import kotlinx.datetime.Instant

data class Message(
    val id: String,
    val name: String,
    val date: Instant,
    val text: String,
    val host: Boolean,
)
