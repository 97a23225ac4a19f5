/*
 * View side of the segmented player. It hands its buttons, seek bar, context and width to a
 * player, and takes play state, timer, thumb, segment and progress updates from it.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

import android.content.Context
import android.widget.ImageButton
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment

interface ISegmentedMediaPlayerView {

    fun playView(): ImageButton

    fun rewindView(): ImageButton

    fun optionsView(): ImageButton

    fun progressView(): SegmentedSeekBar

    fun updatePlayingState(isPlaying: Boolean)

    /**
     * In SegmentedMediaPlayerView, both pairs fill, in order, the four arguments of the
     * player_time string.
     */
    fun updateTimer(value: Pair<Int, Int>, duration: Pair<Long, Long>)

    fun updateThumb(isEnded: Boolean)

    fun updateSegments(segments: List<PlayerSegment>)

    fun context(): Context

    fun width(): Int

    fun setMaxProgress(value: Int)

    fun updateProgress(value: Int)

    fun getProgress(): Int
}
