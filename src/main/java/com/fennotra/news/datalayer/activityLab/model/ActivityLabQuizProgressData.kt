/*
 * Nested quiz payload pairing an attempt count with its list of match entries.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabQuizProgressData(
    val attempts: Int,
    val matches: List<ActivityLabQuizMatchData>
)
