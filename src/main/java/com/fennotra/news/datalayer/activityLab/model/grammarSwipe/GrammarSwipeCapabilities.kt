/*
 * Pairs an ActivityLabContent with a list of GrammarSwipeKeyword entries, both defaulting to
 * empty, and supports both kotlinx and Java serialization.
 */
package com.fennotra.news.datalayer.activityLab.model.grammarSwipe

import com.fennotra.news.datalayer.activityLab.model.ActivityLabContent
import kotlinx.serialization.Serializable

@Serializable
data class GrammarSwipeCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<GrammarSwipeKeyword> = emptyList(),
) : java.io.Serializable
