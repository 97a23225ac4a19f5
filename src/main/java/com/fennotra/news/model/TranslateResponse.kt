package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Translations keyed by the ids sent in the TranslateRequest. */
@Serializable
class TranslateResponse(val translations: Map<String, Translation> = emptyMap()) {
    @Serializable
    class Translation(@SerialName("target_language_text") val targetLanguageText: String = "")
}
