/*
 * Contract for a player that loads a media URL into a view and controls playback.
 */
package com.fennotra.news.view.widget.player.simpleMediaPlayer

interface ISimpleMediaPlayer {
    fun play()
    fun pause()
    fun isPlaying(): Boolean
    fun releasePlayer()
    fun setUpPlayer(view: SimpleMediaPlayerView, mediaUrl: String)
}
