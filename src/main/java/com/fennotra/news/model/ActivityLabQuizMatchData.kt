/*
 * Question and answer pair; both must be present when decoded.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabQuizMatchData constructor(
    val question: String,
    val answer: String
)
