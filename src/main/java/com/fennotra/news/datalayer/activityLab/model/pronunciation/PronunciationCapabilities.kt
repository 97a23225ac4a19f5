/*
 * Holds the pronunciation payload, content plus keywords; missing fields decode to empty defaults,
 * and java.io.Serializable also permits Java serialization.
 */
package com.fennotra.news.datalayer.activityLab.model.pronunciation

import com.fennotra.news.datalayer.activityLab.model.ActivityLabContent
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import kotlinx.serialization.Serializable

@Serializable
data class PronunciationCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<ActivityLabKeyword> = emptyList()
) : java.io.Serializable
