/*
 * Holds a listening quiz lab decoded from JSON by kotlinx.serialization, where every property has
 * a default so absent keys become empty strings or default capabilities; only type may also be
 * null.
 */
package com.fennotra.news.datalayer.activityLab.model.listeningQuiz

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys are mapped by SerialName, so id fills labId and activity_id_from_service fills
 * idFromService.
 */
@Serializable
data class ListeningQuizLabResponse constructor (
    @SerialName("api_version")
    val apiVersion: String = "",
    @SerialName("id") val labId: String = "",
    @SerialName("type") val type: String? = "",
    @SerialName("title") val title: String = "",
    @SerialName("language")val language: String  = "",
    @SerialName("date_published")val datePublished: String = "",
    @SerialName("intro")val intro: String = "",
    @SerialName("activity_id_from_service") val idFromService: String = "",
    @SerialName("capabilities") val capabilities: ListeningQuizCapabilities = ListeningQuizCapabilities()
) : java.io.Serializable
