/*
 * Holds one teacher record decoded with kotlinx.serialization; being java.io.Serializable, it can
 * also go through Java object serialization.
 */
package com.fennotra.news.datalayer.teachers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys absent from the JSON take the empty defaults declared here; score and mentored declare
 * none.
 */
@Serializable
data class TeacherResponse(
    @SerialName("email_hash") val emailHash: String = "",
    @SerialName("image_url") val imageUrl: String = "",
    @SerialName("video_url") val videoUrl: String = "",
    val name: String = "",
    val expert: String = "",
    val score: Float?,
    val mentored: Int?,
    @SerialName("profile_info") val profileInfo: String = "",
    val accent: String = "",
    @SerialName("spoken_languages") val spokenLanguages: List<String> = emptyList()
) : java.io.Serializable
