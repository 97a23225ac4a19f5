package com.fennotra.news.view.widget.player.segmentedMediaPlayer.model

/** One part of a segmented recording, from start to end in the player's progress units. */
data class PlayerSegment(val start: Int, val end: Int)
