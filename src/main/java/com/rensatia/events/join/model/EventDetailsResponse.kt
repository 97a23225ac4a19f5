/*
 * Holds one event's settings, schedule, capacities, dial-in and streaming details, filled from
 * JSON by a Moshi adapter generated at build time. Each JSON key maps to the constructor parameter
 * of the same name, and the generated adapter supplies a default wherever a key is absent.
 */
package com.rensatia.events.join.model

import com.rensatia.events.socket.model.CurrentEventState
import com.rensatia.join.model.InterpretationLanguage
import com.squareup.moshi.JsonClass

/**
 * When a key is missing, the adapter falls back to the parameter's Kotlin default. For example,
 * JSON without "attendeeCount" or "eventTitle" yields 0 and the fixed placeholder title, and
 * absent boolean flags read as false. The three non-nullable parameters without defaults
 * (dialInNumbers, state and pstnAttendeeConfDetails) are required: if one is missing or null,
 * Moshi throws JsonDataException and no instance is built. The time-like Long fields (start, end,
 * currentServerTime and the occurrence fields) default to 0, so callers cannot tell a zero sent in
 * the JSON from a missing key.
 */
@JsonClass(generateAdapter = true)
data class EventDetailsResponse(
    val allowInvitedAttendeesOnly: Boolean = false,
    val askAnonymous: Boolean = false,
    val attendeeCount: Int = 0,
    val attendeeMeetingId: Int = 0,
    val attendeeMeetingNumericId: String?,
    val attendeeMeetingPasscode: String?,
    val meetingNumericId: String?,
    val participantPasscode: String?,
    val attendeeRoster: Boolean = false,
    val attendeeRosterDisabled: Boolean = false,
    val autoRecord: Boolean = false,
    val baseApiUrl: String?,
    val billingCapacity: BillingCapacity?,
    val broadcastUrls: List<BroadcastUrl>?,
    val chatEnabled: Boolean = false,
    val contentStreamingInfo: ContentStreamingInfo?,
    val currentServerTime: Long = 0,
    val customIntroOutro: Boolean = false,
    val dialInNumbers: DialinNumber,
    val doNotShowRoomSystemInfo: Boolean = false,
    val chatConfiguration: ChatConfiguration?,
    val enableClosedCaption: Boolean = false,
    val enableRegistration: Boolean = false,
    val end: Long = 0,
    val errorMode: Boolean = false,
    val eventSocketUrl: String?,
    val eventTitle: String = "Example Event",
    val endpointGUID: String?,
    val greenroomEnabled: Boolean = false,
    val id: String?,
    val instanceId: String?,
    val introOutro: IntroOutro?,
    val introOutroEnabled: Boolean = false,
    val lastMeetingTerminatedTime: Long = 0,
    val lastModeratorLeaveTime: Long = 0,
    val lastStreamingStart: Long = 0,
    val leaderId: Int = 0,
    val meetingActive: Boolean = false,
    val nextOccurrenceEnd: Long = 0,
    val nextOccurrenceStart: Long = 0,
    val onPremBaseUrl: String?,
    val one2OneModChat: Boolean = false,
    val organizerEnterpriseId: Int = 0,
    val organizerId: Int = 0,
    val originalEndDate: Long = 0,
    val originalStartDate: Long = 0,
    val playerBackgroundAudio: Boolean = false,
    val pstnEnabled: Boolean = false,
    val qnaAutoApprove: Boolean = false,
    val qnaEnabled: Boolean = false,
    val raiseHandEnabled: Boolean = false,
    val recordingActive: Boolean = false,
    val recurrenceEndNever: Boolean = false,
    val requireEmail: Boolean = false,
    val restricted: Boolean = false,
    val scheduledTimeZone: String?,
    val showAttendeeCount: Boolean = false,
    val start: Long = 0,
    val state: CurrentEventState,
    val streamingDuration: Int = 0,
    val systemCapacity: SystemCapacity?,
    val systemParams: SystemParams?,
    val timezone: String?,
    val tzShortName: String?,
    val waterMarkEnabled: Boolean = false,
    val whitelistedDomains: String?,
    val liveInterpretation: Boolean = false,
    val liveInterpretationActive: Boolean = false,
    val languageList: List<InterpretationLanguage>? = null,
    val pstnAttendeeConfDetails: PstnAttendeeConfDetails
)
