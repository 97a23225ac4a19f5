/*
 * Immutable view state carrying one progress value, defaulting to 0.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

import com.fennotra.news.view.base.ViewState

data class MediaPlayerViewState(
    val currentProgress: Int = 0
) : ViewState
