/*
 * Decoded progress record holding the attempt count, a correctness flag and the submitted answer
 * text.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps each JSON key to a differently named property.
 */
@Serializable
data class ActivityLabProgressResponse(
    @SerialName("attempt_count") val attempts: Int,
    @SerialName("correct") val isCorrect: Boolean,
    @SerialName("response") val userAnswer: String
)
