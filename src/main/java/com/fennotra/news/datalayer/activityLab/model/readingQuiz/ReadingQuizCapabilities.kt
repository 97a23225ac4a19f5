/*
 * Holds a reading quiz's payload: shared lab content, keyword list and question list.
 */
package com.fennotra.news.datalayer.activityLab.model.readingQuiz

import com.fennotra.news.datalayer.activityLab.model.ActivityLabContent
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that omits any of them;
 * implementing java.io.Serializable also allows Java serialization.
 */
@Serializable
data class ReadingQuizCapabilities(
    val content: ActivityLabContent = ActivityLabContent(),
    val keywords: List<ActivityLabKeyword> = emptyList(),
    val questions: List<ReadingQuizQuestion> = emptyList(),
) : java.io.Serializable
