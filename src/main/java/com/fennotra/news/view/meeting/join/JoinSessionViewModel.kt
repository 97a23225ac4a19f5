/*
 * Builds the state for the screen shown before joining a video class by combining the session
 * loaded from the repository, the user's camera, microphone and blur setup, the runtime permission
 * results and events from the video SDK. The UI pushes permission results in through
 * updatePermissionState and reports the first rendered frame through onVideoFrame. Toggle calls
 * change the setup repository, and the setup flow feeds the new values back here. The init block
 * rebuilds the whole JoinSessionUiState on every setup or permission change, while cameraPreview
 * re-applies the background effect and exposes the local video canvas.
 */
package com.fennotra.news.view.meeting.join

import android.Manifest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.getNameInitials
import com.fennotra.news.mixin.permissionsFlow.MultiplePermissionState
import com.fennotra.news.model.VideoSessionContext
import com.fennotra.news.view.meeting.listener.SessionLeaveListener
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import java.util.Date
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.plus
import kotlinx.datetime.toJavaInstant
import us.zoom.sdk.ZoomVideoSDK

internal class JoinSessionViewModel(
    sessionRepository: SessionRepository,
    private val setupRepository: SetupRepository,
    canJoin: Boolean,
    classId: String,
    isGroup: Boolean,
    dateMapper: (Instant) -> String = { instant ->
        val date = Date.from(instant.toJavaInstant())
        Utility.timeFormatted(date = date)
    },
    sessionMapper: (VideoSessionContext) -> Session = { session: VideoSessionContext ->
        val end = session.lessonDate.plus(session.lessonDuration, DateTimeUnit.MINUTE)
        Session(
            teacherName = session.teacherName,
            userName = session.userName,
            userInitials = session.userName.getNameInitials(),
            duration = dateMapper(session.lessonDate) to dateMapper(end)
        )
    },
    private val effects: VideoEffects = VideoEffects(),
    private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance()
) : ViewModel() {

    // Starts with no permissions at all, which makes showLoading true until the UI reports the
    // first permission result.
    private val permissionState = MutableStateFlow(MultiplePermissionState(emptyList()))
    private val _session: StateFlow<VideoSessionContext?> = sessionRepository.getSession(classId, isGroup)
    private val _hasVideoFrames = MutableStateFlow(false)

    // An error without a localized message still emits, as an empty string.
    val exit = sessionRepository.error.map { it.localizedMessage ?: "" }
    val loading = _session.map { it == null }
    val session = _session.filterNotNull().map { sessionMapper(it) }
    private val setup = setupRepository.setup

    private val _uiState = MutableStateFlow(JoinSessionUiState())
    val uiState: Flow<JoinSessionUiState> = _uiState

    // Emits once at collection so the preview chain can start, then again 1000 ms after each
    // session-leave callback. The emit runs in a coroutine because the listener callback is not
    // suspending. awaitClose detaches the listener when the collector cancels.
    private val sdkEvents: Flow<Unit> = callbackFlow {
        send(Unit)
        val listener = SessionLeaveListener {
            viewModelScope.launch {
                delay(SDK_INIT_DELAY)
                send(Unit)
            }
        }
        videoSdk.addListener(listener)
        awaitClose {
            videoSdk.removeListener(listener)
        }
    }

    // The combine runs again whenever the session, an SDK event, the setup or the permission state
    // emits, and it starts only after each of them has emitted once.
    val cameraPreview = _session
        .combine(sdkEvents) { _, _ -> }
        .combine(setupRepository.setup) { _, setup -> setup }
        .combine(permissionState) {
            setup, permissionState ->
            if (!permissionState.grantedPermissions.contains(Manifest.permission.CAMERA)) {
                // Without the camera permission, no background is applied and the preview is null.
                return@combine null
            }

            // Waits 30 ms before the video SDK is touched.
            delay(CAMERA_INIT_DELAY)

            // Blur and no-background are both set explicitly, so turning blur off clears an effect
            // that was applied earlier.
            videoSdk.virtualBackgroundHelper.apply {
                if (setup.blur) {
                    setVirtualBackgroundItem(effects.blur)
                } else {
                    setVirtualBackgroundItem(effects.none)
                }
            }

            // With the camera turned off in setup, the chain yields null even though the
            // background effect was already applied.
            videoSdk.session.mySelf.videoCanvas.takeIf { _ ->
                setup.camera
            }
        }
        .distinctUntilChanged()

    // Becomes true once the camera is off in setup, a video frame has arrived or the camera was
    // denied, so the controls are not shown over an empty preview. With zero timeouts, the
    // upstream stops as soon as the last subscriber leaves, and the next subscriber starts again
    // from false.
    val setupVisibility: StateFlow<Boolean> = combine(
        _hasVideoFrames,
        setup,
        permissionState,
    ) { hasVideoFrames, setup, permissionState ->
        !setup.camera || hasVideoFrames || permissionState.deniedPermissions.contains(Manifest.permission.CAMERA)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(Duration.ZERO, Duration.ZERO),
        initialValue = false
    )

    init {
        // Example: with the camera on in setup, the camera denied and the microphone granted, this
        // gives showCameraBackground true, cameraSelected false, showBlurButton false,
        // microphoneEnabled true and the camera-only warning title. flowOn moves the combine onto
        // Dispatchers.Default, and launchIn keeps it running until viewModelScope is cancelled.
        setup.combine(permissionState) { setup, permissionState ->
            val permissionsRationale =
                permissionState.permissions.any { it.isRationaleRequired == true }
            _uiState.update {
                it.copy(
                    showLoading = permissionState.permissions.isEmpty(),
                    showCameraBackground = !setup.camera || permissionState.deniedPermissions.contains(Manifest.permission.CAMERA),
                    cameraSelected = permissionState.grantedPermissions.contains(
                        Manifest.permission.CAMERA
                    ) && setup.camera,
                    showBlurButton = setup.camera && permissionState.grantedPermissions.contains(
                        Manifest.permission.CAMERA
                    ),
                    microphoneSelected = setup.microphone && permissionState.grantedPermissions.contains(Manifest.permission.RECORD_AUDIO),
                    blurSelected = setup.blur,
                    cameraEnabled = permissionState.grantedPermissions.contains(Manifest.permission.CAMERA),
                    microphoneEnabled = permissionState.grantedPermissions.contains(Manifest.permission.RECORD_AUDIO),
                    warningBackgroundRes = getBackgroundRes(canJoin),
                    warningIcColor = getIconColorRes(canJoin),
                    warningTitleRes = getWarningTitleRes(canJoin, permissionState),
                    warningDescriptionRes = getDescriptionRes(canJoin, permissionState),
                    permissionsRationale = permissionsRationale,
                    warningErrorButtonRes = getErrorButtonRes(canJoin, permissionsRationale),
                    alertTitleRes = getAlertTitleRes(permissionState),
                    canJoin = canJoin
                )
            }
        }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    // On a MutableStateFlow, tryEmit does not fail. A state equal to the current one does not
    // notify collectors.
    fun updatePermissionState(multiplePermissionState: MultiplePermissionState) {
        permissionState.tryEmit(multiplePermissionState)
    }

    // Nothing in this class sets the flag back to false, so the first frame decides
    // setupVisibility from then on.
    fun onVideoFrame() = viewModelScope.launch {
        _hasVideoFrames.emit(true)
    }

    @Suppress("unused")
    fun toggleMicrophoneState() = setupRepository.toggleMicrophoneState()

    @Suppress("unused")
    fun toggleCameraState() = setupRepository.toggleCameraState()

    @Suppress("unused")
    fun toggleBlurState() = setupRepository.toggleBlurState()

    // Returns the background only when joining is allowed. A null result means no warning
    // background.
    private fun getBackgroundRes(canJoin: Boolean): Int? {
        if (!canJoin) return null
        return R.drawable.bg_join_session_connection_error
    }

    private fun getWarningTitleRes(
        canJoin: Boolean,
        permissionsStatus: MultiplePermissionState
    ): Int? {
        // A false canJoin takes priority over any permission result. The check for both
        // permissions comes first, since either single-permission branch would otherwise match
        // that case too.
        return when {
            !canJoin -> R.string.zoom_have_no_permissions_to_class_title
            permissionsStatus.deniedPermissions.containsAll(
                listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            ) -> R.string.zoom_connection_device_problem_title_camera_and_micro

            permissionsStatus.deniedPermissions.contains(Manifest.permission.CAMERA) -> R.string.zoom_connection_device_problem_title_camera
            permissionsStatus.deniedPermissions.contains(Manifest.permission.RECORD_AUDIO) -> R.string.zoom_connection_device_problem_title_micro
            else -> null
        }
    }

    private fun getDescriptionRes(
        canJoin: Boolean,
        permissionsStatus: MultiplePermissionState
    ): Int? {
        // Uses the same branch order as getWarningTitleRes, so the title and the description
        // always describe the same case.
        return when {
            !canJoin -> R.string.zoom_have_no_permissions_to_class_description
            permissionsStatus.deniedPermissions.containsAll(
                listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            ) -> R.string.zoom_connection_device_error_description_camera_and_micro

            permissionsStatus.deniedPermissions.contains(Manifest.permission.CAMERA) -> R.string.zoom_connection_device_error_description_camera
            permissionsStatus.deniedPermissions.contains(Manifest.permission.RECORD_AUDIO) -> R.string.zoom_connection_device_error_description_micro
            else -> null
        }
    }

    // Does not depend on canJoin. The result is null when neither the camera nor the microphone is
    // denied.
    private fun getAlertTitleRes(permissionsStatus: MultiplePermissionState): Int? {
        return when {
            permissionsStatus.deniedPermissions.containsAll(
                listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            ) -> R.string.zoom_warning_alert_title_camera_and_micro

            permissionsStatus.deniedPermissions.contains(Manifest.permission.CAMERA) ->
                R.string.zoom_warning_alert_title_camera

            permissionsStatus.deniedPermissions.contains(Manifest.permission.RECORD_AUDIO) ->
                R.string.zoom_warning_alert_title_micro

            else -> null
        }
    }

    // When a rationale is required, the permission can still be requested in the app. Otherwise
    // the button sends the user to the system settings.
    private fun getErrorButtonRes(
        canJoin: Boolean,
        permissionsRationale: Boolean
    ): Int {
        return when {
            !canJoin -> R.string.zoom_return_to_home
            permissionsRationale -> R.string.zoom_connection_device_error_grant_permissions
            else -> R.string.zoom_connection_device_error_open_settings
        }
    }

    private fun getIconColorRes(canJoin: Boolean): Int {
        return if (canJoin) R.color.meeting_join_session_error_permission_denied_ic
        else R.color.meeting_join_session_error_cant_join_ic
    }

    // Both delays are in milliseconds and are passed to delay.
    companion object {
        private const val CAMERA_INIT_DELAY = 30L
        private const val SDK_INIT_DELAY = 1000L
    }
}
