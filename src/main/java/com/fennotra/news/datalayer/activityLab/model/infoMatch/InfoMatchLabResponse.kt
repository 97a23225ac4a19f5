/*
 * Holds one info match lab item decoded by kotlinx.serialization from snake_case JSON keys. Every
 * field has a default, so a missing key yields an empty string, zero quantum, an empty tag list,
 * image media or default capabilities.
 */
package com.fennotra.news.datalayer.activityLab.model.infoMatch

import com.fennotra.news.model.MediaType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InfoMatchLabResponse(

    val body: String ="",

    val intro: String = "",

    @SerialName("media_type")
    val mediaType: MediaType = MediaType.IMAGES,

    val thumbnail: String = "",

    val language: String = "",

    @SerialName("practice_url")
    val practiceUrl: String = "",

    @SerialName("level_name")
    val levelName: String = "",

    @SerialName("date_published")
    val datePublished: String = "",

    @SerialName("data_timezone")
    val dataTimezone: String = "",

    @SerialName("source")
    val copyright: String = "",

    @SerialName("id")
    val labId: String = "",

    @SerialName("activity_id_from_service")
    val idFromService: String = "",

    @SerialName("background_image")
    val backgroundImage: String = "",

    @SerialName("max_quantum")
    val maxQuantum: Double = 0.0,

    @SerialName("min_quantum")
    val minQuantum: Double = 0.0,

    val title: String = "",

    val type: String = "",

    val tags: List<String> = emptyList(),

    @SerialName("api_version")
    val apiVersion: String = "",

    var capabilities: InfoMatchCapabilities = InfoMatchCapabilities(),

): java.io.Serializable
