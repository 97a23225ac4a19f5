/*
 * Request body for one page of a student's classes, selected by limit, offset and mode.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetClassesRequest(
    @SerialName("student_id") val studentId: Int,
    val limit: Int,
    val offset: Int,
    val mode: String
)
