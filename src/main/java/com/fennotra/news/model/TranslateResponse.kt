package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Reply of the translations endpoint: each request id with its translated text. */
@Serializable
data class TranslateResponse(val translations: Map<String, Translation> = emptyMap()) {
    @Serializable
    data class Translation(@SerialName("target_language_text") val targetLanguageText: String)
}
