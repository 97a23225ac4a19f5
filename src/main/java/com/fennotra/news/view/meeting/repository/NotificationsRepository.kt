package com.fennotra.news.view.meeting.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.view.meeting.listener.UserLeaveListener
import com.fennotra.news.view.meeting.session.notification.Notification
import java.util.UUID
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.sdk.ZoomVideoSDK
import kotlin.time.Duration.Companion.seconds

/**
 * The in-session notifications: sharing started or stopped, a user left, a chat message, and the
 * own user talking while muted. Each one shows for a few seconds. The sources run only while the
 * list is collected (the session screen is shown), so chat messages count as unread only there.
 */
class NotificationsRepository(
    usersRepository: UsersRepository,
    messagesRepository: MessagesRepository,
    private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance(),
) : ViewModel() {

    // One SDK listener for all collectors (the list and the session screen's sound).
    private val onUserLeave: SharedFlow<Notification.UserLeave?> = callbackFlow {
        val listener = UserLeaveListener { users ->
            users.forEach { trySend(Notification.UserLeave(UUID.randomUUID().toString(), it.userName)) }
        }
        videoSdk.addListener(listener)
        awaitClose { videoSdk.removeListener(listener) }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    // The first value is the state at subscription, not a change.
    private val sharing = usersRepository.sharingState.drop(1).map {
        Notification.ScreenSharing(UUID.randomUUID().toString(), videoSdk.session.sessionHost?.userName.orEmpty(), it)
    }

    private val chat = messagesRepository.chatMessage.map {
        messagesRepository.onNewMessage()
        Notification.Chat(it.id, it.name, it.text)
    }

    private val talkingMuted = usersRepository.self.map { it.talking && it.muted }.distinctUntilChanged()
        .filter { it }.map { Notification.TalkingMuted(UUID.randomUUID().toString()) }

    private val notifications: Flow<List<Notification>> = channelFlow {
        val shown = MutableStateFlow(emptyList<Notification>())
        launch { shown.collect { send(it) } }
        merge(onUserLeave.filterNotNull(), sharing, chat, talkingMuted).collect { notification ->
            shown.update { it + notification }
            launch {
                delay(SHOWN_FOR)
                shown.update { it - notification }
            }
        }
    }

    fun getOnUserLeave(): SharedFlow<Notification.UserLeave?> = onUserLeave

    fun getNotifications(): Flow<List<Notification>> = notifications

    private companion object {
        val SHOWN_FOR = 5.seconds
    }
}
