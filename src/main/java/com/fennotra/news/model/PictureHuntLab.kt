/*
 * Holds one picture-hunt lab record decoded with kotlinx.serialization, mapping JSON keys such as
 * media_type, source and object_id onto Kotlin properties, with defaults so that absent keys still
 * decode. It also implements java.io.Serializable.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * data is the only var, so it can be replaced after decoding. The id getter parses objectId on
 * each access, and toInt throws NumberFormatException for the default empty string or any
 * non-numeric value.
 */
@Serializable
data class PictureHuntLab(

    val body: String? = null,
    val intro: String? = null,
    @SerialName("media_type")
    val mediaType: MediaType = MediaType.IMAGES,

    val thumbnail: String? = null,
    val language: String? = null,
    @SerialName("practice_url")
    val practiceUrl: String? = null,
    @SerialName("level_name")
    val levelName: String? = null,
    @SerialName("date_published")
    val datePublished: String? = null,

    @SerialName("source")
    val copyright: String? = null,

    @SerialName("id")
    val labId: String? = null,

    var data: Data? = null,

    @SerialName("activity_id_from_service")
    val idFromService: String? = null,

    @SerialName("background_image")
    val backgroundImage: String = "",
    @SerialName("max_quantum")
    val maxQuantum: Double = 0.0,
    @SerialName("min_quantum")
    val minQuantum: Double = 0.0,
    val title: String = "",
    @SerialName("assigned")
    val assigned: Boolean = false,
    @SerialName("object_id")
    private val objectId: String = "",
    @SerialName("is_exclusive")
    val isExclusive : Boolean = false

): java.io.Serializable{
    // This just converts to Int if getting objectId is necessary.
    val id : Int get() = objectId.toInt()
}
