/*
 * Holds one reading quiz lab decoded by kotlinx.serialization from snake_case JSON keys, and it is
 * also java.io.Serializable so the same object can go through Java serialization. Only data is
 * mutable, so it can be attached after decoding.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReadingQuizLab(

    val body: String? = null,
    val intro: String? = null,
    @SerialName("media_type") val mediaType: MediaType = MediaType.IMAGES,
    val thumbnail: String? = null,
    val language: String? = null,
    @SerialName("practice_url") val practiceUrl: String? = null,
    @SerialName("level_name") val levelName: String? = null,
    @SerialName("date_published") val datePublished: String? = null,
    @SerialName("source") val copyright: String? = null,
    @SerialName("id") val labId: String? = null,

    var data: ReadingQuizData? = null,
    @SerialName("activity_id_from_service") val idFromService: String? = null,
    @SerialName("background_image") val backgroundImage: String = "",
    @SerialName("max_quantum") val maxQuantum: Double = 0.0,
    @SerialName("min_quantum") val minQuantum: Double = 0.0,
    val title: String = "",
    val assigned: Boolean = false,
    @SerialName("object_id") private val objectId: String = "",
    @SerialName("is_exclusive") val isExclusive: Boolean = false

) : java.io.Serializable {
    /**
     * Parses objectId with toInt, so an empty or non-numeric object_id throws
     * NumberFormatException.
     */
    fun getId() = objectId.toInt()
}
