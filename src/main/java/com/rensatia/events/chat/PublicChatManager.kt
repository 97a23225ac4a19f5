/*
 * Runs the public event chat: new and deleted messages arrive over the web socket, older messages
 * are loaded through the API, and outgoing messages are posted over HTTP. Every path writes to
 * shared state that is not declared here: chatHistoryInternal, newMessagesCountInternal and
 * chatDisabledUntilTimeInternal. Each subscription is added to the injected CompositeDisposable,
 * so disposing it stops them all. The socket listeners start in the constructor, and a failed send
 * passes through handleRateLimit, which sets how long chat stays disabled.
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
import com.rensatia.events.socket.model.EventParticipant
import com.rensatia.notification.BJNotificationManager
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.ChatInfo
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.HttpException
import timber.log.Timber

internal class PublicChatManager(
    private val webSocketManager: EventWebSocketManager,
    private val eventSession: EventSession,
    private val inEventApiManager: InEventApiManager,
    private val scheduler: BjnScheduler,
    private val disposables: CompositeDisposable,
    private val notificationManager: BJNotificationManager,
    private val rosterManager: EventRosterManager
) : AbstractEventChatManager(
    webSocketManager, eventSession,
    scheduler, disposables
) {
    private val tag = "PublicChatManager"

    /**
     * Both socket subscriptions start as soon as the manager is constructed, so history updates
     * begin without any further call.
     */
    init {
        subscribeToNewMessages()
        subscribeToDeletes()
    }

    /**
     * Only an HTTP 429 changes state, and the disable time is stored in epoch seconds. For
     * example, at 1000 s with a reset header of "30" the value becomes 1030; with no header it
     * becomes 1060.
     */
    fun handleRateLimit(throwable: Throwable) {
        if (throwable is HttpException) {
            if (throwable.code() == 429) {
                val resetHeader = throwable.response()?.headers()?.get("x-rate-limit-reset")
                Timber.tag(tag).i("Chat Rate limit reached Retry Time:{$resetHeader}")
                // Disable chat until the reset time from the header, or for 60 seconds without it
                resetHeader?.let {
                    chatDisabledUntilTimeInternal.value = System.currentTimeMillis()/1000 + it.toLong()
                } ?: run {
                    chatDisabledUntilTimeInternal.value = System.currentTimeMillis()/1000 + 60
                }
            }
        }
    }

    /**
     * Each deleted id from the socket replaces the history with a new filtered list that drops
     * every entry with that id. Unknown ids leave the list unchanged apart from a new list
     * instance.
     */
    fun subscribeToDeletes() {
        webSocketManager.deleteEventChatMessage.compose(scheduler.applyScheduler())
            .subscribe({
                Timber.tag(tag).i("Chat Message List Size Before Delete :: ${chatHistory.value.size}")
                chatHistoryInternal.value =
                    chatHistoryInternal.value.filter { item -> item.id != it }
                Timber.tag(tag).i("Chat Message List Size After Delete ${chatHistory.value.size}")
            }, {
                Timber.tag(tag)
                    .i("Subscription error on DeleteEventChatMessage: ${it.stackTraceToString()}")
            })
            .also { disposables.add(it) }
    }

    /**
     * The scrollback URL is built from the base API URL, event id, role and the assigned guid.
     * This method subscribes itself so the results merge into history, and also returns the same
     * Single to the caller.
     */
    override fun fetchPreviousMessages(
        noOfScrollBackRecordsToFetch: Int, fromTimestamp: Long
    ): Single<List<EventChatMessage>> {
        val scrollbackUrl = String.format(
            "%1\$s/chat/v1/events/%2\$s/chat/scrollback/%3\$s/%4\$s",
            eventSession.eventDetailsResponse.baseApiUrl, eventSession.eventPublicDetailsResponse.eventId,
            eventSession.eventPublicDetailsResponse.role,
            webSocketManager.guidAssigned.value?.guid
        )
        val listObservable = inEventApiManager.getScrollbackMessages(
            scrollbackUrl,
            eventSession.eventAccessToken.eventToken,
            false,
            noOfScrollBackRecordsToFetch,
            fromTimestamp
        )
        listObservable.compose(scheduler.applySingleScheduler())
            .subscribe({
                val unprocessed = chatHistoryInternal.value + it
                // Fetched messages are appended after the existing ones, so distinctBy keeps the
                // existing copy when ids clash. Sorting by timestamp then orders the merge:
                // existing [5@t50] plus fetched [3@t30, 5@t50] gives [3, 5], with the old 5 kept.
                val newList = unprocessed.distinctBy { obj -> obj.id }.toMutableList()
                newList.sortBy { obj -> obj.timestamp }
                // The message objects are changed in place. self is set by comparing each sender's
                // guid to the assigned guid, and isPrivateChat is cleared because this list holds
                // only public chat.
                for (i in newList.indices) {
                    newList[i].sender.self =
                        newList[i].sender.guid == webSocketManager.guidAssigned.value?.guid
                    newList[i].isPrivateChat = false
                }
                chatHistoryInternal.value = newList
                Timber.tag(tag)
                    .i("Updating message list. Size of list: ${chatHistoryInternal.value.size}")
            }, {
                Timber.tag(tag).i("Unable to get initial set of messages: ${it.message}")
            })
            .also { disposables.add(it) }
        return listObservable
    }

    fun subscribeToNewMessages() {
        webSocketManager.publicChatMessage.compose(scheduler.applyScheduler())
            .subscribe({
                // Own messages get self = true and leave the unread count alone; every other
                // message adds one to it.
                if (it.sender.guid == webSocketManager.guidAssigned.value?.guid) it.sender.self =
                    true
                else {
                    newMessagesCountInternal.value += 1
                }
                // Every message, including our own, is appended without removing duplicates or
                // sorting. An in-app notification carrying the current unread count is then sent.
                chatHistoryInternal.value = chatHistoryInternal.value + it
                val info = ChatInfo(0, newMessagesCountInternal.value)
                val data = Bundle()
                data.putParcelable("BJN_NOTIFICATION_META_DATA", info)
                notificationManager.sendInAppNotification(BJNotification(data, null, true))
                Timber.tag(tag).i(
                    "New Chat Message :: ${it.body}. Total New Message Count: ${
                        newMessagesCountInternal.value
                    }"
                )
            }, {
                Timber.tag(tag).i("Subscription error for new chat messages :: ${it.message}")
            })
            .also { disposables.add(it) }
    }

    fun isChatEnabled(): Boolean {
        return eventSession.eventDetailsResponse.chatEnabled
    }

    /**
     * Only the empty string is rejected; whitespace-only text is still sent.
     */
    override fun sendChatMessage(message: String) {
        if (message.isNotEmpty())
            sendMessage(message)
        else
            Timber.tag(tag).i("Sent message is Null or empty.")
    }

    fun sendMessage(message: String) {
        // The sender comes from the assigned guid, which must be non-null or !! throws, and from
        // the roster's self participant, which must be an EventParticipant for the casts.
        val chatRequest = ChatMessageRequest(
            ChatMessageType.EventChat.type,
            message,
            Sender(webSocketManager.guidAssigned.value?.guid!!,
                (rosterManager.selfParticipant.value as EventParticipant).name,
                (rosterManager.selfParticipant.value as EventParticipant).role),
            null)
        inEventApiManager.sendPublicChatMessage(
            eventSession.eventId,
            eventSession.eventAccessToken.eventToken.eventAccessTokenHeader(),
            chatRequest
        ).compose(scheduler.applyCompletableScheduler())
            .subscribe({
                Timber.tag(tag).i("Public chat Message sent ")
            }, {
                Timber.tag(tag).e(it.stackTraceToString())
                // Send failures are logged and then checked for a 429, so rate limiting disables
                // chat.
                handleRateLimit(it)
            })
            .also { disposables.add(it) }
    }
}
