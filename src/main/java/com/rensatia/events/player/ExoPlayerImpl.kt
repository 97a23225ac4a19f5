/*
 * Wraps an ExoPlayer instance behind the MediaPlayer interface and exposes playback state and
 * events as observables. initialize builds an HLS or progressive source from a bundle, creates the
 * player and registers this object as the player, analytics, media-source and bandwidth listener.
 * deInitialize unregisters these listeners, posts the release to the UI handler and resets the
 * session counters. The callbacks collect stalls, idle transitions, dropped frames and bandwidth
 * samples, which getPlayerStats reads into a PlayerStats snapshot. Network loss pauses the player
 * and reconnection resumes it, and playback errors schedule up to MAX_RETRY delayed prepare calls.
 */
package com.rensatia.events.player

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.rensatia.RalnoRenContext
import com.rensatia.events.analytics.model.PlayerStats
import com.rensatia.utils.AndroidDependencyManager
import com.rensatia.utils.mediaplayer.MediaPlayer
import com.rensatia.utils.mediaplayer.PlayerEvent
import com.rensatia.utils.mediaplayer.PlayerState
import com.rensatia.utils.network.NetworkState
import com.rensatia.utils.network.NetworkUtilities
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.EventLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * One instance is both the player wrapper and the listener it registers on ExoPlayer, so every
 * callback below updates the same fields that the controls and getPlayerStats read. The network
 * subscription goes into the caller-supplied compositeDisposable, and deInitialize does not clear
 * it.
 */
