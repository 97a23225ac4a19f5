/*
 * Exposes observable meeting setup state and operations that flip its microphone, camera and blur
 * flags.
 */
package com.fennotra.news.view.meeting.repository

import com.fennotra.news.view.meeting.join.Setup
import kotlinx.coroutines.flow.StateFlow

interface MeetingSetup {
    val setup: StateFlow<Setup>

    fun toggleMicrophoneState()

    fun toggleCameraState()

    fun toggleBlurState()
}
