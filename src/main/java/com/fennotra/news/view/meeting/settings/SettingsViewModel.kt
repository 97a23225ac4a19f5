/*
 * Turns one class's repository session into display data and drives the camera preview on the
 * settings screen. The nullable session StateFlow is filtered of nulls and mapped to a Session
 * holding formatted times, a date and initials, while setup passes straight through. The preview
 * combines session and setup. Any setup change, such as one from toggleBlurState, therefore
 * reapplies the virtual background and recomputes the canvas. A nested factory supplies the SDK
 * singleton.
 */
package com.fennotra.news.view.meeting.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.nameInitials
import com.fennotra.news.model.VideoSessionContext
import com.fennotra.news.view.meeting.join.Setup
import com.fennotra.news.view.meeting.join.VideoEffects
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.plus
import kotlinx.datetime.toJavaInstant

import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKVideoCanvas

/**
 * The default sessionMapper formats through dateMapper, so a replacement dateMapper also changes
 * the duration strings. It computes the end as lessonDate plus lessonDuration minutes, so a 10:00
 * start with 45 yields the pair for 10:00 and 10:45.
 */
class SettingsViewModel(
    classId: String,
    isGroup: Boolean,
    val sessionRepository: SessionRepository,
    val setupRepository: SetupRepository,
    dateMapper: (Instant) -> String = { instant ->
        Utility.timeFormatted(date = Date.from(instant.toJavaInstant()))
    },
    sessionMapper: (VideoSessionContext) -> Session = { session ->
        val endDate = session.lessonDate.plus(session.lessonDuration, DateTimeUnit.MINUTE)
        Session(
            teacherName = session.teacherName,
            userInitials = session.userName.nameInitials,
            duration = dateMapper(session.lessonDate) to dateMapper(endDate),
            date = Utility.dateFormatted(date = Date.from(session.lessonDate.toJavaInstant()))
        )
    },
    private val effects: VideoEffects = VideoEffects(),

    private val videoSdk: ZoomVideoSDK
) : ViewModel() {

    private val _session: StateFlow<VideoSessionContext?> = sessionRepository
        .getSession(classId, isGroup)

    // Nothing is emitted until the repository holds a non-null session.
    val session: Flow<Session> = _session.filterNotNull().map(sessionMapper)

    val setup: Flow<Setup> = setupRepository.setup

    // Applies the blur choice to the virtual background and exposes the own camera canvas only while the camera is on
    val cameraPreview: Flow<ZoomVideoSDKVideoCanvas?> =
        combine(_session, setupRepository.setup) { _, setup ->
            videoSdk.virtualBackgroundHelper.apply {
                // This runs as a side effect on every combined emission, and only while something
                // collects cameraPreview.
                if (setup.blur) setVirtualBackgroundItem(effects.blur)
                else setVirtualBackgroundItem(effects.none)
            }
            // This is null while the camera is off. distinctUntilChanged then drops repeated
            // canvases or nulls, though the background call above still runs each time.
            videoSdk.session.mySelf.videoCanvas.takeIf { setup.camera }
        }.distinctUntilChanged()


    fun toggleBlurState() {
        setupRepository.toggleBlurState()
    }

    class Factory(
        private val sessionRepository: SessionRepository,
        private val setupRepository: SetupRepository,
        private val classId: String,
        private val isGroup: Boolean
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked because create ignores modelClass and returns a SettingsViewModel
         * for any request.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SettingsViewModel(
                sessionRepository = sessionRepository,
                setupRepository = setupRepository,
                videoSdk = ZoomVideoSDK.getInstance(),
                classId = classId,
                isGroup = isGroup
            ) as T
        }
    }
}
