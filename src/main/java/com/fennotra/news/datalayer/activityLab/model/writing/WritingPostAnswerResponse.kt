/*
 * Decodes feedback on a writing answer: a summary plus task completion, vocabulary and grammatical
 * accuracy, each using the same description type.
 */
package com.fennotra.news.datalayer.activityLab.model.writing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two snake_case JSON keys are mapped by SerialName; without those mappings they would not
 * match the camelCase properties.
 */
@Serializable
data class WritingPostAnswerResponse(
    val summary: WritingPostAnswerSummary,
    @SerialName("task_completion")
    val taskCompletion: WritingPostAnswerDescription,
    val vocabulary: WritingPostAnswerDescription,
    @SerialName("grammatical_accuracy")
    val grammaticalAccuracy: WritingPostAnswerDescription
)
