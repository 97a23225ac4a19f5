/*
 * Exposes the participants of a video session as a shared stream of User lists, and joins the
 * session when that stream is first collected if the SDK is not already in one. SDK listeners feed
 * three sources: screen sharing status, raised hands and participant changes. On each participant
 * change the list is rebuilt, sorted against the previous order, then merged with per-user video
 * frame state and hand state. The local hand state lives apart from the listener map and overrides
 * it, so toggleHandRaise shows its result at once. self and host are narrowed views of the same
 * users stream.
 */
package com.fennotra.news.view.meeting.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.model.VideoSessionContext
import com.fennotra.news.view.meeting.join.Setup
import com.fennotra.news.view.meeting.listener.RaiseHandListener
import com.fennotra.news.view.meeting.listener.SharingStatusChangedListener
import com.fennotra.news.view.meeting.listener.UsersChangedListener
import com.fennotra.news.view.meeting.session.HandStatus
import com.fennotra.news.view.meeting.session.User
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKAudioOption
import us.zoom.sdk.ZoomVideoSDKCanvasType
import us.zoom.sdk.ZoomVideoSDKSessionContext
import us.zoom.sdk.ZoomVideoSDKUser
import us.zoom.sdk.ZoomVideoSDKVideoOption

/**
 * With compareBy on Booleans, false sorts before true, so talking users end up last, and
 * camera-and-audio, camera-only and audio-only users come later than the rest within each group.
 * The default userMapper builds initials from the first letter of each word, so "Ann Lee" gives
 * "AL" and a blank name gives "".
 */
