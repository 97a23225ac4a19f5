/*
 * Holds the payload for joining a waiting room; @Json maps snake_case keys such as numeric_id onto
 * the camelCase properties for Moshi's generated adapter.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinWaitingRoom(

    val user: WaitingRoomUser,

    @Json(name = "numeric_id")
    val numericId: String,

    @Json(name = "access_token")
    val accessToken: String,

    val protocol: String,

    val events: List<String>,

    @Json(name = "leader_id")
    val leaderId: Long

)
