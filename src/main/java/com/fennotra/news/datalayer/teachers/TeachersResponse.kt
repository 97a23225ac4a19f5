/*
 * Holds one page of teachers, and missing fields default to zero or empty.
 */
package com.fennotra.news.datalayer.teachers

import kotlinx.serialization.Serializable

@Serializable
data class TeachersResponse(
    val total: Int = 0,
    val teachers: List<TeacherResponse> = emptyList(),
)
