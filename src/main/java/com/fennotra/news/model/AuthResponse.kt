package com.fennotra.news.model

import kotlinx.serialization.Serializable

/** A successful sign-in: the session token, the signed-in user and what the user's organization enables. */
@Serializable
class AuthResponse(val token: String, val user: User, val features: Features = Features())
