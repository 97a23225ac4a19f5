/*
 * Callback receiving the new subtitle state, which is true when enabled.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

interface SubtitleToggleListener {

    fun onSubtitlesToggled(enabled: Boolean)
}
