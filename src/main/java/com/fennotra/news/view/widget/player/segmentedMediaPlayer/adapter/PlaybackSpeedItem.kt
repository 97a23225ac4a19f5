/*
 * One row of the speed list: a rate and whether it is selected.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter

data class PlaybackSpeedItem(
    val speed: PlaybackSpeed,
    val isSelected: Boolean
)
