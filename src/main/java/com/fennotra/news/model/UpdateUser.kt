package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The editable details of the profile, as VoxyApi.updateUser sends them. */
@Serializable
class UpdateUserRequest(
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    @SerialName("phone_number") val phoneNumber: String,
    val timezone: String,
)

@Serializable
class UpdatePasswordRequest(
    @SerialName("old_password") val oldPassword: String,
    @SerialName("new_password") val newPassword: String,
)

/** A server answer or error body: {"detail": "..."}. */
@Serializable
class ServerMessage(val detail: String = "")
