/*
 * Serializable question-and-answer pair whose property names are also its JSON keys.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabQuizMatchData (
    val question: String,
    val answer: String,
)