class UsersRepository(session: VideoSessionContext, private val setupRepository: SetupRepository,
                      sessionContextMapper: (VideoSessionContext, Setup) -> ZoomVideoSDKSessionContext = { s, setup ->
                          ZoomVideoSDKSessionContext().apply {
                              token = s.token
                              sessionName = s.roomName
                              userName = s.userName
                              sessionPassword = s.password
                              // Audio always connects on join, and a microphone left off in the
                              // setup means joining muted.
                              audioOption = ZoomVideoSDKAudioOption().apply {
                                  connect = true
                                  mute = !setup.microphone
                              }
                              videoOption = ZoomVideoSDKVideoOption().apply {
                                  localVideoOn = setup.camera
                              }
                          }
                      },
                      private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance(),
                      private val userMapper: (ZoomVideoSDKUser, Boolean, Boolean) -> User = { user, isMe, withSharing ->
                          User(user.userID,
                              user.userName,
                              user.audioStatus.isMuted,
                              user.audioStatus.isTalking,
                              if (withSharing) user.shareCanvas else user.videoCanvas,
                              user.videoCanvas.videoStatus.isOn,
                              user.userName.takeIf { it.isNotBlank() }?.split(" ")?.filter { it.isNotEmpty() }?.map { it.first() }?.joinToString("")
                                  ?: "",
                              isMe,
                              user.videoStatisticInfo.videoNetworkStatus.ordinal)
                      },
                      private val usersComparator: Comparator<User> = compareBy<User> { it.talking }
                          .thenBy {
                              // Has camera and has audio
                              it.camera && !it.muted
                          }.thenBy {
                              // Has camera
                              it.camera
                          }.thenBy {
                              // Has audio
                              !it.muted
                          }) : ViewModel() {

    // Maps user id to whether a video frame has arrived, and every user without a true entry is
    // marked as loading.
    private val hasVideoFrames = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    private val sharing = callbackFlow {
        val listener = SharingStatusChangedListener { trySend(it) }
        videoSdk.addListener(listener)

        awaitClose {
            videoSdk.removeListener(listener)
        }
    }

    // Eager start with false as the initial value lets the users listener read sharingState.value
    // synchronously.
    val sharingState: StateFlow<Boolean> = sharing.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Hand state of the current user, merged into the raised hands
    private val mySelfHand = MutableStateFlow(false)

    // The sender id wins over the event's user id. Events about this device's user go to
    // mySelfHand instead of being emitted, and the combine below writes that value over the map
    // entry.
    private val raisedHands = channelFlow {
        val handMap = mutableMapOf<String, Boolean>()
        // Emits the empty map at once so the combine can produce a value before any hand event
        // arrives.
        trySend(handMap)
        val raiseHandListener = RaiseHandListener { user, handRaised, senderId ->
            val id = senderId ?: user.userID
            handMap[id] = handRaised
            when (id) {
                mySelf.userID -> mySelfHand.value = handRaised
                else -> trySend(handMap)
            }
        }
        videoSdk.addListener(raiseHandListener)
        awaitClose {
            videoSdk.removeListener(raiseHandListener)
        }
    }.combine(mySelfHand) { handMap, selfHandRaised ->
        // Merge my current hand state
        handMap + (mySelf.userID to selfHandRaised)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyMap())

    // The session is joined with the setup value at the time collection starts, not at
    // construction.
    val users: Flow<List<User>> = callbackFlow {
        if (!videoSdk.isInSession) {
            videoSdk.joinSession(sessionContextMapper.invoke(session, setupRepository.setup.value))
        }
        // The list is sorted first by each id's index in the previous emission, with new ids
        // (null) first, then by usersComparator. Because that sort is stable, tied users keep
        // their previous order and the tiles do not jump around.
        val listener = UsersChangedListener {
            val usersState = (videoSdk.session.remoteUsers + videoSdk.session.mySelf).flatMap { user ->
                val isMe = user.userID == mySelf.userID
                /**
                 * Convert into [User] with the share canvas.
                 */
                val userWithSharing = this@UsersRepository.userMapper(user, isMe, true)
                // While sharing, the host gives two entries, one with the video canvas and one
                // with the share canvas, and both use the same id.
                buildList {
                    /**
                     * Always add the user with the video canvas.
                     */
                    add(this@UsersRepository.userMapper(user, isMe, false))
                    /**
                     * Add the host with the share canvas if we are sharing.
                     */
                    if (sharingState.value && user.isHost) add(userWithSharing)
                }
            }.sortedWith(compareBy<User> { userIdsSort[it.id] }).sortedWith(usersComparator)
            // Prevent emit when left
            if (videoSdk.isInSession) {
                // This send is skipped after leaving, but userIdsSort is still updated.
                trySend(usersState)
            }
            // Save the order after emitting, used to sort the next update
            userIdsSort = usersState.mapIndexed { index, user -> user.id to index }.toMap()
        }
        videoSdk.addListener(listener)
        awaitClose {
            videoSdk.removeListener(listener)
        }
    }.combine(hasVideoFrames) { users, hasVideos ->
        users.map { user -> user.copy(loading = hasVideos.get(user.id) != true) }
    }.combine(raisedHands) { users, hands ->
        // Merge hand states
        users.map { user -> user.copy(hand = hands[user.id] == true) }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    // For the host's duplicate entries, toMap keeps the last pair, so the later index is stored.
    private var userIdsSort = emptyMap<String, Int>()

    val self = users.map { it.find { it.id == mySelf.userID } }.filterNotNull().distinctUntilChanged()
    // While sharing, only the host's share canvas entry passes the filter, and otherwise it is the
    // first entry carrying the host id.
    val host = users.map { users -> users.filter { it.id == hostId }.firstOrNull { !sharingState.value || it.isSharing() } }
        .filterNotNull().distinctUntilChanged()

    // When the session reports no host, the local user is treated as host.
    val hostId: String
        get() = videoSdk.session.let { it.sessionHost?.userID ?: it.mySelf.userID }

    val mySelf: ZoomVideoSDKUser
        get() = videoSdk.session.mySelf

    // Share canvas entries are told apart from video entries only by canvas type.
    private fun User.isSharing() = videoStream.canvasType == ZoomVideoSDKCanvasType.ZoomVideoSDKCanvasType_ShareData

    fun onVideoFrame(user: User) {
        // Adding to the map makes a new map, so the StateFlow sees a changed value and emits.
        hasVideoFrames.value += Pair(user.id, true)
    }

    fun onCanvasDetach(user: User) {
        // Setting false puts the user back into the loading state until the next frame.
        hasVideoFrames.value += Pair(user.id, false)
    }

    fun toggleHandRaise() {
        // This reads the merged state, in which the local mySelfHand value has already overridden
        // the listener map.
        val handRaised = raisedHands.value[mySelf.userID] == true
        val status = if (handRaised) HandStatus.DOWN else HandStatus.UP
        viewModelScope.launch {
            // The command goes to each remote participant in turn, with a 60 ms pause before each
            // send.
            videoSdk.session.remoteUsers.forEach { participant ->
                delay(60)
                videoSdk.cmdChannel.sendCommand(participant, "{\"event\":\"${status.key}\"}")
            }
        }
        // The local state flips at once, before the launched commands finish.
        mySelfHand.update { !handRaised }
    }
}
