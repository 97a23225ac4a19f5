/*
 * Compound LinearLayout that inflates the segmented player layout into itself. It implements
 * ISegmentedMediaPlayerView over its play, rewind and options buttons, timer text and
 * SegmentedSeekBar. A player pushes state in through the update methods, which only change these
 * child views. Progress and its maximum live in the SegmentedSeekBar, so getProgress reads back
 * whatever setMaxProgress, updateSegments or updateProgress last set.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.fennotra.news.R
import com.fennotra.news.databinding.MediaPlayerSegmentedBinding
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment

class SegmentedMediaPlayerView(context: Context, attributes: AttributeSet? = null) :
    LinearLayout(context, attributes), ISegmentedMediaPlayerView {

    private val binding: MediaPlayerSegmentedBinding
    var play: ImageButton
    private val timer: TextView
    var progress: SegmentedSeekBar
    private val rewind: ImageButton
    var options: ImageButton

    init {
        // With this view as root, inflate attaches the layout here and returns this view, which
        // bind then searches for the child ids.
        binding = MediaPlayerSegmentedBinding.bind(inflate(context, R.layout.media_player_segmented, this))

        play = binding.play
        timer = binding.timer
        progress = binding.segmentedProgress
        rewind = binding.rewind
        options = binding.options
    }

    override fun updatePlayingState(isPlaying: Boolean) {
        // Shows pause while playing and play otherwise, so the button names the action a tap
        // takes.
        play.setImageResource(if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play)
    }

    override fun updateTimer(value: Pair<Int, Int>, duration: Pair<Long, Long>) {
        timer.text = context.getString(
            R.string.player_time,
            value.first,
            value.second,
            duration.first,
            duration.second
        )
    }

    override fun updateThumb(isEnded: Boolean) {
        // Swaps the seek bar's thumb, and SegmentedSeekBar draws whichever thumb is set at its
        // next draw.
        progress.thumb = AppCompatResources.getDrawable(
            context,
            if (isEnded) {
                R.drawable.ic_thumb_completed_player
            } else {
                R.drawable.ic_player_thumb
            }
        )
    }

    override fun setMaxProgress(value: Int) {
        progress.max = value
    }

    override fun updateProgress(value: Int) {
        progress.progress = value
    }

    override fun updateSegments(segments: List<PlayerSegment>) {
        this.progress.segments = segments
        // The largest end becomes the maximum, so segment ends 30, 75 and 120 give max 120 in any
        // order. An empty list leaves max unchanged.
        segments.maxByOrNull { it.end }?.let { this.progress.max = it.end }
    }

    override fun getProgress(): Int {
        return progress.progress
    }

    override fun context(): Context = context

    /**
     * This reads 0 until the view has been laid out.
     */
    override fun width(): Int = width

    override fun playView() = play

    override fun rewindView() = rewind

    override fun optionsView() = options

    override fun progressView() = progress
}
