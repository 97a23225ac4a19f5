/*
 * Keeps a one-to-one moderator chat history fed only by messages pushed over the web socket, with
 * sends going out through the API's private chat call. The socket subscription starts in the
 * constructor; each message from another sender raises the unread count, self messages are flagged
 * instead, and every message is appended and followed by an in-app notification. There is no
 * server scroll-back: previous messages are just the history already held in memory.
 */
package com.rensatia.events.chat

import android.os.Bundle
import com.rensatia.events.chat.model.ChatMessageRequest
import com.rensatia.events.chat.model.EventChatMessage
import com.rensatia.events.chat.model.Sender
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.eventAccessTokenHeader
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.notification.BJNotificationManager
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.ChatInfo
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class ModeratorChatManager(
    private val webSocketManager: EventWebSocketManager,
    private val eventSession: EventSession,
    private val inEventApiManager: InEventApiManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
    private val bjNotificationManager: BJNotificationManager,
    private val rosterManager: EventRosterManager
) : AbstractEventChatManager(
    webSocketManager,
    eventSession,
    bjnScheduler,
    compositeDisposable
) {

    companion object {
        private const val TAG = "ModeratorChatManager"
    }

    init {
        subscribeToModeratorMessages()
    }

    private fun subscribeToModeratorMessages() {
        webSocketManager.moderatorChatMessage
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ eventChatMessage ->
                if (eventChatMessage.sender.guid == webSocketManager.guidAssigned.value?.guid) {
                    eventChatMessage.sender.isSelf = true
                } else {
                    // Self messages skip this step, so the count reflects only messages from other
                    // participants.
                    newMessagesCountInternal.value = newMessagesCountInternal.value + 1
                }
                chatHistoryInternal.value += eventChatMessage
                Timber.tag(TAG)
                    .i("New Chat Message :: ${eventChatMessage.body}. Total New Message Count: ${newMessagesCountInternal.value}")
                // The count is sent as privateMsgCount rather than backStageMsgCount, so this
                // notification is reported under a different field than the back-stage one.
                val chatInfo = ChatInfo(privateMsgCount = newMessagesCountInternal.value)
                val bundle = Bundle()
                bundle.putParcelable("BJN_NOTIFICATION_META_DATA", chatInfo)
                bjNotificationManager.sendInAppNotification(BJNotification(bundle, null, true))
            }, ::onModeratorSocketError).let {
                compositeDisposable.add(it)
            }
    }

    override fun fetchPreviousMessages(
        noOfScrollBackRecordsToFetch: Int,
        fromTimestamp: Long
    ): Single<List<EventChatMessage>> {
        // Both arguments are ignored; the result is a snapshot of the current history, empty if no
        // socket message has arrived yet.
        return Single.just(chatHistory.value)
    }

    private fun onModeratorSocketError(throwable: Throwable) {
        // Only the connection state is logged; the throwable itself is not recorded.
        Timber.tag(TAG).i("Current EventWebSocketState :: ${isConnectionActive.value}")
    }

    private fun onPrivateMessageSent() {
        Timber.tag(TAG).i("Private chat Message sent ")
    }

    private fun onPrivateChatError(throwable: Throwable) {
        Timber.tag(TAG).e(throwable.stackTraceToString())
    }

    fun isChatEnabled(): Boolean {
        // Enabled by a flag in the event details rather than by the participant's role.
        return eventSession.eventDetailsResponse.one2OneModChat
    }

    override fun sendChatMessage(message: String) {
        // Empty text is logged and dropped without calling the API.
        if (message.isNotEmpty()) {
            sendPrivateMessage(message)
        } else {
            Timber.tag(TAG).i("Sent message is Null or empty.")
        }
    }

    private fun sendPrivateMessage(message: String) {
        // Throws if the socket has not yet assigned a guid, so a send requires that assignment
        // first.
        val guid = webSocketManager.guidAssigned.value!!.guid
        val name = rosterManager.selfParticipant.value.name
        val role = rosterManager.selfParticipant.value.role
        val request = ChatMessageRequest(
            ChatMessageType.PrivateChat.type,
            message, Sender(guid, name, role), null
        )
        // Uses the PrivateChat type and the private chat endpoint; the outcome is only logged, and
        // history is not updated from this call.
        inEventApiManager.sendPrivateChatMessage(
            eventSession.eventId,
            eventAccessTokenHeader(eventSession.eventAccessToken.eventToken),
            request
        ).compose(bjnScheduler.applyCompletableScheduler())
            .let {
                it.subscribe(
                    ::onPrivateMessageSent,
                    ::onPrivateChatError
                )
            }.let {
                compositeDisposable.add(it)
            }
    }
}
