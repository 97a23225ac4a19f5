package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Texts to translate into targetLocale; each text carries the caller's id for it. */
@Serializable
class TranslateRequest(
    @SerialName("target_locale") val targetLocale: String,
    val texts: List<TextInput>,
) {
    @Serializable
    class TextInput(val text: String, val id: String)
}
