/*
 * Drives a video meeting screen by turning repository flows and video SDK callbacks into flows the
 * UI collects. It also runs a once-per-second lesson timer and splits participants into a left and
 * a right pane. The UI pushes permission results in through updatePermissionState. The init block
 * combines those results with the self user to rebuild the exposed UI state. Clearing the
 * ViewModel leaves the SDK session.
 */
package com.fennotra.news.view.meeting.session

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fennotra.news.mixin.permissionsFlow.MultiplePermissionState
import com.fennotra.news.model.VideoSessionContext
import com.fennotra.news.view.meeting.listener.SessionLeaveListener
import com.fennotra.news.view.meeting.listener.UserJoinedListener
import com.fennotra.news.view.meeting.messages.Message
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.NotificationsRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import com.fennotra.news.view.meeting.repository.UsersRepository
import com.fennotra.news.view.meeting.session.notification.Notification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update

import kotlinx.datetime.Clock

import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKCanvasType

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SessionViewModel(
    session: VideoSessionContext,
    private val usersRepository: UsersRepository,
    messagesRepository: MessagesRepository,
    private val setupRepository: SetupRepository,
    notificationsRepository: NotificationsRepository,
    internal val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance()
) : ViewModel() {

    /**
     * Starts with no granted permissions, so every camera and microphone flag in the UI state
     * stays false until updatePermissionState is first called.
     */
    private val permissionState = MutableStateFlow(
        MultiplePermissionState(emptyList())
    )
    private val _uiState = MutableStateFlow(
        SessionUiState()
    )
    val uiState: Flow<SessionUiState> = _uiState
    private val _fullscreen = MutableStateFlow(false)
    val fullscreen: Flow<Boolean> = _fullscreen
    val teacherName: String = session.teacherName
    val chatMessage: Flow<Message> = messagesRepository.chatMessage
    val onUserLeave: SharedFlow<Notification.UserLeave?> = notificationsRepository.getOnUserLeave()
    val self: Flow<User> = usersRepository.self
    val host: Flow<User> = usersRepository.host
    val notifications: Flow<List<Notification>> = notificationsRepository.getNotifications()
    val unread: Flow<Int> = messagesRepository.unread
    val sharing: StateFlow<Boolean> = usersRepository.sharingState

    /**
     * The listener exists only while the flow is collected, and awaitClose removes it on
     * cancellation. Each collector registers its own listener, and trySend keeps the SDK callback
     * from suspending.
     */
    val onUserJoined: Flow<Unit> = callbackFlow {
        val listener = UserJoinedListener { trySend(Unit) }
        videoSdk.addListener(listener)
        awaitClose { videoSdk.removeListener(listener) }
    }

    /**
     * Same pattern as onUserJoined, here for the session-leave callback.
     */
    val onSessionEnded: Flow<Unit> = callbackFlow {
        val listener = SessionLeaveListener { trySend(Unit) }
        videoSdk.addListener(listener)
        awaitClose { videoSdk.removeListener(listener) }
    }

    // Every second: elapsed minutes/seconds since the lesson start and the elapsed share of the lesson length.
    val progress: SharedFlow<Timer> = flow {
        with(session) {
            while (true) {
                // Negative before lesson start, giving negative minutes and seconds and a negative
                // ratio. For example, 25 minutes after start with lessonDuration 50 gives (25, s)
                // and 0.5.
                val diff = Clock.System.now() - lessonDate
                emit(Timer(
                    diff.toComponents { m, s, _ -> Pair(m.toInt(), s) },
                    diff / lessonDuration.toDuration(DurationUnit.MINUTES)
                ))
                // The loop ends only when collection is cancelled. WhileSubscribed stops it with
                // the last subscriber, and a new subscriber restarts it from the current clock.
                delay(1.toDuration(DurationUnit.SECONDS))
            }
        }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * Host is excluded first; the local user stays only while sharing or when alone. Example:
     * [host, local, B] not sharing gives [local, B], size 2, so [B]. sharing is read only when
     * users emits, so a sharing change alone does not re-emit.
     */
    val rightUsers = usersRepository.users
        .map { it.filterNot { isHost(it) } }
        .map { users ->
            if (sharing.value || users.size == 1) {
                users
            } else {
                users.filter { !it.local }
            }
        }

    /**
     * Unlike rightUsers, the size check counts the host. Example: [host, local, B] not sharing has
     * size 3, giving [local]; [host, local] gives an empty list.
     */
    val leftUsers =
        usersRepository.users
            .map {
                when {
                    sharing.value -> it.filter { isHost(it) && hasVideoDataCanvas(it) }
                    it.size > 2 -> it.filter { it.local && !isHost(it) }
                    else -> emptyList()
                }
            }

    init {
        // Re-runs whenever self or permissionState emits. The copy arguments are positional, so
        // their order must match SessionUiState's leading parameters. Camera and microphone count
        // as active only when the user has them on and the permission is granted.
        self.combine(permissionState) { self, permissions ->
            _uiState.update { state ->
                state.copy(
                    permissions.grantedPermissions.contains(CAMERA),
                    self.camera && permissions.grantedPermissions.contains(CAMERA),
                    permissions.grantedPermissions.contains(RECORD_AUDIO),
                    !self.muted && permissions.grantedPermissions.contains(RECORD_AUDIO),
                    self.hand
                )
            }
        }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    /**
     * Compares against hostId as read at call time.
     */
    private fun isHost(user: User) = user.id == usersRepository.hostId

    private fun hasVideoDataCanvas(user: User) =
        user.videoStream.canvasType == ZoomVideoSDKCanvasType.ZoomVideoSDKCanvasType_VideoData

    fun onVideoFrame(user: User) {
        usersRepository.onVideoFrame(user)
    }

    fun onCanvasDetach(user: User) {
        usersRepository.onCanvasDetach(user)
    }

    fun toggleVideo() {
        setupRepository.toggleCameraState()
    }

    fun toggleAudio() {
        setupRepository.toggleMicrophoneState()
    }

    fun toggleHandRaise() {
        usersRepository.toggleHandRaise()
    }

    fun toggleFullscreen() {
        _fullscreen.update { !_fullscreen.value }
    }

    fun updatePermissionState(multiplePermissionState: MultiplePermissionState) {
        // tryEmit on a MutableStateFlow always succeeds, and a value equal to the current one is
        // not re-emitted.
        permissionState.tryEmit(multiplePermissionState)
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after viewModelScope is cancelled, which also stops the init collection and the
        // shared timer.
        videoSdk.leaveSession(false)
    }
}
