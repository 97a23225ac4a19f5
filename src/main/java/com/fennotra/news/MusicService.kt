/*
 * Plays audio through two MediaPlayer slots, so one clip can load while the other plays. Each slot
 * remembers its current source, which is either a URL String or raw audio bytes. Bound clients
 * call prepare to start loading a source into a slot, then call play. play starts a ready slot at
 * once, or sets a play-when-prepared flag that the slot's OnPreparedListener acts on later.
 * Starting either slot first tries to pause the other, and the listeners share the prepared flags,
 * play flags and current sources with these calls.
 */
package com.fennotra.news

import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import android.widget.Toast
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.Serializable
import java.util.Arrays

class MusicService : Service() {

    /**
     * Returned from onBind, so bound clients in the same process can reach this instance directly
     * through getService.
     */
    private val mBinder = LocalBinder()

    private var player: MediaPlayer? = null
    private var playerTwo: MediaPlayer? = null

    /**
     * The source last loaded into each slot, compared through equalTo or ==. It is null until the
     * slot is first used.
     */
    private var currentUrl1: Serializable? = null
    private var currentUrl2: Serializable? = null

    /**
     * Set true only by the matching listener once prepareAsync finishes, and reset to false
     * whenever the slot gets a new player.
     */
    private var prepared1: Boolean = false
    private var prepared2: Boolean = false

    /**
     * Set by play when the slot is not ready yet. play clears both flags at its start, so only the
     * latest request starts a slot on preparation.
     */
    private var playWhenPrepared1 = false
    private var playWhenPrepared2 = false

