/*
 * What a player controller needs from its view: progress, play state, timer text and thumb
 * updates, plus the options button, context and width.
 */
package com.fennotra.news.view.widget.player.simpleMediaPlayer

import android.content.Context
import android.widget.ImageButton

interface ISimpleMediaPlayerView {
    fun setMaxProgress(value: Int)
    fun updateProgress(value: Int)
    fun updatePlayingState(isPlaying: Boolean)
    fun updateTimer(value: Pair<Int, Int>, duration: Pair<Long, Long>)
    fun updateThumb(isEnded: Boolean)

    fun optionsView(): ImageButton
    fun context(): Context
    fun width(): Int
}
