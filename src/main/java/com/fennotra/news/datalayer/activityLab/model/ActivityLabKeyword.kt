/*
 * Holds a keyword with its definition, label and audio link, readable from JSON and passable as a
 * Java Serializable.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabKeyword(
    val keyword: String = "",
    @SerialName("audio_url")
    val audioUrl: String = "",
    val definition: String = "",
    val label: String = ""
): java.io.Serializable
