package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of the translations endpoint: the texts to translate into targetLocale, each with its id. */
@Serializable
data class TranslateRequest(
    @SerialName("target_locale") val targetLocale: String,
    val texts: List<TextInput>,
) {
    @Serializable
    data class TextInput(val text: String, val id: String)
}
