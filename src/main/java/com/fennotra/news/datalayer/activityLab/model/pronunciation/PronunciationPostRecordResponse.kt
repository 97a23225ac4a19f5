/*
 * Holds the result of a posted pronunciation recording: an overall quality score, primary-stress
 * scores and feedback text, and a syllable count, read from JSON by snake_case key.
 */
package com.fennotra.news.datalayer.activityLab.model.pronunciation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys with defaults may be missing from the JSON, but under default Json settings the three
 * nullable String fields without defaults must be present, even as null.
 */
@Serializable
data class PronunciationPostRecordResponse(
    @SerialName("overall_quality_score")          val overallQualityScore: Int? = 0,
    @SerialName("primary_stress_syllable")        val primaryStressSyllable: String?,
    @SerialName("primary_stress_score")           val primaryStressScore: Int? = 0,
    @SerialName("primary_stress_success")         val primaryStressSuccess: Boolean = false,
    @SerialName("primary_stress_simple_feedback") val primaryStressSimpleFeedback: String?,
    @SerialName("primary_stress_extended_feedback")val primaryStressExtendedFeedback: String?,
    @SerialName("num_syllables")                  val numSyllables: Int? = 0
): java.io.Serializable
