package com.fennotra.news.model

import kotlinx.serialization.Serializable

/** A successful sign-in: the session token and the signed-in user. */
@Serializable
class AuthResponse(val token: String, val user: User)
