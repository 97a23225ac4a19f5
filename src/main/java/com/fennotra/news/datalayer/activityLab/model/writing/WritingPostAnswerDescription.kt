/*
 * Serializable holder for one assessed aspect: its score, evaluation and suggestions, all kept as
 * plain strings.
 */
package com.fennotra.news.datalayer.activityLab.model.writing

import kotlinx.serialization.Serializable

@Serializable
data class WritingPostAnswerDescription(
    val score: String,
    val evaluation: String,
    val suggestions: String
)