class ExoPlayerImpl(
    private val ralnoRenContext: RalnoRenContext,
    private val androidDependencyManager: AndroidDependencyManager,
    private val networkUtilities: NetworkUtilities,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) : MediaPlayer<ExoPlayer, PlayerStats>, BandwidthMeter.EventListener, Player.Listener,
    MediaSourceEventListener, AnalyticsListener {

    /**
     * Null before initialize and after deInitialize, so every access goes through a safe call.
     */
    private var exoPlayer: ExoPlayer? = null
    private val tag: String = "ExoPlayerImpl"
    override val playerEvent: Observable<PlayerEvent>
    private val context: Context = ralnoRenContext.context

    /**
     * Holds the initialize bundle, needed to re-create the player on orientation change
     */
    private var localInitializeBundle: Bundle? = null

    /**
     * Retry count of the player
     */
    private var retryCount = 0

    /**
     * Guards every public control. It becomes true only at the end of initialize and false in
     * deInitialize, so a second initialize without deInitialize is ignored.
     */
    private var isInitialized = false

    /**
     * Reset each time the player enters buffering and read by countStallDurationIfAny when it
     * leaves buffering.
     */
    private var bufferingStartTime: Long = System.currentTimeMillis()
    private var droppedFramesCount: Int = 0
    private var idleTransitionCount: Int = 0
    /**
     * Counts buffering spells that lasted at least one second.
     */
    private var stallCount: Int = 0

    //Render callback variables
    private var currentRenderSurfaceWidth: Int = 0
    private var currentRenderSurfaceHeight: Int = 0

    /**
     * Latest bandwidth estimate after integer division by 1024000, so estimates below that divisor
     * read as 0.
     */
    private var currentBandwidthMbps: Long = 0L
    /**
     * Every bitrate estimate since the last deInitialize, averaged in getPlayerStats.
     */
    private val bitrateSamples = mutableListOf<Long>()
    private val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()

    /**
     * Makes PlayerEvent.Playing post only on the first ready state of each initialize.
     */
    private var playingEventPublished = false
    /**
     * State held just before the latest playback-state change, used for stall counting and the
     * previous-state label.
     */
    private var previousState: PlayerState = PlayerState.Idle

    override val playerState: ObservableValue<PlayerState>

    private val playerStateInternal = ObservableVariable<PlayerState>(PlayerState.Idle)
    private val playerEventInternal = ObservableEvent<PlayerEvent>()
    /**
     * Pending retry timers are kept apart from compositeDisposable, so deInitialize and
     * orientation changes can cancel them without dropping the network subscription.
     */
    private val retryCompositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Network observation starts at construction. Until initialize runs, the pause and start calls
     * it triggers do nothing because isInitialized is false.
     */
    init {
        observeNetworkState()

        playerState = playerStateInternal.readonly()
        playerEvent = playerEventInternal.readOnly()
    }

    /**
     * Label of the given player state used in the player stats
     */
    private fun stateLabel(state: PlayerState): String = when (state) {
        is PlayerState.Idle -> "idle"
        is PlayerState.Buffering -> "buffering"
        is PlayerState.Ready -> "playing"
        is PlayerState.Ended -> "complete"
        is PlayerState.Initializing -> "initializing"
    }

    /**
     * Create player media source based on the source type
     */
    private fun createMediaSource(
        useDefaultMediaSource: Boolean?, streamingUrl: String
    ): MediaSource {

        Timber.tag(tag)
            .i("Streaming URL being provided to player : $streamingUrl ")

        val mediaItem = MediaItem.fromUri(streamingUrl)
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(
                ralnoRenContext.userAgent
            )
        // Only an explicit true selects a progressive source, and both false and null choose HLS.
        val source = if (useDefaultMediaSource == true) {
            // Progressive (non-HLS) media source
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaItem)
        } else {
            // Chunkless preparation lets HLS prepare from playlist information when the playlist
            // declares enough, without first loading media chunks.
            HlsMediaSource.Factory(dataSourceFactory)
                .setAllowChunklessPreparation(true)
                .createMediaSource(mediaItem)
        }

        // Source events are delivered to this object on the UI handler.
        source.addEventListener(androidDependencyManager.uiHandler, this)

        return source
    }

    /**
     * This function observes network state
     */
    private fun observeNetworkState() {

        // Any state other than NetworkDisconnected calls start(), which calls play() even if
        // playback had been paused through pause().
        compositeDisposable += networkUtilities.networkStatus.subscribe(bjnScheduler.applyUIScheduler(),
                { networkState ->
                    if (networkState is NetworkState.NetworkDisconnected) {
                        Timber.tag(tag).i("Network disconnected,pausing the player")
                        pause()
                    } else {
                        Timber.tag(tag).i("Network connected,resuming the player")
                        start()
                    }

                }, { throwable ->
                    Timber.tag(tag).e("Error observing network state $throwable")
                })

    }

    /**
     * Retries preparing the player after a playback error
     */
    private fun retryPlayer() {
        // retryCount is incremented before the timer is scheduled, so the Error event posted right
        // after reports this attempt. For example, the first error posts 1 and the second posts 2.
        // After MAX_RETRY attempts, errors still post Error events but schedule no prepare.
        if (retryCount < MAX_RETRY) {
            retryCount++
            Timber.tag(tag).i("Retrying the player $retryCount time")

            // Waits RETRY_DELAY seconds and then calls prepare on the main thread. Clearing
            // retryCompositeDisposable cancels a timer that has not fired yet.
            retryCompositeDisposable += Single.timer(
                RETRY_DELAY, TimeUnit.SECONDS
            ).observeOn(AndroidSchedulers.mainThread()).subscribe({
                Timber.tag(tag).i("Attempting retry")
                exoPlayer?.prepare()
            }, {
                Timber.tag(tag).e("Error retrying the player $it")
            })

        }
    }

    /**
     * Counts a stall when the previous buffering state lasted at least a second
     */
    private fun countStallDurationIfAny() {
        // Relies on previousState already holding the state being left. For example, buffering
        // that starts at 10000 ms and ends at 11200 ms lasts 1200 ms and counts one stall, while
        // 900 ms counts none.
        if (previousState is PlayerState.Buffering) {
            val now = System.currentTimeMillis()
            val bufferingTime = now - bufferingStartTime
            if (bufferingTime >= 1000) stallCount++
        }
    }

    override fun deInitialize() {
        if (isInitialized) {
            // Cancels pending retries so that a timer cannot call prepare on a player that is
            // being torn down.
            retryCompositeDisposable.clear()
            Timber.tag(tag).i("Exo player deInitialized")

            bandwidthMeter.removeEventListener(this)

            exoPlayer?.let {
                it.removeAnalyticsListener(this)
                it.removeListener(this)
                // Listeners are removed first so the released player sends no more callbacks here.
                // The release itself runs later on the UI handler, after this method returns.
                androidDependencyManager.uiHandler.post { it.release() }
            }

            exoPlayer = null
            isInitialized = false
            // Publishes Ended to observers on every teardown, including during reInitialize, and
            // then zeroes the counters so the next session's stats start fresh.
            playerStateInternal.setValue(PlayerState.Ended)
            playingEventPublished = false
            idleTransitionCount = 0
            stallCount = 0
            droppedFramesCount = 0
            currentBandwidthMbps = 0
            bitrateSamples.clear()
        }
    }

    /**
     * Returns -1 when not initialized, which callers can tell apart from a real position of 0.
     */
    override fun getCurrentPosition(): Long {
        var playerElapsedTime = -1L

        if (isInitialized) {
            Timber.tag(tag).i("Player elapsed time is")
            playerElapsedTime = exoPlayer?.currentPosition ?: 0
        }
        return playerElapsedTime
    }

    /**
     * Rebuilds the player from the stored initialize bundle and carries over the current position
     * and playWhenReady.
     */
    override fun handleOrientationChange() {
        Timber.tag(tag).i("Player subscribed to handle orientation changes")

        // Cancels pending retries so an old timer cannot call prepare on the player being
        // replaced.
        retryCompositeDisposable.clear()

        Timber.tag(tag).i("Orientation change code block triggered")
        localInitializeBundle?.let {
            // This state has to be read before reInitialize, because deInitialize sets exoPlayer
            // to null.
            val savedStateBundle = Bundle().apply {
                putLong("playbackPosition", exoPlayer?.currentPosition ?: 0)
                putBoolean("playWhenReady", exoPlayer?.playWhenReady ?: false)
            }

            reInitialize(it, savedStateBundle)

        } ?: run {
            Timber.tag(tag)
                .i("Local bundle was null,ideally this shouldn't happen")
        }
    }

    /**
     * Builds the player, attaches the listeners and source, applies the saved or bundled start
     * state, and prepares the player.
     */
    override fun initialize(bundle: Bundle, savedStateBundle: Bundle?) {
        if (!isInitialized) {
            Timber.tag(tag).i("Exo player initialized")

            // Initialized is posted before the player is built.
            playerEventInternal.postEvent(PlayerEvent.Initialized)

            // Kept for orientation changes and for the stream host and isOnPrem values in
            // getPlayerStats.
            localInitializeBundle = bundle

            // The bandwidth meter is one field reused across re-initializations. Its listener is
            // added here and removed in deInitialize.
            bandwidthMeter.addEventListener(
                androidDependencyManager.uiHandler, this
            )

            val trackSelector =
                DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())

            exoPlayer = ExoPlayer.Builder(context)
                .setBandwidthMeter(bandwidthMeter)
                .setTrackSelector(trackSelector)
                .setLoadControl(DefaultLoadControl()).build()

            exoPlayer?.let {
                // The EventLogger is attached only when the app is debuggable.
                if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    it.addAnalyticsListener(EventLogger(null, tag))
                }

                it.addAnalyticsListener(this)
                it.addListener(this)

                val useDefaultMediaSource = bundle.getBoolean(
                    "useDefaultMediaSource", false
                )

                val exoPlayerSource = createMediaSource(
                    useDefaultMediaSource,
                    bundle.getString("streamingUri", null)
                )

                it.run {
                    setMediaSource(exoPlayerSource)
                    // playWhenReady is taken from the saved state first, then from the bundle, and
                    // defaults to true.
                    playWhenReady = savedStateBundle?.getBoolean("playWhenReady", true)
                        ?: bundle.getBoolean("playWhenReady", true)
                    // Seeks before prepare so loading starts at the saved position. Without saved
                    // state, or without the key, this seeks to 0.
                    seekTo(savedStateBundle?.getLong("playbackPosition") ?: 0)

                    // Initializing is set before prepare, so the following buffering callback
                    // records Initializing as the previous state.
                    playerStateInternal.setValue(PlayerState.Initializing)

                    prepare()
                }
            }

            // Set only after the whole setup completes.
            isInitialized = true
        }
    }

    override fun isPlaying(): Boolean {
        if (isInitialized) {
            Timber.tag(tag).i("Player is playing or nor")

            return exoPlayer?.isPlaying ?: false
        }
        return false
    }

    /**
     * Converts the estimate by integer division. For example, 5,120,000 becomes 5 and 900,000
     * becomes 0.
     */
    override fun onBandwidthSample(
        elapsedMs: Int,
        bytesTransferred: Long,
        bitrateEstimate: Long
    ) {
        Timber.tag(tag).i(
            """Bandwidth sample: elapsedMs $elapsedMs  
                |bytesTransferred $bytesTransferred  
                |bitrateEstimate $bitrateEstimate""".trimMargin()
        )

        bitrateSamples.add(bitrateEstimate)
        currentBandwidthMbps = bitrateEstimate / 1024000
    }

    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long
    ) {
        // Accumulates across callbacks until deInitialize resets it.
        droppedFramesCount += droppedFrames
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        Timber.tag(tag).i("Exo player playback state changed $playbackState")

        // Must run before the new state is set, because countStallDurationIfAny and the stats
        // label depend on the state being left.
        previousState = playerStateInternal.value

        if (playbackState == Player.STATE_IDLE) {
            // Every entry into idle counts, including the idle state the player enters after a
            // playback error.
            idleTransitionCount++
            countStallDurationIfAny()
            playerStateInternal.setValue(PlayerState.Idle)

        } else if (playbackState == Player.STATE_BUFFERING) {
            // Restarts the buffering timer on each entry into buffering.
            bufferingStartTime = System.currentTimeMillis()
            playerStateInternal.setValue(PlayerState.Buffering)

        } else if (playbackState == Player.STATE_READY) {
            countStallDurationIfAny()
            playerStateInternal.setValue(PlayerState.Ready)

            if (!playingEventPublished) {
                playerEventInternal.postEvent(PlayerEvent.Playing)
                playingEventPublished = true
            }
        } else if (playbackState == Player.STATE_ENDED) {
            countStallDurationIfAny()
            playerStateInternal.setValue(PlayerState.Ended)
            // Reaching the end posts Stopped, the same event that stop() posts.
            playerEventInternal.postEvent(PlayerEvent.Stopped)
        }
    }

    /**
     * Logs the error, retries for the matched error kinds and always posts an Error event.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        Timber.tag(tag).e("Error in exoplayer due to : ${error.cause} ")

        var errorModel = ""
        var errorType = ""

        // An error matching none of these branches skips the retry and still posts an Error
        // with empty type and model.
        when (if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) error.errorCode
              else (error as? ExoPlaybackException)?.type) {
            // Behind-live-window errors are matched by their error code and all other errors by
            // ExoPlaybackException.type. A PlaybackException that is not an ExoPlaybackException
            // gives null and matches no branch.
            ExoPlaybackException.TYPE_REMOTE -> {
                Timber.tag(tag).e("Remote exception due to ${error.stackTraceToString()}")
                retryPlayer()

                errorType = "TYPE_REMOTE"
                errorModel = "Remote exception due to ${error.message}"
            }
            ExoPlaybackException.TYPE_RENDERER -> {
                Timber.tag(tag).e("Renderer exception due to ${error.stackTraceToString()}")
                retryPlayer()

                errorType = "TYPE_RENDERER"
                errorModel = "Renderer exception due to ${error.message}"
            }
            ExoPlaybackException.TYPE_UNEXPECTED -> {
                Timber.tag(tag).e("Unexpected exception due to ${error.stackTraceToString()}")
                retryPlayer()

                errorType = "TYPE_UNEXPECTED"
                errorModel = "Unexpected exception due to ${error.message}"
            }
            // Reached only through the error-code arm of the selector.
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                Timber.tag(tag).e("Behind Live Video exception due to ${error.stackTraceToString()}")
                retryPlayer()

                errorType = "ERROR_CODE_BEHIND_LIVE_WINDOW"
                errorModel = "Remote exception due to ${error.message}"
            }
            ExoPlaybackException.TYPE_SOURCE -> {
                Timber.tag(tag).e("Source exception due to ${error.stackTraceToString()}")
                retryPlayer()

                errorType = "TYPE_SOURCE"
                errorModel = "Source exception due to ${error.message}"
            }
        }

        //this gets triggered when there is error in player
        playerEventInternal.postEvent(
            PlayerEvent.Error(
                errorType,
                errorModel, retryCount,
            )
        )
    }

    /**
     * Stored only so getPlayerStats can report the render surface size.
     */
    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        currentRenderSurfaceHeight = height
        currentRenderSurfaceWidth = width
    }

    /**
     * Also called on network disconnection. It posts Paused whenever the player is initialized.
     */
    override fun pause() {
        if (isInitialized) {
            Timber.tag(tag).i("Exo player paused")

            exoPlayer?.pause()
            playerEventInternal.postEvent(PlayerEvent.Paused)
        }
    }

    /**
     * deInitialize runs first so the isInitialized guard in initialize passes. Observers therefore
     * see Ended before Initializing.
     */
    override fun reInitialize(bundle: Bundle, savedStateBundle: Bundle?) {
        deInitialize()
        initialize(bundle, savedStateBundle)
    }

    /**
     * Returns false when not initialized, telling the caller the seek was ignored.
     */
    override fun seekTo(playbackPosition: Long): Boolean {
        if (isInitialized) {
            Timber.tag(tag).i("Play position moved to  ${playbackPosition}")

            exoPlayer?.seekTo(playbackPosition)
            return true
        }
        return false
    }

    /**
     * Unlike pause and stop, this posts no event, and the state observable reflects the resulting
     * playback state.
     */
    override fun start() {
        if (isInitialized) {
            Timber.tag(tag).i("Exo player started/resumed")

            exoPlayer?.play()
        }
    }

    /**
     * Stops playback without releasing the player, so prepare or reInitialize can bring it back.
     */
    override fun stop() {
        if (isInitialized) {
            Timber.tag(tag).i("Exo player stopped")

            exoPlayer?.stop()

            playerEventInternal.postEvent(PlayerEvent.Stopped)
        }
    }

    /**
     * Returns null before initialize and after deInitialize.
     */
    override fun getPlayer(): ExoPlayer? {
        return exoPlayer
    }

    /**
     * Building the URL throws MalformedURLException when the stored streamingUri cannot be parsed
     * as a URL.
     */
    @Throws(MalformedURLException::class)
    override fun getPlayerStats(): PlayerStats {

        val width = exoPlayer?.videoFormat?.width ?: 0
        val height = exoPlayer?.videoFormat?.height ?: 0
        val bitrate = exoPlayer?.videoFormat?.bitrate ?: 0
        // Buffered time is in whole seconds. For example, a buffered position of 42500 ms at a
        // position of 30000 ms gives 12.
        val bufferedTime = exoPlayer?.let {
            ((it.bufferedPosition - it.currentPosition) / 1000)
        } ?: 0L
        val latestBitrate = exoPlayer?.videoFormat?.bitrate ?: 0
        // Null when there is no initialize bundle, which the stats then report as 0.0.0.0.
        val streamingHost = localInitializeBundle?.let {
            URL(it.getString("streamingUri", null)).host
        }
        val currentStateLabel = stateLabel(playerStateInternal.value)
        val previousStateLabel = stateLabel(previousState)
        // An empty sample list averages to NaN, and NaN converts to 0. Samples of 2,048,000 and
        // 4,096,000 average 3,072,000, which gives 3.
        val currentAverageBandwidthMbps = bitrateSamples.average().toLong().let {
            (it / 1024000)
        }
        // Falls back to 1 when there is no player, no selection at that position, or the selection
        // is not an AdaptiveTrackSelection.
        val selectedIndex =
            exoPlayer?.currentTrackSelections?.get(
                exoPlayer?.currentWindowIndex ?: 1
            )?.let {
                (it as? AdaptiveTrackSelection)?.selectedIndexInTrackGroup
            } ?: 1


        // Length of the track selection array, or 1 without a player.
        val totalSelections =
            exoPlayer?.currentTrackSelections?.length ?: 1
        // Defaults to false when there is no bundle or the key is absent.
        val isOnPrem = localInitializeBundle?.getBoolean("isOnPrem", false) ?: false

        return PlayerStats(
            previousState = previousStateLabel,
            currentBandwidth = currentBandwidthMbps,
            streamUrl = streamingHost ?: "0.0.0.0",
            idleBurstCount = idleTransitionCount,
            stallBurstCount = stallCount,
            droppedFrames = droppedFramesCount,
            frameWidth = width,
            frameHeight = height,
            surfaceWidth = currentRenderSurfaceWidth,
            surfaceHeight = currentRenderSurfaceHeight,
            bandwidth = bitrate,
            bitrate = latestBitrate,
            averageBandwidth = currentAverageBandwidthMbps,
            selectedQualityIndex = selectedIndex,
            totalQualitySelections = totalSelections,
            playerState = currentStateLabel,
            bufferedTime = bufferedTime,
            isOnPremise = isOnPrem
        )
    }

    /**
     * Retry limits shared by retryPlayer.
     */
    companion object {

        /**
         * Maximum number of retry attempts
         */
        private const val MAX_RETRY = 2

        /**
         * Delay in seconds before a retry attempt
         */
        const val RETRY_DELAY = 3L
    }

}
