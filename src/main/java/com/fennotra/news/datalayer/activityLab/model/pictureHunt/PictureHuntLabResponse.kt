/*
 * Holds one picture hunt lab decoded by kotlinx.serialization, with snake_case JSON keys mapped
 * onto Kotlin property names. Every property has a default, so a missing key yields an empty
 * string, zero, false, an empty list, MediaType.IMAGES or a default PictureHuntCapabilities. It
 * also implements java.io.Serializable.
 */
package com.fennotra.news.datalayer.activityLab.model.pictureHunt

import com.fennotra.news.model.MediaType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PictureHuntLabResponse(
    @SerialName("id") val labId: String = "",
    @SerialName("activity_id_from_service") val idFromService: String = "",
    val title: String = "",
    val language: String = "",
    @SerialName("date_published") val datePublished: String = "",
    @SerialName("date_timezone") val dateTimezone: String = "",
    val type: String = "",
    @SerialName("min_quantum") val minQuantum: Double = 0.0,
    @SerialName("max_quantum") val maxQuantum: Double = 0.0,
    @SerialName("api_version") val apiVersion: String = "",
    val body: String = "",
    @SerialName("background_image") val backgroundImage: String = "",
    @SerialName("source") val copyright: String = "",
    val published: Boolean = false,
    val tags: List<String> = emptyList(),
    val intro: String = "",
    @SerialName("level_name") val levelName: String = "",
    @SerialName("media_type") val mediaType: MediaType = MediaType.IMAGES,
    val thumbnail: String = "",
    val capabilities: PictureHuntCapabilities = PictureHuntCapabilities()
) : java.io.Serializable
