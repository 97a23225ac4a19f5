/*
 * Holds a meeting's advanced settings as an immutable value that Moshi converts to and from JSON,
 * mostly as optional on/off flags.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

/**
 * When a key is absent from the JSON, Moshi's generated adapter uses the declared defaults for
 * meetingAccessType, hasLiveInterpretation and allowLiveTranscription, leaves nullable flags null,
 * and throws if editability is missing or null.
 */
@JsonClass(generateAdapter = true)
data class AdvancedMeetingOptions(
    val encryptionType: String?,
    val publishMeeting: Boolean?,
    val autoRecord: Boolean?,
    val videoBestFit: Boolean?,
    val editability: Editability,
    val disallowChat: Boolean?,
    val videoMuteParticipantsOnEntry: Boolean?,
    val muteParticipantsOnEntry: Boolean?,
    val moderatorLess: Boolean?,
    val allowStream: Boolean?,
    val showAllAttendeesInMeetingInvite: Boolean?,
    val teleVisitEnabled: Boolean?,
    val allowInterpreters: Boolean?,
    val pollsEnabled: Boolean?,
    val allowClosedCaptioning: Boolean?,
    val meetingAccessType: String = "EVERYONE",
    val waitingRoomEnabled: Boolean?,
    val hasLiveInterpretation: Boolean = false,
    //Live Transcription
    val allowLiveTranscription: Boolean = false
)
