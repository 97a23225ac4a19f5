/*
 * Holds one page of classes decoded from JSON; absent fields default to an empty list and false.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClassesResponse(
    @SerialName("data") val classes: List<ClassResponse> = emptyList(),
    @SerialName("has_more") val hasMore: Boolean = false
)
