/*
 * Defines the meeting chat data: an editable message draft, a shared stream of messages, an
 * unread-count flow and a call to reset that count.
 */
package com.fennotra.news.view.meeting

import com.fennotra.news.view.meeting.messages.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface MessagesRepository {

    var messageDraft: String

    fun getMessages(): SharedFlow<Message>

    fun getUnread(): Flow<Int>

    fun resetUnread()
}
