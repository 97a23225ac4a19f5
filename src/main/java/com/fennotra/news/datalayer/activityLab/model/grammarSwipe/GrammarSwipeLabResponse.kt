/*
 * Holds a decoded grammar swipe lab payload, mapping snake_case JSON keys to Kotlin properties,
 * with defaults so absent keys still decode.
 */
package com.fennotra.news.datalayer.activityLab.model.grammarSwipe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GrammarSwipeLabResponse(
    @SerialName("api_version") val apiVersion: String = "",
    @SerialName("id") val labId: String = "",
    val type: String? = "",
    val title: String = "",
    val language: String = "",
    @SerialName("date_published") val datePublished: String = "",
    val intro: String = "",
    @SerialName("source") val copyright: String = "",
    @SerialName("background_image") val backgroundImage: String = "",
    @SerialName("date_timezone") val dateTimezone: String = "",
    @SerialName("activity_id_from_service") val idFromService: String = "",
    @SerialName("capabilities") val capabilities: GrammarSwipeCapabilities = GrammarSwipeCapabilities()
) : java.io.Serializable
