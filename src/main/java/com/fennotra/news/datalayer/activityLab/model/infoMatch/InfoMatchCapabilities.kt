/*
 * Holds a decoded info-match payload of content, audio link, body text, keywords and questions.
 * Each field has an empty default, so absent keys still decode.
 */
package com.fennotra.news.datalayer.activityLab.model.infoMatch

import com.fennotra.news.datalayer.activityLab.model.ActivityLabContent
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key audio_url fills audioUrl, and the class is also a java.io.Serializable.
 */
@Serializable
data class InfoMatchCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    @SerialName("audio_url") val audioUrl: String = "",
    val body: String = "",
    val keywords: List<ActivityLabKeyword> = emptyList(),
    val questions: List<InfoMatchQuestion> = emptyList()
) : java.io.Serializable
