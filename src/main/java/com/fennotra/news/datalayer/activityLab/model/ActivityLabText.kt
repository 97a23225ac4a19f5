/*
 * Pairs text content with its source; it can be decoded from JSON and is also
 * java.io.Serializable.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLabText(val content: String = "", val source: String = "") :
    java.io.Serializable
