/*
 * Callback contract through which players report a playback error or readiness.
 */
package com.fennotra.news.mixin.audioPlayer

import com.google.android.exoplayer2.ExoPlayer

interface PlayerListener {
    fun onPlayerError(player: ExoPlayer, message: String?)
    fun onPlayerReady(player: ExoPlayer)
}
