/*
 * Holds needs-analysis progress decoded with kotlinx.serialization. Every field has a default, so
 * a missing key falls back to it, and an absent module list stays null.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The user's progress through the needs analysis, module by module. */
@Serializable
class NeedsAnalysisProgress(
    val id: Int = 0,
    @SerialName("is_complete") val isComplete: Boolean = false,
    @SerialName("module_progresses") val moduleProgresses: List<ModuleProgress>? = null,
) {
    @Serializable
    class ModuleProgress(
        @SerialName("is_complete") val isComplete: Boolean = false,
        val module: Module = Module(),
    )

    @Serializable
    class Module(val slug: NeedsAnalysisModuleSlug = NeedsAnalysisModuleSlug.QUESTIONNAIRE)

    @Serializable
    enum class NeedsAnalysisModuleSlug {
        /**
         * The serial names are the JSON strings; QUESTIONNAIRE is the slug a Module gets when its
         * JSON has no slug key.
         */
        @SerialName("orientation") ORIENTATION,
        @SerialName("overview") OVERVIEW,
        @SerialName("questionnaire") QUESTIONNAIRE,
    }
}
