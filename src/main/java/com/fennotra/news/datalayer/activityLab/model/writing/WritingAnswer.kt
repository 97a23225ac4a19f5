/*
 * Models one writing submission as JSON, with SerialName mapping properties such as labId to keys
 * such as resource_from_service.
 */
package com.fennotra.news.datalayer.activityLab.model.writing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only lessonProgress has a default, so decoding accepts a body where its key is missing.
 */
@Serializable
data class WritingAnswer(
    @SerialName("activity_id_from_service")
    val idFromService: String,
    val data: WritingAnswerData,
    @SerialName("lesson_progress")
    val lessonProgress: String? = null,
    @SerialName("resource_from_service")
    val labId: String,
    @SerialName("seconds_elapsed")
    val timeSpend: Int,
    @SerialName("type")
    val activityType: String
)
