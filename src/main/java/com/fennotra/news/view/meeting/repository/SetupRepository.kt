/*
 * Mirrors the camera and microphone choices of a MeetingSetup onto the Zoom Video SDK for as long
 * as this ViewModel lives, and exposes that MeetingSetup's members through delegation. SDK session
 * callbacks are turned into a flow, and each setup value received during a session is applied to
 * video and audio.
 */
package com.fennotra.news.view.meeting.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.view.meeting.listener.HasSessionListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKAudioStatus

class SetupRepository(
    private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance(),
    private val meetingSetup: MeetingSetup = MeetingSetupImpl
) : ViewModel(), MeetingSetup by meetingSetup {

    /**
     * The listener is added only when this flow is collected, and awaitClose removes it once
     * collection is cancelled.
     */
    private val hasSession: Flow<Boolean> = callbackFlow {
        val listener = HasSessionListener { hasSession ->
            trySend(hasSession)
        }
        videoSdk.addListener(listener)
        awaitClose { videoSdk.removeListener(listener) }
    }

    init {
        // Runs until viewModelScope is cancelled when the ViewModel is cleared, which also ends
        // the hasSession collection.
        viewModelScope.launch {
            // Apply the setup to the SDK only while a session is active
            hasSession.flatMapLatest { hasSession ->
                if (hasSession) meetingSetup.setup else emptyFlow()
            }.collectLatest { setup ->
                if (setup.camera) videoSdk.videoHelper.startVideo()
                else videoSdk.videoHelper.stopVideo()
                videoSdk.session.mySelf.also { mySelf ->
                    if (setup.microphone) {
                        // An audio type of None means audio has not been started for this user, so
                        // it is started rather than unmuted.
                        if (mySelf.audioStatus.audioType == ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None) {
                            videoSdk.audioHelper.startAudio()
                        } else {
                            videoSdk.audioHelper.unMuteAudio(mySelf)
                        }
                    } else {
                        videoSdk.audioHelper.muteAudio(mySelf)
                    }
                }
            }
        }
    }
}
