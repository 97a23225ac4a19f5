/*
 * Pairs one answer text with its feedback, each empty when absent.
 */
package com.fennotra.news.datalayer.activityLab.model.readingQuiz

import kotlinx.serialization.Serializable

@Serializable
data class ReadingQuizQuestionWithFeedback(
    val answer: String = "",
    val feedback: String = ""
): java.io.Serializable
