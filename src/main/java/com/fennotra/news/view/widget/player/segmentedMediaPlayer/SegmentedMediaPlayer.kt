/*
 * Drives one ExoPlayer for one media URL against a view whose seek bar counts whole seconds and is
 * split into segments. setUpPlayer must run first: it loads the media, starts a 100 ms position
 * poll that moves the seek bar, timer and viewState while the local isPlaying flag is set, and
 * wires the seek bar, play, rewind and options controls. Playback pauses at the end of the segment
 * at currentSegmentIndex, and seeks into later or unsegmented ranges restart from zero. The
 * options button chains popup menus for subtitles, volume and playback speed, and releasePlayer
 * stops the poll and frees the player.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.LayoutRes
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
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeed
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeedItem
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeedsAdapter
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment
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

class SegmentedMediaPlayer(context: Context, private val coroutineScope: CoroutineScope) : ISegmentedMediaPlayer {

    private var player: ExoPlayer? = null
    private var playerView: ISegmentedMediaPlayerView? = null
    var listener: PlayerListener? = null
    var subtitleToggleListener: SubtitleToggleListener? = null
    private var areSubtitlesEnabled = true
    /**
     * Tracked here rather than read from the player, and flipped by updatePlayingState, so the
     * play button follows this flag, not the player itself.
     */
    private var isPlaying = false
    /**
     * Set when the media finishes or the current segment's end is reached; the next togglePlay
     * then restarts from zero instead of resuming.
     */
    private var isEnded = false
    private var isMuted = false
    private var progressJob: Job? = null
    private var segments: List<PlayerSegment> = emptyList()
    /**
     * Index of the last unlocked segment, set through updateCurrentSegment; segments up to and
     * including it may be seeked into, and playback pauses at its end.
     */
    private var currentSegmentIndex = 0
    /**
     * Popup width in pixels, measured on the first showPopup and reused after; zero means not
     * measured yet.
     */
    private var menuOffset = 0
    /**
     * True between touch start and release on the seek bar; while set, progress changes move only
     * the timer.
     */
    private var isSeekBarTracking = false

    private val _viewState = MutableStateFlow(MediaPlayerViewState())
    val viewState: StateFlow<MediaPlayerViewState> = _viewState.asStateFlow()

    /**
     * Total length as (minutes, seconds), filled at STATE_READY and passed to every timer update.
     */
    private var duration: Pair<Long, Long> = Pair(0L, 0L)

    init {
        if (player == null) {
            player = ExoPlayer.Builder(context).build()
        }

        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                playerView?.updateThumb(playbackState == Player.STATE_ENDED)
                if (playbackState == Player.STATE_READY) {
                    player?.let {
                        duration = getReadableTime(it.duration)
                        // The seek bar maximum is the duration in whole seconds, so 125400 ms
                        // gives 125.
                        playerView?.setMaxProgress(millisToProgress(it.duration))
                        playerView?.updateTimer(progressToTime(playerView?.getProgress() ?: 0), duration)
                    }
                }

                // The last poll can land short of the full length, so the bar is forced to the
                // end; updatePlayingState then flips isPlaying, turning it off when playback ran
                // to the end.
                if (playbackState == Player.STATE_ENDED) {
                    isEnded = true
                    player?.let {
                        val progress = millisToProgress(it.duration)
                        playerView?.updateProgress(progress)
                        _viewState.update { state -> state.copy(currentProgress = progress) }
                    }
                    updatePlayingState()
                }
            }

            // Hands the error message to the listener and records the exception in Crashlytics.
            override fun onPlayerError(error: PlaybackException) {
                player?.let { listener?.onPlayerError(it, error.message) }
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        })
    }

    override fun setUpPlayer(view: ISegmentedMediaPlayerView, mediaUrl: String) {
        playerView = view
        val mediaItem = MediaItem.fromUri(mediaUrl)
        player?.setMediaItem(mediaItem)
        player?.prepare()

        // Poll values are applied only while isPlaying, so the thumb is not pulled back while
        // paused or while the user drags it.
        progressJob = audioProgress().onEach {
            if (isPlaying) {
                val progress = millisToProgress(it)
                checkSegmentEnd(progress)
                playerView?.updateProgress(progress)
                playerView?.updateTimer(progressToTime(playerView?.getProgress() ?: 0), duration)
                _viewState.update { state -> state.copy(currentProgress = progress) }
            }
        }.flowOn(Dispatchers.Main).launchIn(coroutineScope)

        initVoxyPlayerControls()
        // Until this runs, segments is empty, so checkSegmentEnd returns early and getSegmentIndex
        // gives -1.
        segments = playerView?.progressView()?.segments ?: emptyList()
    }

    /**
     * With a current segment ending at 60, a progress of 60 pauses playback and marks it ended, so
     * the next play tap starts from zero; with no segment at the index nothing happens.
     */
    private fun checkSegmentEnd(currentPosition: Int) {
        val segment = segments.getOrNull(currentSegmentIndex) ?: return
        if (currentPosition >= segment.end) {
            player?.pause()
            isPlaying = false
            playerView?.updatePlayingState(false)
            isEnded = true
        }
    }

    override fun isPlaying(): Boolean {
        return isPlaying
    }

    /**
     * With currentSegmentIndex 1, indexes 0 and 1 pass, while 2 and -1 (outside every segment)
     * fail.
     */
    private fun isSegmentPlayable(segmentIndex: Int): Boolean {
        return segmentIndex <= currentSegmentIndex && segmentIndex != -1
    }

    private fun initVoxyPlayerControls() {
        playerView?.progressView()?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser check skips the updateProgress calls made by the poll, which would
                // otherwise seek the player onto its own position.
                if (fromUser) {
                    val segmentIndex = getSegmentIndex(progress)
                    if (isSeekBarTracking) {
                        // While the thumb is held, the seek waits until it is released.
                    } else if (isSegmentPlayable(segmentIndex)) {
                        playFrom(seekBar.progress)
                    } else {
                        playFrom(0)
                    }

                    playerView?.updateTimer(progressToTime(progress), duration)
                }
            }

            // Pausing here also stops the poll from moving the thumb under the finger.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isSeekBarTracking = true
                player?.pause()
                isPlaying = false
            }

            // On release, playback resumes from the thumb when its segment is unlocked, else from
            // zero; playFrom also flips isPlaying on when it was off.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isSeekBarTracking = false
                val segmentIndex = getSegmentIndex(seekBar.progress)
                if (isSegmentPlayable(segmentIndex)) {
                    playFrom(seekBar.progress)
                } else {
                    playFrom(0)
                }
                isPlaying = true
                if (isEnded) {
                    isEnded = false
                }
            }
        })

        playerView?.playView()?.setOnClickListener {
            togglePlay()
        }

        playerView?.rewindView()?.setOnClickListener {
            onRewindClicked()
        }

        playerView?.optionsView()?.setOnClickListener {
            showOptionsMenu()
        }
    }

    /**
     * Never completes on its own: it emits the position in milliseconds every 100 ms until the
     * collecting job is cancelled, and emits nothing once the player is null.
     */
    private fun audioProgress(): Flow<Long> {
        return flow {
            while (true) {
                player?.let { emit(it.currentPosition) }
                delay(100)
            }
        }.flowOn(Dispatchers.Main)
    }

    private fun togglePlay() {
        // The restart path sets isPlaying directly instead of flipping it, since the ended state
        // has already turned it off.
        if (isEnded) {
            isEnded = false
            player?.seekTo(0)
            player?.play()
            isPlaying = true
            playerView?.updateProgress(0)
            playerView?.updatePlayingState(true)
            return
        }

        if (isPlaying) {
            player?.pause()
        } else {
            player?.play()
        }
        updatePlayingState()
    }

    override fun pause() {
        // Toggles only when the state differs, so repeated calls do not flip playback back.
        if (isPlaying) {
            togglePlay()
        }
    }

    override fun play() {
        if (!isPlaying) {
            togglePlay()
        }
    }

    private fun updatePlayingState() {
        isPlaying = !isPlaying
        playerView?.updatePlayingState(isPlaying)
    }

    /**
     * Seeks to the start second of the current segment, or to zero when the index has no segment.
     */
    private fun onRewindClicked() {
        isEnded = false
        val time = segments.getOrNull(currentSegmentIndex)?.start ?: 0
        playFrom(time)
    }

    /**
     * Changes no playback by itself; it only moves the segment used by the pause and seek rules.
     */
    fun updateCurrentSegment(questionIndex: Int) {
        currentSegmentIndex = questionIndex
    }

    /**
     * Takes seconds like the seek bar, so 45 seeks to 45000 ms; the flag is flipped only when it
     * was off.
     */
    private fun playFrom(seconds: Int) {
        val millis = (seconds * 1000).toLong()
        player?.seekTo(millis)
        player?.play()
        if (!isPlaying) {
            updatePlayingState()
        }
    }

    /**
     * Ranges are inclusive, so a shared boundary goes to the earlier segment: with 0..30 and
     * 30..60, progress 30 gives 0; a value outside all segments gives -1.
     */
    private fun getSegmentIndex(progress: Int): Int {
        for (i in segments.indices) {
            val start = segments[i].start
            val end = segments[i].end
            if (progress in start..end) {
                return i
            }
        }
        return -1
    }

    override fun releasePlayer() {
        progressJob?.cancel()
        // After release the player is null, so every later player call does nothing.
        player?.release()
        player = null
    }

    /**
     * 125400 ms gives 125 s, which becomes (2, 5); null gives (0, 0).
     */
    private fun getReadableTime(millis: Long?): Pair<Long, Long> {
        return if (millis != null) {
            val totalSeconds = millis / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds - minutes * 60
            Pair(minutes, seconds)
        } else {
            Pair(0L, 0L)
        }
    }

    /**
     * Seek bar progress is in seconds, so 125 gives (2, 5).
     */
    private fun progressToTime(progress: Int): Pair<Int, Int> {
        val minutes = progress / 60
        val seconds = progress - minutes * 60
        return Pair(minutes, seconds)
    }

    /**
     * Truncates toward zero, so 1999 ms gives 1.
     */
    private fun millisToProgress(millis: Long): Int = (millis / 1000).toInt()

    /**
     * Each open inflates a fresh view and popup; a tapped row closes it and opens its submenu.
     */
    private fun showOptionsMenu() {
        val menuView = inflateMenu(R.layout.layout_menu_segmented_player_options)
        val popupWindow = createPopupWindow(menuView)

        menuView.requireViewById<LinearLayout>(R.id.subtitles).setOnClickListener { showMenu(popupWindow, ::showSubtitlesMenu) }
        menuView.requireViewById<LinearLayout>(R.id.volume).setOnClickListener { showMenu(popupWindow, ::showVolumeMenu) }
        menuView.requireViewById<LinearLayout>(R.id.playback_speed).setOnClickListener { showMenu(popupWindow, ::showPlaybackSpeedMenu) }

        showPopup(menuView, popupWindow)
    }

    /**
     * onToggle runs only when the tapped row differs from isChecked, so choosing the current state
     * just closes the menu; back reopens the main options menu.
     */
    private fun showOptionSettingsMenu(titleResId: Int, isChecked: Boolean, onToggle: () -> Unit) {
        val menuView = inflateMenu(R.layout.layout_menu_segmented_player_option_settings)
        val popupWindow = createPopupWindow(menuView)

        menuView.requireViewById<TextView>(R.id.option_name).text = playerView?.context()?.getString(titleResId)

        val onCheck = menuView.requireViewById<ImageView>(R.id.on_check)
        val offCheck = menuView.requireViewById<ImageView>(R.id.off_check)
        onCheck.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        offCheck.visibility = if (isChecked) View.INVISIBLE else View.VISIBLE

        menuView.requireViewById<LinearLayout>(R.id.on).setOnClickListener { showMenu(popupWindow) { if (!isChecked) onToggle() } }
        menuView.requireViewById<LinearLayout>(R.id.off).setOnClickListener { showMenu(popupWindow) { if (isChecked) onToggle() } }
        menuView.requireViewById<ImageView>(R.id.back).setOnClickListener { showMenu(popupWindow, ::showOptionsMenu) }

        showPopup(menuView, popupWindow)
    }

    private fun showSubtitlesMenu() {
        showOptionSettingsMenu(R.string.transcript, areSubtitlesEnabled) {
            areSubtitlesEnabled = !areSubtitlesEnabled
            subtitleToggleListener?.onSubtitlesToggled(areSubtitlesEnabled)
        }
    }

    private fun showVolumeMenu() {
        // On means sound, hence the !isMuted check; the volume flips from the player's actual
        // value and isMuted flips with it.
        showOptionSettingsMenu(R.string.volume, !isMuted) {
            player?.let { it.volume = if (it.volume == 0f) 1f else 0f }
            isMuted = !isMuted
        }
    }

    private fun showPlaybackSpeedMenu() {
        val menuView = inflateMenu(R.layout.layout_menu_segmented_player_playback_speed)
        val popupWindow = createPopupWindow(menuView)

        val speedsList = menuView.requireViewById<RecyclerView>(R.id.speeds)
        speedsList.layoutManager = LinearLayoutManager(menuView.context)

        // Choosing a speed applies it and closes the popup without reopening the options menu.
        val adapter = PlaybackSpeedsAdapter(menuView.context) { value ->
            player?.setPlaybackSpeed(value)
            popupWindow.dismiss()
        }
        speedsList.adapter = adapter

        // The current speed is marked by exact float equality, with 1.0 assumed when there is no
        // player.
        val speed = player?.playbackParameters?.speed ?: 1.0f
        adapter.submitList(
            PlaybackSpeed.values().map {
                PlaybackSpeedItem(it, it.value == speed)
            }
        )

        menuView.requireViewById<ImageView>(R.id.back).setOnClickListener { showMenu(popupWindow, ::showOptionsMenu) }

        showPopup(menuView, popupWindow)
    }

    private fun inflateMenu(@LayoutRes layoutRes: Int): View {
        val inflater = LayoutInflater.from(playerView?.context())
        // Inflating with a null root drops the layout's own root parameters; the popup supplies
        // the size.
        return inflater.inflate(layoutRes, null)
    }

    private fun createPopupWindow(menuView: View): PopupWindow {
        // 200 dp wide, as tall as its content, and focusable through the final argument.
        return PopupWindow(menuView, getDpToPx(200), ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    private fun showPopup(menuView: View, popupWindow: PopupWindow) {
        playerView?.let { playerView ->
            if (menuOffset == 0) {
                // Measure the width of the layout
                menuView.measure(View.MeasureSpec.makeMeasureSpec(playerView.width(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                // Measured once, from the first menu shown, and reused for all later menus.
                menuOffset = menuView.measuredWidth
            }
            // With a 1080 px view, a 600 px menu and 36 dp as 108 px, offsetX is 372; a menu wider
            // than that space gives 0.
            val offsetX = maxOf(0, playerView.width() - menuOffset - getDpToPx(36))
            val offsetY = getDpToPx(16)
            // The cast needs the view implementation to be an Android View; the popup drops below
            // it, shifted 16 dp down.
            popupWindow.showAsDropDown(playerView as View, offsetX, offsetY)
        }
    }

    private fun showMenu(popupWindow: PopupWindow, action: (() -> Unit)? = null) {
        // Dismissing before running the action keeps only one popup on screen at a time.
        popupWindow.dismiss()
        action?.invoke()
    }
}
