/*
 * Serializable holder of three text fields: overall, summary and score.
 */
package com.fennotra.news.datalayer.activityLab.model.writing

import kotlinx.serialization.Serializable

@Serializable
data class WritingPostAnswerSummary(
    val overall: String,
    val summary: String,
    val score: String
)
