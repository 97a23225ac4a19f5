/*
 * Pairs a prompt with its choices; defaults let decoding omit either field.
 */
package com.fennotra.news.datalayer.activityLab.model.pictureHunt

import kotlinx.serialization.Serializable

@Serializable
data class Challenge(
    val prompt: String = "",
    val choices: List<Choices> = emptyList(),
) : java.io.Serializable
