/*
 * Holds a reading quiz lab decoded from JSON, mapping snake_case keys such as api_version onto
 * Kotlin properties.
 */
package com.fennotra.news.datalayer.activityLab.model.readingQuiz

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to an empty string or default
 * capabilities instead of failing.
 */
@Serializable
data class ReadingQuizLabResponse(
    @SerialName("api_version")
    val apiVersion: String = "",
    val title: String = "",
    @SerialName("id")
    val labId: String = "",
    val language: String = "",
    @SerialName("date_published")
    val datePublished: String = "",
    @SerialName("background_image")
    val backgroundImage: String = "",
    val intro: String = "",
    val capabilities: ReadingQuizCapabilities = ReadingQuizCapabilities(),
    @SerialName("activity_id_from_service")
    val idFromService: String = "",
) : java.io.Serializable
