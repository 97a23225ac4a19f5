/*
 * Describes the listening-quiz part of a lab response (media content, keywords, transcript and
 * questions) for kotlinx.serialization, and also as java.io.Serializable.
 */
package com.fennotra.news.datalayer.activityLab.model.listeningQuiz

import com.fennotra.news.datalayer.activityLab.model.ActivityLabContent
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.datalayer.activityLab.model.TranscriptSegment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a payload missing any key still decodes; the JSON key "segments"
 * fills transcriptSegments.
 */
@Serializable
data class ListeningQuizCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<ActivityLabKeyword> = emptyList(),
    @SerialName("segments")
    val transcriptSegments: List<TranscriptSegment> = emptyList(),
    val questions: List<ListeningQuizQuestion> = emptyList()
) : java.io.Serializable
