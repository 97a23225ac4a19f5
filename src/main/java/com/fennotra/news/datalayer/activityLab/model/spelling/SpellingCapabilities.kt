package com.fennotra.news.datalayer.activityLab.model.spelling

import com.fennotra.news.datalayer.activityLab.model.ActivityLabContent
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import kotlinx.serialization.Serializable

/**
 * Represents the capabilities for a Spelling Lab assessment.
 *
 * Contains the vocabulary keywords to be assessed and the source content.
 *
 * @property keywords List of keywords included in this Spelling assessment
 * @property content The source content for context
 */
@Serializable
data class SpellingCapabilities(
    val keywords: List<ActivityLabKeyword> = emptyList(),
    val content: ActivityLabContent = ActivityLabContent(),
) : java.io.Serializable
