/*
 * Serializable data holder with focus, start time, length in minutes, a teacher's hashed email and
 * a language code.
 */
package com.fennotra.news.datalayer.bookingClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostBookingDataRequest(
    val focus: String,
    @SerialName("scheduled_at") val scheduledAt: String,
    @SerialName("duration_minutes") val durationMinutes: Int,
    @SerialName("teacher_hashed_email") val teacherHashedEmail: String,
    @SerialName("language_code") val languageCode: String,
)
