package com.fennotra.news.datalayer.activityLab.model.writing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ┌─────────────────────────────────────────────────────────┬──────────────────────────┐
 * │ 서버 키                                                   │ 코틀린 변수명              │
 * ├─────────────────────────────────────────────────────────┼──────────────────────────┤
 * │ "api_version"                                           │ apiVersion               │
 * │ "type"                                                  │ type                     │
 * │ "id"                                                    │ labId                    │
 * │ "title"                                                 │ title                    │
 * │ "language"                                              │ language                 │
 * │ "date_published"                                        │ datePublished            │
 * │ "source"                                                │ copyright                │
 * │ "background_image"                                      │ backgroundImage          │
 * │ "intro"                                                 │ intro                    │
 * │ "activity_id_from_service"                              │ idFromService            │
 * │ "date_timezone"                                         │ dateTimezone             │
 * │ "capabilities"                                          │ capabilities             │
 * └─────────────────────────────────────────────────────────┴──────────────────────────┘
 */
@Serializable
data class WritingLabResponse (
    @SerialName("api_version") val apiVersion: String = "",
    @SerialName("id") val labId: String = "",
    val type: String = "",
    val title: String = "",
    val language: String = "",
    @SerialName("date_published") val datePublished: String = "",
    val intro: String = "",
    @SerialName("activity_id_from_service") val idFromService: String = "",
    val capabilities: WritingCapabilities = WritingCapabilities(),

    @SerialName("source") val copyright: String = "",
    @SerialName("background_image") val backgroundImage: String = "",
    @SerialName("date_timezone") val dateTimezone: String = ""
): java.io.Serializable
