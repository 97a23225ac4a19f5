/*
 * Request payload with a required focus string and a topic that defaults to empty.
 */
package com.fennotra.news.datalayer.classes

import kotlinx.serialization.Serializable

@Serializable
data class UpdateClassFocusRequest(
    val topic: String = "",
    val focus: String
)
