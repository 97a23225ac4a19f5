/*
 * Models a pronunciation lab decoded from JSON by kotlinx.serialization; every property has a
 * default, so keys missing from the JSON decode without error.
 */
package com.fennotra.news.datalayer.activityLab.model.pronunciation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PronunciationLabResponse(
    val title: String = "",
    @SerialName("id") val labId: String = "",
    @SerialName("activity_id_from_service") val idFromService: String = "",
    @SerialName("date_published") val datePublished : String = "",
    val language: String = "",
    val intro: String = "",
    @SerialName("background_image") val backgroundImage: String = "",
    val capabilities: PronunciationCapabilities = PronunciationCapabilities()
) : java.io.Serializable
