/*
 * Holds one class record decoded by kotlinx.serialization, with @SerialName mapping snake_case
 * JSON keys onto the Kotlin property names; it also implements java.io.Serializable.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to empty strings or zero. Times stay unparsed strings.
 * cancellationPermissions has no default, so with default Json settings the permissions key must
 * be present, though it may be null.
 */
@Serializable
data class ClassResponse(
    val id: String = "",
    val title: String = "",
    val topic: String = "",
    val focus: String = "",

    @SerialName("duration_minutes")
    val durationMinutes: Int = 0,

    @SerialName("teacher_settings")
    val teacherSettingsResponse: TeacherSettingsResponse = TeacherSettingsResponse(),

    @SerialName("join_time_min")
    val joinTimeMin: String = "",

    @SerialName("join_time_max")
    val joinTimeMax: String = "",

    @SerialName("streaming_join_url")
    val joinClassUrl: String = "",

    @SerialName("start")
    val classStartTime: String = "",

    @SerialName("scheduled_ending_at")
    val scheduledEndingTime: String = "",

    @SerialName("teacher_hashed_email")
    val teacherId: String = "",

    @SerialName("scheduled_at")
    val scheduledStartTime: String = "",

    val category: ClassCategory = ClassCategory(language = ClassLanguage()),

    @SerialName("permissions")
    val cancellationPermissions: CancellationPermission?,
): java.io.Serializable
