/*
 * Holds the join screen's display state as one immutable value. The defaults describe the first
 * frame: loading is shown, camera and microphone are off and unselected, and the blur button is
 * visible. A null resource id means that text or background is not shown.
 */
package com.fennotra.news.view.meeting.join

import com.fennotra.news.R

data class JoinSessionUiState(
    val canJoin: Boolean = true,
    val showCameraBackground: Boolean = false,
    val showLoading: Boolean = true,
    val cameraEnabled: Boolean = false,
    val cameraSelected: Boolean = false,
    val microphoneEnabled: Boolean = false,
    val microphoneSelected: Boolean = false,
    val blurSelected: Boolean = false,
    val showBlurButton: Boolean = true,
    val permissionsRationale: Boolean = true,
    val warningBackgroundRes: Int? = null,
    val warningIcColor: Int = R.color.meeting_join_session_error_permission_denied_ic,
    val warningTitleRes: Int? = null,
    val warningDescriptionRes: Int? = null,
    val warningErrorButtonRes: Int = R.string.zoom_connection_device_error_grant_permissions,
    val alertTitleRes: Int? = null,
)
