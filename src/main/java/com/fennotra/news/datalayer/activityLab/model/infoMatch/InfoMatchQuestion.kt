/*
 * Pairs one question with its answer text, serializable by kotlinx and Java.
 */
package com.fennotra.news.datalayer.activityLab.model.infoMatch

import kotlinx.serialization.Serializable

@Serializable
data class InfoMatchQuestion(
    val question: String = "",
    val answer: String = ""
) : java.io.Serializable
