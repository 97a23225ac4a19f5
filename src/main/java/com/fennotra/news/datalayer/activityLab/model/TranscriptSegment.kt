/*
 * Serializable holder for a piece of text, its integer start and end, and an actor string.
 */
package com.fennotra.news.datalayer.activityLab.model

import kotlinx.serialization.Serializable

@Serializable
data class TranscriptSegment(
    val text: String = "",
    val start: Int = 0,
    val end: Int = 0,
    val actor: String = "",
) : java.io.Serializable
