package com.fennotra.news.view.widget.player.segmentedMediaPlayer.model

/** A part of an audio track, from start to stop (the quiz's timestamps). */
data class PlayerSegment(val start: Long, val stop: Long) : java.io.Serializable
