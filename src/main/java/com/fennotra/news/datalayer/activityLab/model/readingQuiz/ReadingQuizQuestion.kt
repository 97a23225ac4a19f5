/*
 * Holds one quiz question with its right and wrong answers, kept both as plain strings and as
 * answer-feedback pairs read from snake_case JSON keys.
 */
package com.fennotra.news.datalayer.activityLab.model.readingQuiz

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON lacking a key still decodes instead of failing.
 */
@Serializable
data class ReadingQuizQuestion(
    val question: String = "",
    val correct: String = "",
    val incorrect: List<String> = listOf(),
    @SerialName("correct_with_feedback")
    val correctWithFeedback: ReadingQuizQuestionWithFeedback = ReadingQuizQuestionWithFeedback(),
    @SerialName("incorrect_with_feedback")
    val incorrectWithFeedback: List<ReadingQuizQuestionWithFeedback> = listOf()
): java.io.Serializable
