/*
 * Holds one spelling lab decoded from JSON by kotlinx.serialization, mapping snake_case keys to
 * property names and giving every property a default so absent keys decode without error.
 */
package com.fennotra.news.datalayer.activityLab.model.spelling

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only type accepts an explicit JSON null; writing this object through java.io.Serializable also
 * needs SpellingCapabilities to be Java-serializable.
 */
@Serializable
data class SpellingLabResponse(
    @SerialName("api_version")
    val apiVersion: String = "",
    @SerialName("id")
    val labId: String = "",
    val type: String? = "",
    val title: String = "",
    val language: String = "",
    @SerialName("date_published")
    val datePublished: String = "",
    val intro: String = "",
    @SerialName("source")
    val copyright: String = "",
    @SerialName("background_image")
    val backgroundImage: String = "",
    @SerialName("date_timezone")
    val dateTimezone: String = "",
    @SerialName("activity_id_from_service")
    val idFromService: String = "",
    val capabilities: SpellingCapabilities = SpellingCapabilities(),
) : java.io.Serializable
