/*
 * Serializable prompt with its attempt count, one entry of ActivityLabProgressOld.data.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabProgressDataOld(
    val prompt: String,
    val attempts: Int
)
