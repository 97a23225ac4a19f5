/*
 * Serializable model holding one slug, which defaults to empty.
 */
package com.fennotra.news.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabAvailableType(val slug: String = "") : java.io.Serializable {
}
