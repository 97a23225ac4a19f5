/*
 * Pairs an image URL with its source; fields missing from JSON decode as empty strings.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabImage(
    val url: String = "",
    val source: String = ""
): java.io.Serializable
