/*
 * Keeps a single meeting setup, shared by every caller of this object, in a state flow. Each
 * toggle flips one flag on a new Setup copy, which collectors of setup then receive.
 */
package com.fennotra.news.view.meeting.repository

import com.fennotra.news.view.meeting.join.Setup
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

object MeetingSetupImpl : MeetingSetup {

    private val _setup = MutableStateFlow(Setup())
    override val setup: StateFlow<Setup> = _setup

    override fun toggleMicrophoneState() {
        // update retries its transform on contention, so toggles made at the same moment are not
        // lost.
        _setup.update { it.copy(microphone = !it.microphone) }
    }

    override fun toggleCameraState() {
        _setup.update { it.copy(camera = !it.camera) }
    }

    override fun toggleBlurState() {
        _setup.update { it.copy(blur = !it.blur) }
    }

}
