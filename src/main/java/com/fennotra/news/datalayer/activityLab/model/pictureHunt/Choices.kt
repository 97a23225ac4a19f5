/*
 * Describes one choice: audio URL, definition, hints and a hotspot, each optional when decoded.
 */
package com.fennotra.news.datalayer.activityLab.model.pictureHunt

import com.fennotra.news.model.HotSpot
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Choices(
    @SerialName("tts")
    val soundResourceUrl: String = "",
    val definition: String = "",
    val hints: List<String> = emptyList(),
    @SerialName("hotspot")
    val hotSpot: HotSpot = HotSpot(),
) : java.io.Serializable
