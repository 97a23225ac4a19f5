/*
 * A LinearLayout player view that inflates play, replay and options buttons, a seek bar and a
 * timer, and implements the view contract by writing straight to those widgets. A controller
 * drives it through the interface, while the buttons and seek bar are public fields.
 */
package com.fennotra.news.view.widget.player.simpleMediaPlayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.fennotra.news.R
import com.fennotra.news.databinding.MediaPlayerSimpleBinding

class SimpleMediaPlayerView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null) :
    LinearLayout(context, attributes), ISimpleMediaPlayerView {
    private val binding = MediaPlayerSimpleBinding.bind(LinearLayout.inflate(context, R.layout.media_player_simple, this))
    var play: ImageButton = binding.play
    private var timer: TextView = binding.timer
    var progress: SeekBar = binding.progress
    var replay: ImageButton = binding.replay
    var options: ImageButton = binding.options

    override fun updatePlayingState(isPlaying: Boolean) {
        play.setImageResource(if (isPlaying) R.drawable.ic_player_pause else R.drawable.ic_player_play)
    }

    /**
     * Passes both parts of each pair, in order, as the four arguments of the player_time string,
     * so that resource decides how they appear.
     */
    override fun updateTimer(value: Pair<Int, Int>, duration: Pair<Long, Long>) {
        timer.text = context.getString(
            R.string.player_time,
            value.first, value.second,
            duration.first, duration.second
        )
    }

    /**
     * Swaps the seek bar thumb drawable depending on whether playback has ended.
     */
    override fun updateThumb(isEnded: Boolean) {
        progress.thumb = AppCompatResources.getDrawable(
            context, if (isEnded) R.drawable.ic_thumb_completed_player else R.drawable.ic_player_thumb
        )
    }

    override fun setMaxProgress(value: Int) {
        progress.max = value
    }

    override fun updateProgress(value: Int) {
        progress.progress = value
    }

    override fun optionsView(): ImageButton = options
    override fun context(): Context = context
    /**
     * Returns the laid-out width, which is 0 until the view has been measured and laid out.
     */
    override fun width(): Int = width
}
