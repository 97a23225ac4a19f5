/*
 * Carries a writing task's prompt and the user's answer text, serialized under the keys
 * task_prompt and task_text.
 */
package com.fennotra.news.datalayer.activityLab.model.writing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WritingAnswerData(
    @SerialName("task_prompt")
    val taskPrompt: String,
    @SerialName("task_text")
    val userAnswerText: String
)
