/*
 * Bundles an audio URL with its player segments; Java-serializable, both fields default to empty.
 */
package com.fennotra.news.datalayer.activityLab.model.listeningQuiz

import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment
import java.io.Serializable

data class AudioPlayerData(
    val audioUrl: String = "",
    val playerSegments: List<PlayerSegment> = emptyList()
): Serializable
