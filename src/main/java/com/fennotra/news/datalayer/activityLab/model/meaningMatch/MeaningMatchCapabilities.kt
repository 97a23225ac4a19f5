/*
 * Pairs activity-lab content with its keywords, serializable through both kotlinx.serialization
 * and Java serialization.
 */
package com.fennotra.news.datalayer.activityLab.model.meaningMatch

import com.fennotra.news.datalayer.activityLab.model.ActivityLabContent
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when either field is missing, giving default content or no
 * keywords.
 */
@Serializable
data class MeaningMatchCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<ActivityLabKeyword> = emptyList(),
) : java.io.Serializable
