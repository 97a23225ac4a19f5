/*
 * Keyword entry for kotlinx.serialization, read from audio_url into audioUrl, with every field
 * optional.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabKeyword(
    val keyword: String? = null,
    @SerialName("audio_url")
    val audioUrl: String? = null,
    val definition: String? = null,
    val label: String? = null
) : java.io.Serializable
