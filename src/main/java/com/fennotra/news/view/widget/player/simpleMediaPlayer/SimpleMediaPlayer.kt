/*
 * Wraps an ExoPlayer so that it drives a SimpleMediaPlayerView. setUpPlayer binds the view and
 * loads the URI. It also starts a 100 ms polling flow, which feeds the position in whole seconds
 * to the seek bar and to viewState, and it wires the view's buttons. The isPlaying flag is flipped
 * by updatePlayingState and is not read back from the player, so play, pause and the control
 * handlers must each flip it exactly once per real state change. The options, subtitles, volume
 * and speed menus are separate PopupWindows: choosing an item dismisses the current popup and then
 * opens the next one. releasePlayer cancels the polling job and nulls the player, after which the
 * null-safe player calls do nothing.
 */
package com.fennotra.news.view.widget.player.simpleMediaPlayer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.audioPlayer.PlayerListener
import com.fennotra.news.mixin.getDpToPx
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.MediaPlayerViewState
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SubtitleToggleListener
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeed
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeedItem
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeedsAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import kotlin.math.max

class SimpleMediaPlayer(context: Context, private val coroutineScope: CoroutineScope) :
    ISimpleMediaPlayer {

    var listener: PlayerListener? = null
    var subtitleToggleListener: SubtitleToggleListener? = null

    private var player: ExoPlayer? = null
    private var audioProgressJob: Job? = null

    private var playerView: SimpleMediaPlayerView? = null
    /**
     * Holds the total length as (minutes, seconds). It is filled when the player reaches
     * STATE_READY and stays (0, 0) before that.
     */
    private var duration = Pair(0L, 0L)

    /**
     * Holds this class's own idea of playback, which is toggled by updatePlayingState. It is not
     * kept in sync with player.isPlaying.
     */
    private var isPlaying = false
    /**
     * Set when playback reaches STATE_ENDED. While it is set, togglePlay ignores the play button
     * until replay or a seek-bar drag clears it.
     */
    private var isEnded = false

    private var areSubtitlesEnabled = true
    private var isMuted = false

    /**
     * Caches the measured width of the first popup shown. Every later popup is placed using that
     * same width.
     */
    private var menuOffset = 0

    private val _viewState = MutableStateFlow(MediaPlayerViewState())
    val viewState = _viewState.asStateFlow()


    init {
        // The field initializer has already run with null, so this branch always builds the player
        // here.
        if (player == null) {
            player = ExoPlayer.Builder(context).build()
        }

        player!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)

                playerView?.updateThumb(playbackState == Player.STATE_ENDED)

                if (playbackState == Player.STATE_READY) {
                    player?.apply {
                        // A 125000 ms stream becomes duration (2, 5) and a seek-bar maximum of
                        // 125, so one seek-bar step equals one second.
                        this@SimpleMediaPlayer.duration = getReadableTime(this.duration)
                        playerView?.setMaxProgress(millisToProgress(this.duration))
                        playerView?.progress?.let { progress ->
                            playerView?.updateTimer(progressToTime(progress.progress), this@SimpleMediaPlayer.duration)
                        }
                    }
                }

                // Snaps the bar to its maximum, because the last 100 ms poll may land short of the
                // end. updatePlayingState then flips isPlaying, which was true during playback, to
                // false.
                if (playbackState == Player.STATE_ENDED) {
                    isEnded = true
                    player?.apply {
                        val progress = millisToProgress(this.duration)
                        playerView?.updateProgress(progress)
                        _viewState.update { it.copy(currentProgress = progress) }
                    }
                    updatePlayingState()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                // Reports to the listener and also records the error in Crashlytics.
                listener?.onPlayerError(player!!, error.message)
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        })
    }

    override fun setUpPlayer(
        view: SimpleMediaPlayerView,
        mediaUrl: String
    ) {
        this.playerView = view

        player?.setMediaItem(MediaItem.fromUri(mediaUrl))
        player?.prepare()

        // The seek bar moves only while isPlaying is true. During a drag, onStartTrackingTouch
        // clears the flag, so polling cannot pull the thumb away from the user's finger, but
        // viewState keeps updating.
        audioProgressJob = audioProgress().onEach {
            val progress = millisToProgress(it)

            if (isPlaying) {
                playerView?.updateProgress(progress)
            }

            _viewState.update { prev -> prev.copy(currentProgress = progress) }
        }.launchIn(coroutineScope)

        initVoxyPlayerControls()
    }

    override fun isPlaying() = isPlaying

    private fun initVoxyPlayerControls() {
        playerView?.progress?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is in seconds, so the timer follows both user drags and polling
                // updates.
                playerView?.updateTimer(progressToTime(progress), duration)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Sets the flag directly instead of calling updatePlayingState, so the play
                // button's look is left unchanged during the drag.
                player?.pause()
                isPlaying = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // isPlaying is false from the drag start, so playFrom flips it to true and updates
                // the button. Dragging after the end also clears isEnded, which re-enables the
                // play button.
                playFrom(seekBar.progress)
                isPlaying = true

                if (isEnded) isEnded = false
            }
        })

        playerView?.play?.setOnClickListener {
            togglePlay()
        }

        playerView?.replay?.setOnClickListener {
            onReplayClicked()
        }

        playerView?.options?.setOnClickListener {
            showOptionsMenu()
        }
    }

    private fun showOptionsMenu() {
        val menu = inflateMenu(R.layout.layout_menu_segmented_player_options)
        val popupWindow = createPopupWindow(menu)

        menu.requireViewById<LinearLayout>(R.id.subtitles).setOnClickListener {
            showMenu(
                popupWindow
            ) { showSubtitlesMenu() }
        }
        menu.requireViewById<LinearLayout>(R.id.volume).setOnClickListener { showMenu(popupWindow) {showVolumeMenu()} }
        menu.requireViewById<LinearLayout>(R.id.playback_speed).setOnClickListener {
            showMenu(
                popupWindow
            ) { showPlaybackSpeedMenu() }
        }

        showPopup(menu, popupWindow)
    }

    /**
     * isActive is captured when the menu opens, and the check marks show that value. Choosing the
     * side already active only dismisses the popup; choosing the other side calls toggle once.
     */
    private fun showOptionSettingsMenu(title: Int, isActive: Boolean, toggle: () -> Unit) {
        val menu = inflateMenu(R.layout.layout_menu_segmented_player_option_settings)
        val popupWindow = createPopupWindow(menu)

        menu.requireViewById<TextView>(R.id.option_name).text = playerView?.context()?.getString(title)
        val onCheck = menu.requireViewById<ImageView>(R.id.on_check)
        val offCheck = menu.requireViewById<ImageView>(R.id.off_check)
        onCheck.visibility = if (isActive) View.VISIBLE else View.INVISIBLE
        offCheck.visibility = if (isActive) View.INVISIBLE else View.VISIBLE

        menu.requireViewById<LinearLayout>(R.id.on).setOnClickListener {
            showMenu(
                popupWindow
            ) { if (!isActive) toggle() }
        }
        menu.requireViewById<LinearLayout>(R.id.off).setOnClickListener {
            showMenu(
                popupWindow
            ) { if (isActive) toggle() }
        }

        menu.requireViewById<ImageView>(R.id.back).setOnClickListener {
            showMenu(
                popupWindow
            ) { showOptionsMenu() }
        }

        showPopup(menu, popupWindow)
    }

    private fun showSubtitlesMenu() =
        showOptionSettingsMenu(R.string.transcript, areSubtitlesEnabled) {
            // Only flips the local flag and notifies the listener. The player itself is not
            // touched.
            areSubtitlesEnabled = !areSubtitlesEnabled
            subtitleToggleListener?.onSubtitlesToggled(areSubtitlesEnabled)
        }

    /**
     * The volume option counts as "on" when not muted. toggle switches the volume between 0 and 1
     * and flips isMuted to match.
     */
    private fun showVolumeMenu() = showOptionSettingsMenu(R.string.volume, !isMuted) {
        player?.apply { volume = if (volume == 0f) 1f else 0f }
        isMuted = !isMuted
    }

    private fun showPlaybackSpeedMenu() {
        val menu = inflateMenu(R.layout.layout_menu_segmented_player_playback_speed)
        val popupWindow = createPopupWindow(menu)

        val recyclerView = menu.requireViewById<RecyclerView>(R.id.speeds)
        recyclerView.layoutManager = LinearLayoutManager(menu.context)
        val adapter =
            PlaybackSpeedsAdapter(menu.context) { speed -> player?.setPlaybackSpeed(speed); popupWindow.dismiss() }
        recyclerView.adapter = adapter

        // The current speed is marked by exact float equality with a PlaybackSpeed value, so a
        // speed set elsewhere that matches no entry leaves nothing marked.
        val currentSpeed = player?.playbackParameters?.speed ?: 1f
        adapter.submitList(PlaybackSpeed.values()
            .map { PlaybackSpeedItem(it, it.value == currentSpeed) })

        menu.requireViewById<ImageView>(R.id.back).setOnClickListener { showMenu(popupWindow) { showOptionsMenu() } }

        showPopup(menu, popupWindow)
    }


    private fun inflateMenu(layout: Int) =
        LayoutInflater.from(playerView?.context()).inflate(layout, null)

    private fun createPopupWindow(menu: View): PopupWindow {
        // The popup is 200 dp wide and focusable, so a touch outside it dismisses it.
        return PopupWindow(
            menu,
            getDpToPx(200),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
    }

    private fun showPopup(
        menu: View,
        popupWindow: PopupWindow
    ) {
        playerView?.let { view ->

            if (menuOffset == 0) {
                // Measures once, against the player view's width, to get the menu width used for
                // the horizontal offset.
                menu.measure(
                    View.MeasureSpec.makeMeasureSpec(view.width(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                menuOffset = menu.measuredWidth
            }

            // Anchors the popup near the view's right edge. For example, view width 1080, menu 600
            // and getDpToPx(36) of 108 give x = 372. A negative result is clamped to 0, and the
            // popup is shown 16 dp below the anchor.
            popupWindow.showAsDropDown(view, max(0, view.width() - menuOffset - getDpToPx(36)), getDpToPx(16))
        }
    }

    /**
     * Dismisses first so that only one popup is open when the action shows the next menu.
     */
    private fun showMenu(popupWindow: PopupWindow, action: (() -> Unit)? = null) {
        popupWindow.dismiss()
        action?.invoke()
    }

    /**
     * The loop never ends by itself and stops only when audioProgressJob is cancelled. The player
     * is read on the main dispatcher, and once releasePlayer nulls the player, the loop keeps
     * ticking without emitting.
     */
    private fun audioProgress() = flow {
        while (true) {
            player?.let { emit(it.currentPosition) }
            delay(100)
        }
    }.flowOn(Dispatchers.Main)


    private fun togglePlay() {
        // Does nothing while ended, so replay or a seek-bar drag is needed to resume.
        if (!isEnded) {
            if (isPlaying) {
                player?.pause()
            } else {
                player?.play()
            }
            updatePlayingState()
        }
    }

    /**
     * Guards on the local flag, so a redundant call does not flip isPlaying out of step.
     */
    override fun pause() {
        if (isPlaying) {
            togglePlay()
        }
    }

    override fun play() {
        if (!isPlaying) {
            togglePlay()
        }
    }

    /**
     * Every call flips the flag, so each call must pair with a real change of player state.
     */
    private fun updatePlayingState() {
        isPlaying = !isPlaying
        playerView?.updatePlayingState(isPlaying)
    }

    /**
     * Restarts from 0 and flips isPlaying only if it was false, so the button ends up showing the
     * playing state.
     */
    private fun onReplayClicked() {
        isEnded = false
        player?.seekTo(0)
        player?.play()
        if (!isPlaying) {
            updatePlayingState()
        }
    }

    private fun playFrom(seconds: Int) {
        // Takes whole seconds from the seek bar: 90 seeks to 90000 ms.
        player?.seekTo((seconds * 1000).toLong())
        player?.play()
        if (!isPlaying) {
            updatePlayingState()
        }
    }

    override fun releasePlayer() {
        audioProgressJob?.cancel()
        player?.release()
        player = null
    }

    private fun getReadableTime(millis: Long?): Pair<Long, Long> {
        // A null argument gives (0, 0). For example, 125999 ms becomes 125 s, which gives (2, 5);
        // leftover milliseconds are dropped.
        val seconds = (millis?.let { it / 1000 } ?: 0L)
        val minutes = (seconds / 60)
        val actualSeconds = (seconds - (minutes * 60))
        return Pair(minutes, actualSeconds)
    }

    private fun progressToTime(progress: Int): Pair<Int, Int> {
        // Uses the same split as getReadableTime but on seconds: 125 gives (2, 5).
        val minutes = progress / 60
        val seconds = progress - (minutes * 60)
        return Pair(minutes, seconds)
    }

    private fun millisToProgress(millis: Long): Int {
        // Truncates toward zero, so 1999 ms gives progress 1.
        return (millis / 1000).toInt()
    }
}
