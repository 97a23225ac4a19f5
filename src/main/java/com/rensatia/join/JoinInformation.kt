package com.rensatia.join

import com.ralnoren.rxextensions.ObservableVariable

/**
 * Join information
 * @property meetingId is a mandatory parameter that would contain Meeting ID to join
 * @property passCode is a optional parameter that would contain meeting pin if any
 * @property meetingTitle is a optional parameter that would contain title of Meeting
 * @property endPointType is a mandatory parameter that would contain value of End Point type for the Meeting
 * @property autoConnect is a optional parameter of type Boolean defaulting to true.
 * @property meetingAccessToken is a string or nullable.
 * In case its a non-secure meeting, you can pass null.
 * @property userAccessToken is a string when you are accessing as a registered user.
 */
public data class JoinInformation(
    val meetingId: String,
    val passCode: String? = null,
    val meetingTitle: String? = null,
    val endPointType: String,
    val autoConnect: Boolean = true,
    val userAccessToken: String? = null,
    val meetingAccessToken: String? = null,
    val joinName: ObservableVariable<String>,
    val joinMode: JoinMode = JoinMode.AudioVideoContent,
    val userId: Long = -1,
    val autoConnectForWaitingRoom: Boolean = true,
    val enableDNR: Boolean = false,
)