    /**
     * Runs when slot one finishes preparing and starts it only if play asked for that. It pauses
     * slot two first, and any error from that pause is ignored so the start still happens.
     */
    private val listener1 = object : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            prepared1 = true
            if (playWhenPrepared1) {
                if (null != playerTwo) {
                    try {
                        playerTwo!!.pause()
                    } catch (ex: Exception) {
                        //ignore
                    }
                }
                mediaPlayer.setVolume(1F, 1F)
                mediaPlayer.start()
            }
        }
    }

    /**
     * Same as listener1 for slot two, pausing slot one before starting.
     */
    private val listener2 = object : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            prepared2 = true
            if (playWhenPrepared2) {
                if (null != player) {
                    try {
                        player!!.pause()
                    } catch (ex: Exception) {
                        //ignore
                    }
                }
                mediaPlayer.setVolume(1F, 1F)
                mediaPlayer.start()
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    override fun onCreate() {}

    /**
     * Returns the player whose current source matches url, or null when url is null or neither
     * slot holds it.
     */
    fun getPlayer(url: Serializable?) = when {
        null == url -> null
        equalTo(url, currentUrl1) -> player
        equalTo(url, currentUrl2) -> playerTwo
        else -> null
    }

    /**
     * Strings match by value and byte arrays by content. A String never matches a ByteArray, and
     * other Serializable types never match.
     */
    private fun equalTo(value: Serializable, url: Any?): Boolean = when {
        null == url -> false
        value is String && url is String -> value == url
        value is ByteArray && url is ByteArray -> Arrays.equals(value, url)
        else -> false
    }

    /**
     * A source already in a slot is reloaded only if that slot is not yet prepared. A new source
     * goes to the slot chosen by prepareBestPlayer, and a null url does nothing.
     */
    fun prepare(url: Serializable?) {
        when {
            null == url -> {
            }
            equalTo(url, currentUrl1) -> if (!prepared1) preparePlayerOne(url)
            equalTo(url, currentUrl2) -> if (!prepared2) preparePlayerTwo(url)
            else -> prepareBestPlayer(url)
        }
    }

    /**
     * Picks an empty slot first, then slot one if it is not playing, otherwise slot two. For
     * example, with both players created and slot one playing, slot two's player is replaced
     * whatever it is doing.
     */
    private fun prepareBestPlayer(url: Serializable) {
        if (null == player) {
            preparePlayerOne(url)
        } else if (null == playerTwo) {
            preparePlayerTwo(url)
        } else if (!player!!.isPlaying) {
            preparePlayerOne(url)
        } else {
            preparePlayerTwo(url)
        }
    }

    /**
     * Replaces slot one's player with a fresh one and records the source before loading, so play
     * can match it. prepared1 stays false until listener1 fires.
     */
    private fun preparePlayerOne(url: Serializable) {
        if (null != player) {
            // The old player is reset and released before its reference is dropped.
            player!!.reset()
            player!!.release()
            player = null
        }
        currentUrl1 = url
        player = MediaPlayer()
        player!!.setOnPreparedListener(listener1)
        prepared1 = false
        setDataSource(player!!, url, "1")
    }

    /**
     * Same steps as preparePlayerOne, for slot two.
     */
    private fun preparePlayerTwo(url: Serializable) {
        if (null != playerTwo) {
            playerTwo!!.reset()
            playerTwo!!.release()
            playerTwo = null
        }
        currentUrl2 = url
        playerTwo = MediaPlayer()
        playerTwo!!.setOnPreparedListener(listener2)
        prepared2 = false
        setDataSource(playerTwo!!, url, "2")
    }

    /**
     * Loads the source and starts asynchronous preparation, which the slot's listener completes.
     * Any exception is printed and swallowed, leaving the slot unprepared, so play only shows the
     * still-loading message for it.
     */
    private fun setDataSource(mediaPlayer: MediaPlayer, url: Serializable, playerNum: String) {
        try {
            if (url is ByteArray) {
                // Byte sources are written to a temp file in the cache directory, named with the
                // slot number, and handed to the player as a file descriptor.
                val tempMp3 = File.createTempFile("tempAudio$playerNum", "mp3", cacheDir)
                tempMp3.deleteOnExit()
                val fos = FileOutputStream(tempMp3)
                fos.write(url)
                fos.close()
                val fis = FileInputStream(tempMp3)
                mediaPlayer.setDataSource(fis.fd)
                fis.close()
            } else if (url is String) {
                // Only String sources get media-usage audio attributes. The String is passed to
                // setDataSource as a path or URL.
                mediaPlayer.setAudioAttributes(AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                mediaPlayer.setDataSource(url)
            }
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts the slot holding url if it is prepared; otherwise it shows a still-loading toast and
     * lets the listener start it later. An unknown url is first prepared into a slot and then
     * flagged to play once ready. The String is compared with ==, so it only matches slots holding
     * a String.
     */
    fun play(url: String) {
        playWhenPrepared1 = false
        playWhenPrepared2 = playWhenPrepared1
        when {
            url == currentUrl1 -> {
                if (prepared1) {
                    try {
                        // The !! throws when slot two was never created, and the catch covers that
                        // as well as a pause in an invalid state.
                        playerTwo!!.pause()
                    } catch (ex: Exception) {
                        //ignore
                    }
                    player!!.setVolume(1.0f, 1.0f)
                    player!!.start()
                } else {
                    Toast.makeText(applicationContext, applicationContext.getString(R.string.stillLoading), Toast.LENGTH_SHORT).show()
                    playWhenPrepared1 = true
                }
            }
            url == currentUrl2 -> {
                if (prepared2) {
                    try {
                        player!!.pause()
                    } catch (ex: Exception) {
                        //ignore
                    }
                    playerTwo!!.setVolume(1.0f, 1.0f)
                    playerTwo!!.start()
                } else {
                    Toast.makeText(applicationContext, applicationContext.getString(R.string.stillLoading), Toast.LENGTH_SHORT).show()
                    playWhenPrepared2 = true
                }
            }
            else -> {
                prepare(url)
                // prepare has just stored url as one slot's current source, so this finds which
                // slot to flag.
                if (url == currentUrl1) playWhenPrepared1 = true else if (url == currentUrl2) playWhenPrepared2 = true
            }
        }
    }

    /**
     * Stops and releases both players. stop is guarded because a player may be null or not in a
     * stoppable state.
     */
    override fun onDestroy() {
        try {
            player!!.stop()
        } catch (ex: Exception) {
            //ignore
        }
        player?.release()
        player = null
        try {
            playerTwo!!.stop()
        } catch (ex: Exception) {
            //ignore
        }
        playerTwo?.release()
        playerTwo = null
    }

    /**
     * Asks the system to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    inner class LocalBinder : Binder() {
        fun getService() = this@MusicService
    }
}
