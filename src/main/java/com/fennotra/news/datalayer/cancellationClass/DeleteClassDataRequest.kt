/*
 * Serializable request body holding a cancellation reason, whose key is sent under the JSON name
 * slug.
 */
package com.fennotra.news.datalayer.cancellationClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteClassDataRequest(
    val reasonServerMessage: String,
    @SerialName("slug")
    val reasonServerKey: String,
)
