/*
 * Turns chat messages from the video SDK into app Message values. It holds them in a shared flow
 * scoped to the view model, alongside an unread counter and a draft text that callers manage.
 * Because messages shares chatMessage eagerly, the SDK listener is registered when the repository
 * is built and stays until the view model scope is cancelled.
 */
package com.fennotra.news.view.meeting.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.view.meeting.listener.MessageListener
import com.fennotra.news.view.meeting.messages.Message
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Instant
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKChatMessage

/**
 * The default mapper reads the SDK timestamp as epoch seconds and takes the sender's name and host
 * flag from senderUser.
 */
class MessagesRepository(
    private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance(),
    private val messageMapper: (ZoomVideoSDKChatMessage) -> Message = { message ->
        Message(
            message.messageId,
            message.senderUser.userName,
            Instant.fromEpochSeconds(message.timeStamp),
            message.content,
            message.senderUser.isHost
        )
    },
) : ViewModel() {

    val chatMessage: Flow<Message> = callbackFlow {
        val listener = MessageListener { message ->
            trySend(messageMapper(message))
        }
        videoSdk.addListener(listener)
        // Removing the listener when collection ends keeps the SDK from calling into a closed
        // channel.
        awaitClose { videoSdk.removeListener(listener) }
    }

    private val _unread: MutableStateFlow<Int> = MutableStateFlow(0)

    val unread: Flow<Int> = _unread

    fun resetUnread() {
        _unread.update { 0 }
    }

    // Callers increment this once per message, and resetUnread returns it to zero.
    fun onNewMessage() {
        _unread.update { it + 1 }
    }

    // Replays every received message to late subscribers
    val messages: SharedFlow<Message> =
        chatMessage.shareIn(viewModelScope, SharingStarted.Eagerly, Int.MAX_VALUE)

    var messageDraft: String? = null
}
