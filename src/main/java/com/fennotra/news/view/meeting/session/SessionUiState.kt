/*
 * Immutable flags for the camera, microphone and raise-hand controls, each with a default value.
 */
package com.fennotra.news.view.meeting.session

data class SessionUiState(
    val cameraEnabled: Boolean = true,
    val cameraSelected: Boolean = false,
    val microphoneEnabled: Boolean = true,
    val microphoneSelected: Boolean = false,
    val raiseHandSelected: Boolean = false,
)
