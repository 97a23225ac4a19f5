/*
 * Connects the chat screen to the shared messages repository: it resets the unread count when
 * created, exposes the history and the draft, and sends text to everyone through the Zoom chat
 * helper.
 */
package com.fennotra.news.view.meeting.messages

import androidx.lifecycle.ViewModel
import com.fennotra.news.view.meeting.repository.MessagesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKChatHelper

class MessagesViewModel(
    private val chatHelper: ZoomVideoSDKChatHelper = ZoomVideoSDK.getInstance().chatHelper,
    private val messagesRepository: MessagesRepository,
) : ViewModel() {

    init {
        // Runs once per view model instance, so each new chat screen resets the unread count.
        messagesRepository.resetUnread()
    }

    // Every new message emits the whole replayed message history
    val messages: Flow<List<Message>> =
        messagesRepository.messages.mapLatest { messagesRepository.messages.replayCache }

    val draft get() = messagesRepository.messageDraft

    fun send(text: String) {
        chatHelper.sendChatToAll(text)
        // Cleared after sending, so a later draft read returns null instead of sent text.
        messagesRepository.messageDraft = null
    }

    fun saveDraft(text: String) {
        messagesRepository.messageDraft = text
    }
}
