/*
 * Keeps the back-stage chat history for an event in step with two sources: live messages pushed
 * over the web socket and older messages fetched from the server on request. The socket
 * subscription starts in the constructor, so every message arriving from then on is appended,
 * marked as self when its sender guid matches the guid assigned to this client, counted as new
 * otherwise, and announced through an in-app notification. Fetched pages are merged into the same
 * history by message id and re-sorted by timestamp. Outgoing messages go through the API rather
 * than the socket, and each subscription is added to the shared composite disposable.
 */
package com.rensatia.events.chat

import android.os.Bundle
import com.rensatia.events.chat.model.ChatMessageRequest
import com.rensatia.events.chat.model.EventChatMessage
import com.rensatia.events.chat.model.Sender
import com.rensatia.events.inevent.EventInstanceManager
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

class BackStageChatManager(
    private val webSocketManager: EventWebSocketManager,
    private val eventSession: EventSession,
    private val inEventApiManager: InEventApiManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
    private val rosterManager: EventRosterManager,
    private val bjNotificationManager: BJNotificationManager,
    private val eventInstanceManager : EventInstanceManager
) : AbstractEventChatManager(
    webSocketManager,
    eventSession,
    bjnScheduler,
    compositeDisposable
) {

    companion object {
        private const val TAG = "BackStageChatManager"
    }

    init {
        subscribeToBackStageMessages()
    }

    private fun subscribeToBackStageMessages() {
        webSocketManager.backStageMessage
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ message ->
                if (message.sender.guid == webSocketManager.guidAssigned.value?.guid) {
                    // Messages sent by self
                    message.sender.isSelf = true
                } else {
                    // Only messages from others raise the unread count; a message from self still
                    // lands in history and still triggers a notification, carrying the unchanged
                    // count.
                    newMessagesCountInternal.value = newMessagesCountInternal.value + 1
                }
                chatHistoryInternal.value += message
                // The notification carries the running count, so after three messages from others
                // backStageMsgCount is 3, however many self messages arrived between them.
                val chatInfo = ChatInfo(backStageMsgCount = newMessagesCountInternal.value)
                val bundle = Bundle()
                bundle.putParcelable("BJN_NOTIFICATION_META_DATA", chatInfo)
                bjNotificationManager.sendInAppNotification(
                    BJNotification(bundle, null, true)
                )
                Timber.tag(TAG).i("New BackStageMessage  :: ${message.body}. Total New Message Count: ${newMessagesCountInternal.value}")
            }, {
                Timber.tag(TAG).e(it, "BackStageMessage stream error")
                Timber.tag(TAG).i("Current EventWebSocketState :: ${isConnectionActive.value}")
            }).let { compositeDisposable.add(it) }
    }

    override fun fetchPreviousMessages(
        noOfScrollBackRecordsToFetch: Int,
        fromTimestamp: Long
    ): Single<List<EventChatMessage>> {

        // The request is keyed by the event token, the event id and the instance status, each read
        // once at call time.
        val listObservable = inEventApiManager.getModeratorPresenterChatScrollBackMessages(
            eventSession.eventAccessToken.eventToken,
            noOfScrollBackRecordsToFetch,
            fromTimestamp,
            eventSession.eventPublicDetailsResponse.eventId,
            eventInstanceManager.eventInstanceStatus.value
        )

        // The same Single is subscribed here to merge its results into history and is also handed
        // back to the caller, so the caller gets the raw page while history gets the merged,
        // sorted list.
        listObservable.compose(bjnScheduler.applySingleScheduler())
            .subscribe({ eventChatMessages: List<EventChatMessage> ->
                //this is an extension function which adds the given List to existing
                // chatHistoryInternal List and removing the duplicate entries if any.
                eventChatMessages.addNonDuplicatedMessageToChatHistory()
            }, ::onInitialMessagesError).let { compositeDisposable.add(it) }

        return listObservable
    }

    private fun onMessageSent() {
        Timber.tag(TAG).i("BackStageChat Message sent ")
    }

    private fun onSendError(throwable: Throwable) {
        Timber.tag(TAG).e(throwable.stackTraceToString())
    }

    private fun onInitialMessagesError(throwable: Throwable) {
        Timber.tag(TAG)
            .i("Unable to get initial set of messages: ${throwable.message}")
    }

    fun isChatEnabled(): Boolean {
        Timber.tag(TAG).i("isChatEnabled:: ${eventSession.isPresenter}")
        // Only presenters may use back-stage chat.
        return eventSession.isPresenter
    }

    override fun sendChatMessage(message: String) {
        // Empty text is logged and dropped, and no request is made.
        if (message.isNotEmpty()) {
            sendMessage(message)
        } else {
            Timber.tag(TAG).i("Sent message is Null or empty.")
        }
    }

    private fun sendMessage(message: String) {
        // Throws if the socket has not yet assigned a guid, so sending requires that assignment to
        // have happened.
        val guid = webSocketManager.guidAssigned.value!!.guid
        val name = rosterManager.selfParticipant.value.name
        val role = rosterManager.selfParticipant.value.role
        val request = ChatMessageRequest(
            ChatMessageType.BackStageChat.type,
            message, Sender(guid, name, role), null
        )
        Timber.tag(TAG).i("chat message request:{$request}")

        // Nothing is added to history here; only the socket stream and fetched pages fill it.
        inEventApiManager.sendBackStageChatMessage(
            eventSession.eventId,
            eventAccessTokenHeader(eventSession.eventAccessToken.eventToken),
            request
        ).compose(bjnScheduler.applyCompletableScheduler()).let {
            it.subscribe(
                ::onMessageSent, ::onSendError
            )
        }.let { compositeDisposable.add(it) }
    }

    /**
     * Extension function used by the BackStageChatManager class.
     * Its a helper function to merge the given List to exisiting chatHistoryInternal List of BackStageChatManager
     * and this method also removes the already existing duplicate entries if any
     */
    private fun List<EventChatMessage>.addNonDuplicatedMessageToChatHistory() {

        // Existing history comes before the new page, so when ids collide the entry already held
        // wins: history [a, b] plus page [b, c] keeps the old b and yields [a, b, c].
        val listOfMessages = chatHistoryInternal.value + this
        val seen: MutableSet<String> = HashSet()
        val listOfUniqueAndNonDuplicatedMessages =
            ArrayList<EventChatMessage>()
        for (chatMessage in listOfMessages) {
            if (seen.add(chatMessage.id)) {
                listOfUniqueAndNonDuplicatedMessages.add(chatMessage)
            }
        }
        // sortBy is stable, so messages with equal timestamps keep their merged order.
        listOfUniqueAndNonDuplicatedMessages.sortBy { it.timestamp }
        listOfUniqueAndNonDuplicatedMessages.forEach {
            // isSelf is recomputed for every entry, old and new, against the guid assigned at
            // merge time.
            it.sender.isSelf = (it.sender.guid == webSocketManager.guidAssigned.value?.guid)
            // Backstage messages are never marked as private.
            it.privateChat = false
        }
        chatHistoryInternal.value = listOfUniqueAndNonDuplicatedMessages
        Timber.tag("BackStageChatManager").i("Updating message list. Size of list: ${chatHistoryInternal.value.size}")
    }

}
