/*
 * One grammar-swipe keyword decoded from JSON; "label" and "distractors" fill correctAnswer and
 * incorrectAnswers.
 */
package com.fennotra.news.datalayer.activityLab.model.grammarSwipe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Implements java.io.Serializable too, so Java object streams accept it.
 */
@Serializable
data class GrammarSwipeKeyword(
    @SerialName("context")
    val hint: String,
    @SerialName("label")
    val correctAnswer: String,
    @SerialName("context_sections")
    val contextSections: List<String>,
    @SerialName("distractors")
    val incorrectAnswers: List<String>,
):java.io.Serializable
