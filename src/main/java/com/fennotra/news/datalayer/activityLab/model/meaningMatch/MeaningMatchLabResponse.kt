/*
 * Describes one meaning-match lab as decoded from JSON by kotlinx.serialization, renaming
 * snake_case keys to Kotlin property names.
 */
package com.fennotra.news.datalayer.activityLab.model.meaningMatch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to an empty string or a
 * default-constructed MeaningMatchCapabilities instead of failing.
 */
@Serializable
data class MeaningMatchLabResponse(
    @SerialName("api_version")
    val apiVersion: String = "",
    @SerialName("id")
    val labId: String = "",
    val type: String = "",
    val title: String = "",
    val language: String = "",
    @SerialName("date_published")
    val datePublished: String = "",
    val intro: String = "",
    @SerialName("background_image")
    val backgroundImage: String = "",
    @SerialName("activity_id_from_service")
    val idFromService: String = "",
    @SerialName("capabilities")
    val capabilities: MeaningMatchCapabilities = MeaningMatchCapabilities()
) : java.io.Serializable
