/*
 * Holds one listening-quiz question with correct and incorrect answers, an answers list and
 * optional timestamps, decodable from JSON and Java-serializable.
 */
package com.fennotra.news.datalayer.activityLab.model.listeningQuiz

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults make every key optional when decoding; the timestamps read snake_case keys and stay
 * null if absent.
 */
@Serializable
data class ListeningQuizQuestion(
    val question: String = "",
    val correct: String = "",
    val incorrect: List<String> = listOf(),
    val answers: List<String> = listOf(),
    @SerialName("start_timestamp") val startTimestamp: Int? = null,
    @SerialName("stop_timestamp") val stopTimestamp: Int? = null,
) : java.io.Serializable
