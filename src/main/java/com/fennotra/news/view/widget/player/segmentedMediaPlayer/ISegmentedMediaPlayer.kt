/*
 * Player contract: setUpPlayer binds a view and media URL, then play, pause, query and release.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

interface ISegmentedMediaPlayer {

    fun setUpPlayer(view: ISegmentedMediaPlayerView, mediaUrl: String)

    fun isPlaying(): Boolean

    fun play()

    fun pause()

    fun releasePlayer()
}
