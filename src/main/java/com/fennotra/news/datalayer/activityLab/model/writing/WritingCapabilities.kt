/*
 * Bundles a writing activity's keywords, content, prompt and examples, decoded by
 * kotlinx.serialization and also java.io.Serializable.
 */
package com.fennotra.news.datalayer.activityLab.model.writing

import com.fennotra.news.datalayer.activityLab.model.ActivityLabContent
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes; prompt and examples use
 * snake_case keys.
 */
@Serializable
data class WritingCapabilities(
    val keywords: List<ActivityLabKeyword> = emptyList(),
    val content: ActivityLabContent = ActivityLabContent(),
    @SerialName("writing_prompt")
    val writingPrompt: String = "",
    @SerialName("writing_examples")
    val writingExamples: List<WritingExample> = emptyList(),
): java.io.Serializable
