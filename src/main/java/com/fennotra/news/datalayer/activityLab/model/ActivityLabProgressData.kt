/*
 * Serializable pairing of one challenge string with its list of responses.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabProgressData(
    val challenge: String,
    val responses: List<ActivityLabProgressResponse>
)
