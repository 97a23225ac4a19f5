/*
 * Decodes a teacher's name and "image_url" from JSON, treating each missing field as an empty
 * string.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeacherSettingsResponse (
    val name: String = "",
    @SerialName("image_url") val imageUrl: String = ""
    ) : java.io.Serializable
