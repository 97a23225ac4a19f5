package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The user's proficiency assessments (VPAs); completedAt is an ISO date-time. */
@Serializable
class UserVpas(val results: List<Vpa> = emptyList()) {
    @Serializable
    class Vpa(@SerialName("completed_at") val completedAt: String = "")
}
