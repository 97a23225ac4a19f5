/*
 * Holds one live-meeting update as parsed by Moshi: identity and state strings, entry-mute, lock
 * and screen-share flags, and optional recording, interpretation and whiteboarding details.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills an absent Boolean key with false; the non-null strings have no
 * default, so every payload must carry them; recordingInfo is annotated for the lowercase key
 * recordinginfo.
 */
@JsonClass(generateAdapter = true)
data class LiveMeetingUpdate(

    val meetingId: String,

    val status: String,

    val title: String,

    val pinnedEndpointGuid: String,

    val meetingState: String,

    val audioMuteOnEntry: Boolean = false,

    val videoMuteOnEntry: Boolean = false,

    val isLargeMeeting: Boolean = false,

    val locked: Boolean = false,

    @field:Json(name = "recordinginfo")
    val recordingInfo: RecordingInfo?,

    val allowModeratorScreenShare: Boolean = false,

    val allowParticipantsHijackScreenShare: Boolean = false,

    val allowParticipantsStartScreenShare: Boolean = false,

    val delayedMeetingEndTime: Long?,

    val playAudioAlerts: Boolean = false,

    val showBanners: Boolean = false,

    val moderatorLess: Boolean = false,

    val chatEnabled: Boolean = false,

    val interpretationInfo: InterpretationInfo?,

    val whiteBoardingInfo: WhiteBoardingInfo?
)
