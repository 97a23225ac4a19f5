/*
 * Describes one example entry shown for a writing activity.
 */
package com.fennotra.news.datalayer.activityLab.model.writing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WritingExample(
    val title: String = "",
    val body: String = "",
    @SerialName("image_url")
    val imageUrl: String = "",
    @SerialName("source")
    val copyright: String = ""
): java.io.Serializable
