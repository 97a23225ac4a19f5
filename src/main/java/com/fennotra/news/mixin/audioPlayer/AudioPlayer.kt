/*
 * Coordinates three kinds of ExoPlayer: a main audio player shown in a control view, a word player
 * for short clips, and block players kept in a map by URL. The word player pauses the main audio
 * while it plays and resumes it when the clip ends. playAudio records in shouldPlayAudio whether
 * the main audio was playing, and a block player's end handler reads that flag to resume it. init
 * must run first, because the other calls do nothing while the players are null. releasePlayer
 * frees every player and nulls them, so a later init builds new ones.
 */
package com.fennotra.news.mixin.audioPlayer

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.mediaPlayer

class AudioPlayer {

    private var wordPlayer: ExoPlayer? = null
    private var wordEndListener: Player.Listener? = null
    var audioPlayer: ExoPlayer? = null


    /*
    * Handle the block player and the audio player logic
    * */
    var shouldPlayAudio = false
    private var blockPlayer: MutableMap<String, ExoPlayer> = mutableMapOf()
    var listener: PlayerListener? = null
    var onStartAudio: () -> Unit = {}

    var withErrorMessages = false

    fun init(context: Context, listener: PlayerListener? = null) {

        // These flags record whether this call built each player, so a repeated init keeps the
        // existing players, does not stack listeners, and only replaces the listener field.
        val audioCreated = audioPlayer == null
        if (audioPlayer == null) {
            audioPlayer = (ExoPlayer.Builder(context).build())
        }

        val wordCreated = wordPlayer == null
        if (wordPlayer == null) {
            wordPlayer = (ExoPlayer.Builder(context).build())
        }

        this.listener = listener

        if (audioCreated) audioPlayer?.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // notify that the audio player started playing
                if (isPlaying) {
                    onStartAudio.invoke()
                }
                super.onIsPlayingChanged(isPlaying)
            }

            override fun onPlayerError(error: PlaybackException) {
                // The qualified this reads the current listener field when the error happens, so a
                // listener set by a later init still receives errors from these original
                // callbacks.
                this@AudioPlayer.listener?.onPlayerError(audioPlayer!!, error.localizedMessage)
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        })

        if (wordCreated) wordPlayer?.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                showError(context)
                this@AudioPlayer.listener?.onPlayerError(wordPlayer!!, error.localizedMessage)
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        })
    }

    fun showError(context: Context) {
        if (withErrorMessages) {
            Toast.makeText(context, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    fun playWord(url: String) {
        val mediaItem = MediaItem.fromUri(url)

        if (wordPlayer?.isPlaying == true) {
            wordPlayer?.stop()
        }

        wordPlayer?.setMediaItem(mediaItem)
        wordPlayer?.prepare()


        // Drops the resume listener from an earlier word so that overlapping words never stack
        // resume handlers.
        wordEndListener?.let { wordPlayer?.removeListener(it) }
        wordEndListener = null
        // This must run before the pause below, because once the audio is paused isPlaying is
        // false and no resume listener would ever be attached.
        if (audioPlayer?.isPlaying == true) {
            val endListener = object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == ExoPlayer.STATE_ENDED) {
                        audioPlayer?.play()
                    }
                }
            }
            wordEndListener = endListener
            wordPlayer?.addListener(endListener)
        }
        audioPlayer?.pause()

        wordPlayer?.play()
    }

    /**
     * Returns null when no block player exists for this url.
     */
    fun playerStatus(url: String): Int? {
        return blockPlayer[url]?.playbackState
    }

    fun setPlayer(view: PlayerControlView, audio: String?) {
        // The view is bound even when audio is null, in which case the current media item is left
        // unchanged.
        view.player = audioPlayer
        if (audio == null) return

        audioPlayer?.setMediaItem(MediaItem.fromUri(audio))

        audioPlayer?.prepare()
    }

    fun releasePlayer() {
        audioPlayer?.release()
        wordPlayer?.release()

        for ((_, value) in blockPlayer) {
            value.release()
        }

        audioPlayer = null
        wordPlayer = null

        blockPlayer.clear()
    }

    /**
     * A new url gets a fresh player. An existing ready player is reported to the listener again
     * right away, since its READY change will not fire a second time. Any other existing player,
     * whether buffering, idle or ended, is released and rebuilt.
     */
    fun prepareBlock(context: Context, urls: List<String>) {
        for (url in urls) {
            if (blockPlayer[url] == null) {
                blockPlayer[url] = preparePlayer(context, url)
            } else if (blockPlayer[url]?.playbackState == Player.STATE_READY) {
                listener?.onPlayerReady(blockPlayer[url]!!)
            } else {
                blockPlayer[url]?.release()
                blockPlayer[url] = preparePlayer(context, url)
            }
        }
    }

    fun playAudio(url: String) {
        // Pauses every block that is playing and calls seekToPrevious on it, so only the requested
        // block plays.
        blockPlayer.values.filter { it.isPlaying }.forEach {
            it.pause()
            it.seekToPrevious()
        }

        // If url has no prepared block, this still overwrites the flag, but nothing starts.
        shouldPlayAudio = audioPlayer?.isPlaying ?: false

        blockPlayer[url]?.play()
    }

    private fun preparePlayer(context: Context, url: String): ExoPlayer {
        val newPlayer = context.mediaPlayer(url, withErrorMessages)
        // When a block ends, it calls seekToPrevious and pauses so it can be replayed, then
        // resumes the main audio only if playAudio saw it playing.
        newPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == ExoPlayer.STATE_ENDED) {
                    newPlayer.seekToPrevious()
                    newPlayer.pause()
                    if (shouldPlayAudio) audioPlayer?.play()
                }

                if (playbackState == Player.STATE_READY) {
                    listener?.onPlayerReady(newPlayer)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                listener?.onPlayerError(newPlayer, error.localizedMessage)
            }

        })

        // Prepare runs after the listener is attached, so the READY change reaches onPlayerReady.
        newPlayer.prepare()

        return newPlayer
    }

    companion object {
        /**
         * Gives the same end, ready and error handling as preparePlayer, but never resumes the
         * main audio and is not stored in the block map. The caller keeps the player and must
         * release it.
         */
        fun createGeneralPlayer(
            activity: Activity,
            url: String,
            showError: Boolean = false,
            listener: PlayerListener? = null
        ): ExoPlayer {
            val newPlayer = activity.mediaPlayer(url, showError)
            newPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == ExoPlayer.STATE_ENDED) {
                        newPlayer.seekToPrevious()
                        newPlayer.pause()
                    }

                    if (playbackState == Player.STATE_READY) {
                        listener?.onPlayerReady(newPlayer)
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    listener?.onPlayerError(newPlayer, error.localizedMessage)
                }

            })

            newPlayer.prepare()

            return newPlayer
        }
    }


}
